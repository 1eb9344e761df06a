/*
 * Holds the credential constants that PushWrapper.registerVendors passes to two vendor channel
 * registrars. The singleton instance carries no state of its own.
 */
package push;

import org.jetbrains.annotations.NotNull;

public final class PushKeys {
    @NotNull
    public static final PushKeys instance = new PushKeys();

    @NotNull
    public static final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    @NotNull
    public static final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    @NotNull
    public static final String oppoAppKey = "YOUR_OPPO_APP_KEY";
    @NotNull
    public static final String oppoAppSecret = "YOUR_OPPO_APP_SECRET";
}
