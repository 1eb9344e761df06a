/*
 * Stand-in for Umeng's phone-maker push channel (vivo, org.android.agoo.vivo), which no registry
 * serves. There is no phone-maker push service here: registering does nothing.
 * Only the members the app calls.
 */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
