/*
 * Stand-in for Umeng's phone-maker push channel (oppo, org.android.agoo.oppo), which no registry
 * serves. There is no phone-maker push service here: registering does nothing.
 * Only the members the app calls.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
