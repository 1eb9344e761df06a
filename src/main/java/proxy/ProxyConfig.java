package proxy;

/**
 * The HTTP proxy configured for this device (the standard http.proxyHost / http.proxyPort
 * properties); HttpClientProvider routes the app's clients through it when one is set.
 */
public final class ProxyConfig {
    public static final ProxyConfig INSTANCE = new ProxyConfig();

    private ProxyConfig() {
    }

    public boolean isEnabled() {
        // Both parts must be set. A missing or unparsable port reads as 0, which means no proxy.
        return getHost().length() > 0 && getPort() > 0;
    }

    public String getHost() {
        return System.getProperty("http.proxyHost", "");
    }

    public int getPort() {
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
