/*
 * Runnable that scans a Set-Cookie header for the cookie tracked by CookieManager.getCookieInfo()
 * and records that cookie's text, domain and the raw header, then commits. Parse failures from
 * HttpCookie.parse are logged rather than thrown.
 */
package net.garvevia;

import anet.channel.util.ALog;

import java.net.HttpCookie;
import java.util.Iterator;

public final class CookieSaveTask implements Runnable {
    public final String cookieHeader;

    public CookieSaveTask(String cookie) {
        this.cookieHeader = cookie;
    }

    @Override
    public void run() {
        if(CookieManager.getCookieInfo() != null) {
            try {
                Iterator iterator = HttpCookie.parse(this.cookieHeader).iterator();

                while(iterator.hasNext()) {
                    HttpCookie cookie = (HttpCookie)iterator.next();
                    // Only the first cookie with the tracked name is stored; break ends the scan
                    // there.
                    if(cookie.getName().equals(CookieManager.getCookieInfo().name)) {
                        CookieManager.getCookieInfo().cookieText = cookie.toString();
                        CookieManager.getCookieInfo().domain = cookie.getDomain();
                        CookieManager.getCookieInfo().setCookie = this.cookieHeader;
                        CookieManager.getCookieInfo().commit();
                        break;
                    }
                }
            } catch (Exception e) {
                ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e, new Object[0]);
            }

        }
    }
}
