package net.garvevia;

import java.net.HttpCookie;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the cookie header the app sends, the cookies loaded from it, and the one tracked cookie
 * whose saves and misses the cookie tasks record.
 */
public final class CookieManager {
    private static volatile String cookieHeader;
    private static volatile CookieInfo cookieInfo;
    /**
     * Keeps insertion order, so getCookies lists cookies in the order the headers gave them. A
     * repeated name keeps its first place but takes the later value. Guarded by the class lock.
     */
    private static final Map<String, String> cookies = new LinkedHashMap<>();

    private CookieManager() {}

    public static String getCookieHeader() {
        return cookieHeader;
    }

    public static void setCookieHeader(String header) {
        cookieHeader = header;
    }

    public static CookieInfo getCookieInfo() {
        return cookieInfo;
    }

    public static void setCookieInfo(CookieInfo info) {
        cookieInfo = info;
    }

    /**
     * Returns a copy taken under the class lock, so callers can iterate it while a loader writes.
     */
    public static synchronized Map<String, String> getCookies() {
        return new LinkedHashMap<>(cookies);
    }

    /**
     * Runs the parse on the caller's thread.
     */
    public static void loadCookies(CookieLoader loader) {
        loader.run();
    }

    /** Parses a "name=value; name2=value2" header into the held cookies. */
    public static final class CookieLoader implements Runnable {
        private final String header;

        public CookieLoader(String header) {
            this.header = header;
        }

        @Override
        public void run() {
            synchronized (CookieManager.class) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    // A part with no '=' or starting with '=' is skipped: "a=1; b; =c" yields only
                    // a=1. The value keeps any inner '=': "t=x=y" gives t to "x=y".
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    /** The tracked cookie: its name, and what was last seen for it. */
    public static final class CookieInfo {
        public final String name;
        public String domain;
        public String cookieText;
        public String setCookie;
        private HttpCookie committed;

        public CookieInfo(String name) {
            this.name = name;
        }

        /** Keeps the current text/domain as the last saved state of the tracked cookie. */
        public synchronized void commit() {
            // A null text is committed as an empty value. HttpCookie rejects an illegal name with
            // IllegalArgumentException.
            HttpCookie c = new HttpCookie(name, cookieText == null ? "" : cookieText);
            c.setDomain(domain);
            committed = c;
        }

        public synchronized HttpCookie getCommitted() {
            return committed;
        }
    }
}
