package app.clone;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function3;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

/**
 * Recording controls a screen provides; release should free any recorder resources.
 */
public interface RecordCallback {
    void reset();

    /**
     * onPicked receives the chosen file's Uri, a Long value and a String value.
     */
    void pickFile(@NotNull Fragment fragment, @NotNull Function3<? super Uri, ? super Long, ? super String, Unit> onPicked);

    void release();
}
