/*
 * Stand-in for Umeng's phone-maker push channel (huawei, org.android.agoo.huawei), which no registry
 * serves. There is no phone-maker push service here: registering does nothing.
 * Only the members the app calls.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}
