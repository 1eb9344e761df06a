package app.toast;

import Jg.l_2;
import Jg.m_2;

import Wd.n_2;

import android.widget.Toast;

import app.koin.KoinExtensionKt;

public final class ToastUtils {

    @l_2
    public static final ToastUtils INSTANCE = new ToastUtils();

    @n_2
    public static final void showToastText(@m_2 String text) {
        // Duration 0 is Toast.LENGTH_SHORT, and the toast is shown against the application
        // context, not an activity.
        Toast.makeText(KoinExtensionKt.getApplication(), text, 0).show();
    }

    @n_2
    public static final void showToast(int resId) {
        Toast.makeText(KoinExtensionKt.getApplication(), resId, 0).show();
    }
}
