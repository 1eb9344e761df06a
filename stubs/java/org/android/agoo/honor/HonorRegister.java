/*
 * Stand-in for Umeng's phone-maker push channel (honor, org.android.agoo.honor), which no registry
 * serves. There is no phone-maker push service here: registering does nothing.
 * Only the members the app calls.
 */
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    private HonorRegister() {
    }

    public static void register(Context context) {
    }
}
