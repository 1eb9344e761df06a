/*
 * Runs the microphone permission flow for one fragment. checkPermission calls
 * onPermissionAllGranted when RECORD_AUDIO is already held; otherwise requestPermissions shows a
 * reusable hint dialog and launches the system request through a launcher registered at
 * construction. When the result arrives, onPermissionResult closes the hint and invokes one of the
 * two callbacks. The not-granted callback receives the delegate, so it can follow up with
 * requestOrOpenSettings or showPermissionDialog. Each entry point that needs the activity returns
 * early, or reports no permission, once the fragment has no activity.
 */
package app.clone;

import permission.PermissionHintDialog;

import org.jetbrains.annotations.NotNull;

import app.router.action.ActionResults;

import app.router.core.RouterExtensionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources.ResourceKt;
import app.toast.ToastUtils;

import com.talvaro.podcast.R;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

// 封装录音所需麦克风权限的申请流程：检查权限 -> 申请/弹窗 -> 回调。
@SourceDebugExtension("SMAP\nRecordPermissionDelegate.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RecordPermissionDelegate.kt\ncom/talvaro/podcast/ui/clone/create/RecordPermissionDelegate\n+ 2 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 4 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,121:1\n23#2:122\n12308#3,2:123\n12511#3,2:125\n1734#4,3:127\n*S KotlinDebug\n*F\n+ 1 RecordPermissionDelegate.kt\ncom/talvaro/podcast/ui/clone/create/RecordPermissionDelegate\n*L\n28#1:122\n55#1:123,2\n62#1:125,2\n36#1:127,3\n*E\n")
public final class RecordPermissionDelegate {

    public final Fragment fragment;
    public final Function0<Unit> onPermissionAllGranted;
    /**
     * Receives the delegate itself, so the handler can call requestOrOpenSettings or
     * showPermissionDialog without keeping its own reference.
     */
    public final Function1<RecordPermissionDelegate, Unit> onPermissionNotAllGranted;
    /**
     * Holds only RECORD_AUDIO, but hasPermissions and requestOrOpenSettings loop over the array
     * and the launcher requests the whole array, so adding an entry extends every check and the
     * request.
     */
    public final String[] permissions;
    /**
     * Resolved once at construction; the same string resource is shown as the toast when launching
     * the request throws.
     */
    public final String permissionHint;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Created by the first requestPermissions call and reused afterwards; it is null until then,
     * which both dismiss methods tolerate.
     */
    public PermissionHintDialog hintDialog;

    public RecordPermissionDelegate(
            @NotNull Fragment fragment,
            @NotNull Function0<Unit> onPermissionAllGranted,
            @NotNull Function1<? super RecordPermissionDelegate, Unit> onPermissionNotAllGranted) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(onPermissionAllGranted, "onPermissionAllGranted");
        Intrinsics.checkNotNullParameter(onPermissionNotAllGranted, "onPermissionNotAllGranted");
        this.fragment = fragment;
        this.onPermissionAllGranted = onPermissionAllGranted;
        this.onPermissionNotAllGranted = (Function1)onPermissionNotAllGranted;
        this.permissions = new String[]{"android.permission.RECORD_AUDIO"};
        this.permissionHint = ResourceKt.getString2(R.string.Q3);
        // AndroidX rejects registerForActivityResult once the fragment has moved past its created
        // state, so the delegate must be built during fragment initialization, for example as a
        // field or in onCreate. The callback receives a map from permission name to granted flag.
        ActivityResultLauncher<String[]> launcher = this.fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult(this, result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
    }

    /**
     * The grant check comes first, so a permission already held never shows the hint dialog or the
     * system prompt.
     */
    public void checkPermission() {
        if (this.hasPermissions()) {
            this.onPermissionAllGranted.invoke();
        } else {
            this.requestPermissions();
        }
    }

    public void requestOrOpenSettings() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        boolean needOpenSetting = false;

        // 权限被拒且系统不再提示申请时，需要跳转到应用设置页
        scan: {
            String[] permissions = this.permissions;
            int index = 0;

            for(int count = this.permissions.length; index < count; ++index) {
                String permission = permissions[index];
                // A permission selects the settings route when it is not granted
                // (checkSelfPermission returns something other than PERMISSION_GRANTED, which is
                // 0) and the system offers no rationale for it; the labeled break skips the reset
                // below, which runs only when the loop finds no such permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    needOpenSetting = true;
                    break scan;
                }
            }

            needOpenSetting = false;
        }

        if (needOpenSetting) {
            // With the flag set no request is made; the user is sent to this app's settings page
            // to change the permission there.
            RouterExtensionsKt.startActivityIntent(activity, ActionResults.appSettings());
        } else {
            this.requestPermissions();
        }

    }

    /**
     * Builds a new AlertDialog on each call: the positive button opens app settings through
     * onHintDialogConfirm, the negative button only closes it, and cancelling also closes the hint
     * dialog if it is showing.
     */
    public void showPermissionDialog() {
        FragmentActivity activity =  this.fragment.getActivity();
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.Y3);
        builder.setMessage(R.string.V3);
        builder.setOnCancelListener((dialog) -> {
            onHintDialogCancel(this, dialog);
        });
        builder.setPositiveButton(R.string.j0, (dialog, which) -> {
            onHintDialogConfirm(builder, dialog, which);
        });
        builder.setNegativeButton(R.string.X3, RecordPermissionDelegate::onHintDialogDismiss);
        builder.create().show();
    }

    /**
     * A fragment without an activity counts as lacking the permission; otherwise this is true only
     * when every entry in the array is granted.
     */
    public final boolean hasPermissions() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return false;
        } else {
            String[] permissions = this.permissions;
            int index = 0;

            for(int count = this.permissions.length; index < count; ++index) {
                String permission = permissions[index];
                if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * The hint is shown before launching and stays up over the system prompt until
     * onPermissionResult dismisses it.
     */
    public final void requestPermissions() {
        if (this.hintDialog == null) {
            PermissionHintDialog dialog = new PermissionHintDialog();
            dialog.setHint(this.permissionHint);
            this.hintDialog = dialog;
        }

        DialogFragment dialogFragment = this.hintDialog;
        if (dialogFragment != null) {
            dialogFragment.show(this.fragment.getChildFragmentManager(), "permission_hint_dialog");
        }

        // When launch throws, the error is logged and a toast shown, and neither callback runs.
        try {
            this.permissionLauncher.launch(this.permissions);
        } catch (Exception e) {
            timber.log.Timber.e(e,"request permission fail");
            ToastUtils.showToast(R.string.Q3);
        }
    }

    /**
     * getDialog is null until the DialogFragment has built its dialog, so the null and isShowing
     * checks cover both a dialog never shown and one already closed.
     */
    public final void dismissDialogIfShowing() {
        DialogFragment dialogFragment = this.hintDialog;
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                DialogFragment current = this.hintDialog;
                if (current != null) {
                    current.dismiss();
                }
            }
        }

    }

    public final void dismissHintDialog() {
        DialogFragment dialogFragment = this.hintDialog;
        if (dialogFragment == null) {
            return;
        } else {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialogFragment.dismiss();
            }
        }
    }

    public RecordPermissionDelegate(@NotNull Fragment fragment) {
        // Mask 6 sets bits 2 and 4, so both callbacks become no-ops: the result is still received
        // and the hint dismissed, but nothing else reacts.
        this(fragment, null, null, 6, null);
    }

    // Kotlin 默认参数构造器：未传入的回调使用空实现
    public RecordPermissionDelegate(Fragment fragment, Function0 onPermissionAllGranted, Function1 onPermissionNotAllGranted, int mask, DefaultConstructorMarker marker) {
        // Bit 2 picks the default for onPermissionAllGranted and bit 4 for
        // onPermissionNotAllGranted; for example mask 4 keeps the given success callback and
        // replaces only the failure one.
        this(fragment,
                (mask & 2) != 0 ? (Function0<Unit>) (() -> noopAllGranted()) : onPermissionAllGranted,
                (mask & 4) != 0 ? (Function1<RecordPermissionDelegate, Unit>) (delegate -> noopNotAllGranted(delegate)) : onPermissionNotAllGranted);
    }

    public static final Unit noopAllGranted() {
        return Unit.INSTANCE;
    }

    public static final Unit noopNotAllGranted(RecordPermissionDelegate delegate) {
        Intrinsics.checkNotNullParameter(delegate, "<this>");
        return Unit.INSTANCE;
    }

    /**
     * The hint is dismissed before any callback runs. An empty result map counts as all granted,
     * so onPermissionAllGranted runs; a map such as {RECORD_AUDIO=false} stops at the first false
     * value and calls onPermissionNotAllGranted with the delegate.
     */
    public static final void onPermissionResult(RecordPermissionDelegate this$0, Map result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissHintDialog();

        boolean allGranted;
        check: {
            Collection values = result.values();
            if (values instanceof Collection && values.isEmpty()) {
                allGranted = true;
            } else {
                Iterator iterator = values.iterator();

                while(true) {
                    if (iterator.hasNext()) {
                        boolean granted = ((Boolean) iterator.next()).booleanValue();
                        if (granted) {
                            continue;
                        }

                        allGranted = false;
                        break check;
                    }

                    allGranted = true;
                    break;
                }
            }
        }

        if (allGranted) {
            this$0.onPermissionAllGranted.invoke();
        } else {
            this$0.onPermissionNotAllGranted.invoke(this$0);
        }

    }

    /**
     * Cancelling the alert, by back press or touching outside, also closes the hint DialogFragment
     * if it is showing.
     */
    public static final void onHintDialogCancel(RecordPermissionDelegate this$0, DialogInterface it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissDialogIfShowing();
    }

    /**
     * The builder's context is the activity passed at construction; it opens the app settings page
     * and then the dialog is closed.
     */
    public static final void onHintDialogConfirm(AlertDialog.Builder $this_apply, DialogInterface it, int which) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Context context = $this_apply.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        RouterExtensionsKt.startContextIntent(context, ActionResults.appSettings());
        it.dismiss();
    }

    /**
     * Negative button: closes the dialog and does nothing else.
     */
    public static final void onHintDialogDismiss(DialogInterface it, int which) {
        it.dismiss();
    }
}
