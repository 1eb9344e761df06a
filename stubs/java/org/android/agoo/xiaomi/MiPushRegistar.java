/*
 * Stand-in for Umeng's phone-maker push channel (xiaomi, org.android.agoo.xiaomi), which no registry
 * serves. There is no phone-maker push service here: registering does nothing.
 * Only the members the app calls.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
