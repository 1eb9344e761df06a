// Stand-in for the anet networking SDK's URL holder (not served by any registry); only the members callers use.
package anet.channel.util;

import java.net.URI;

public final class HttpUrl {
    private final String host;

    private HttpUrl(String host) {
        this.host = host;
    }

    public static HttpUrl parse(String url) {
        if (url == null) return null;
        try {
            String h = URI.create(url).getHost();
            return h == null ? null : new HttpUrl(h);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String host() {
        return host;
    }
}
