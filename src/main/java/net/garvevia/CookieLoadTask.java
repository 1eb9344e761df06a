/*
 * Runnable that, when CookieManager has a non-empty cookie header, loads cookies from it through a
 * CookieLoader; any exception is logged instead of thrown.
 */
package net.garvevia;

import android.text.TextUtils;

import anet.channel.util.ALog;

public final class CookieLoadTask implements Runnable {
    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(CookieManager.getCookieHeader())) {
                CookieManager.loadCookies(new CookieManager.CookieLoader(CookieManager.getCookieHeader()));
            }

        } catch (Exception e) {
            ALog.e("anet.CookieManager", "", null, e, new Object[0]);
        }

    }
}
