/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves. There is
 * no WeChat here: platform settings are kept, authorisation requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String fileProvider;
    private static String weixinAppId;
    private static String weixinAppSecret;

    private PlatformConfig() {
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    /**
     * Kept here but never read.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
