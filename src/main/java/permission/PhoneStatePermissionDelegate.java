/*
 * Asks for the phone-state permission at most once, tracked by a persisted first-request flag, and
 * shows a hint dialog while the system request is open. checkAndRequest runs only when HintPolicy
 * is enabled and a FragmentManager can be found. It stores the completion callback, then either
 * completes at once (flag already cleared, or permission held) or shows the hint and issues the
 * request with requestCode through the fragment or the activity. The host must forward its result
 * to onRequestPermissionsResult. A grant completes the flow; a denial opens a rationale
 * AlertDialog whose buttons retry, open settings, or give up, and whose cancel runs onCancel.
 */
package permission;

import podcast.cache.MmkvPreference;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config2.HintPolicy;
import app.koin.KoinExtensionKt;
import app.router.core.RouterExtensionsKt;

import app.router.action.ActionResults;

import com.talvaro.podcast.R;

public final class PhoneStatePermissionDelegate {
    /**
     * Completion callback stored by checkAndRequest and run later by the result handler or the
     * rationale's negative button; stays null until a call gets past both guards.
     */
    public Function0<Unit> pendingComplete;
    /**
     * Created lazily on the first request that needs it and reused by later calls on the same
     * instance.
     */
    public PermissionHintDialog hintDialog;
    /**
     * Set once the rationale dialog has been shown and never reset, so any later result for this
     * request code completes the flow instead of showing a second rationale.
     */
    public boolean dialogShown;
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final int requestCode;
    /**
     * Run only when the rationale dialog is cancelled; may be null.
     */
    public final Function0<Unit> onCancel;
    /**
     * Persisted flag, true until cleared, read and written only through the Companion accessors.
     */
    public static final MmkvPreference<Boolean> first_request_read_phone_state_permissions_20201230_mmkv_2024$delegate = new MmkvPreference<>(Boolean.class, "first_request_read_phone_state_permissions_20201230", true, "talvaro_podcast_mmkv_2024");
    public static final Companion companion = new Companion(null);
    public static final String[] permissions = {"android.permission.READ_PHONE_STATE"};

    /**
     * Either host may be null; when both are given, the fragment is preferred for requests,
     * context and FragmentManager.
     */
    public PhoneStatePermissionDelegate(FragmentActivity fragmentActivity, Fragment fragment, int requestCode, Function0<Unit> onCancel) {
        this.activity = fragmentActivity;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.onCancel = onCancel;
    }

    // Entry point used when checkAndRequest is called without a completion callback.
    public static void checkAndRequest$default(PhoneStatePermissionDelegate phoneStatePermissionDelegate, Function0 onComplete, int mask, Object marker) {
        // Bit 1 of mask means the caller left out onComplete, so a no-op callback is used; marker
        // is ignored.
        phoneStatePermissionDelegate.checkAndRequest((mask & 1) != 0 ? (() -> defaultOnComplete()) : onComplete);
    }

    public static final Unit defaultOnComplete() {
        return Unit.INSTANCE;
    }

    /**
     * When hints are disabled or no FragmentManager resolves, this returns without running
     * onComplete, so the caller's callback never fires in those cases.
     */
    public final void checkAndRequest(Function0<Unit> onComplete) {
        if (!HintPolicy.INSTANCE.isEnabled()) {
            return;
        }
        FragmentManager fragmentManager = resolveFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Stored before branching so onRequestPermissionsResult and the rationale buttons can
        // reach it later.
        this.pendingComplete = onComplete;
        // Once the flag is false, the flow completes without asking, whether or not the permission
        // is held.
        if (!companion.getFirstRequestReadPhoneStatePermissions()) {
            onComplete.invoke();
            return;
        }
        if (companion.hasPermissions()) {
            onComplete.invoke();
        } else {
            if (this.hintDialog == null) {
                PermissionHintDialog permissionHintDialog = new PermissionHintDialog();
                String string = KoinExtensionKt.getApplication().getString(R.string.S3);
                permissionHintDialog.setHint(string);
                this.hintDialog = permissionHintDialog;
            }
            PermissionHintDialog dialog = this.hintDialog;
            if (dialog != null) {
                // The hint stays up beside the system prompt until a result or a rationale cancel
                // dismisses it.
                dialog.show(fragmentManager, "permission_hint_dialog");
            }
            Fragment fragment = this.fragment;
            if (fragment != null) {
                PermissionHelper.INSTANCE.requestFragmentPermissionsForResult(fragment, permissions, this.requestCode);
            } else {
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity != null) {
                    PermissionHelper.INSTANCE.requestPermissionsForResult(fragmentActivity, permissions, this.requestCode);
                }
            }
        }
        // Cleared on both the already-held path and the requested path, so every later call takes
        // the early completion at the flag check.
        companion.setFirstRequestReadPhoneStatePermissions(false);
    }

    /**
     * Uses the fragment's context while it has one, otherwise the activity; returns null when
     * neither is available.
     */
    public final Context resolveContext() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            Context context = fragment.getContext();
            if (context != null) {
                return context;
            }
        }
        return this.activity;
    }

    /**
     * The fragment's manager comes first, then the activity's support manager; null only when the
     * fragment yields none and activity is null.
     */
    public final FragmentManager resolveFragmentManager() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                return fragmentManager;
            }
        }
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return null;
        }
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Results with another request code are ignored, so one host can route all its permission
     * results here.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        FragmentActivity fragmentActivity;
        FragmentActivity hostActivity;
        if (requestCode != this.requestCode) {
            return;
        }
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        // Checks the permissions reported in this result against the app context. Because
        // dialogShown short-circuits the check, the result that follows a rationale retry
        // completes even when access was denied again.
        if (permissionHelper.hasAllPermissions(KoinExtensionKt.getAppContext(), requestedPermissions) || this.dialogShown) {
            dismissHintDialog();
            Function0<Unit> callback = this.pendingComplete;
            if (callback != null) {
                callback.invoke();
                return;
            }
            return;
        }
        Fragment fragment = this.fragment;
        // An activity is needed for the permanent-denial check: the fragment's host activity, else
        // the delegate's own; with neither, nothing further happens and no callback runs.
        if (fragment == null || (hostActivity = fragment.getActivity()) == null) {
            FragmentActivity ownActivity = this.activity;
            fragmentActivity = ownActivity != null ? ownActivity : null;
            if (fragmentActivity == null) {
                return;
            }
        } else {
            fragmentActivity = hostActivity;
        }
        // The helper's answer picks the positive button: true makes it open app settings, false
        // makes it request again.
        showRationaleDialog(permissionHelper.isPermanentlyDenied(fragmentActivity, requestedPermissions));
    }

    /**
     * With no context, no dialog is shown and no callback runs.
     */
    public final void showRationaleDialog(final boolean openSettings) {
        Context context = resolveContext();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.Y3);
        builder.setMessage(R.string.W3);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                PhoneStatePermissionDelegate.onRationaleCancel(PhoneStatePermissionDelegate.this, dialogInterface);
            }
        });
        // openSettings chooses both the button label and, in onRationalePositive, the action
        // taken.
        builder.setPositiveButton(openSettings ? R.string.j0 : R.string.P3, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                PhoneStatePermissionDelegate.onRationalePositive(openSettings, context, PhoneStatePermissionDelegate.this, dialogInterface, which);
            }
        });
        builder.setNegativeButton(R.string.X3, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                PhoneStatePermissionDelegate.onRationaleNegative(PhoneStatePermissionDelegate.this, dialogInterface, which);
            }
        });
        builder.create().show();
        // Set only after show, so the result of a retry from this dialog is treated as final.
        this.dialogShown = true;
    }

    /**
     * Cancelling removes the hint and runs onCancel, not pendingComplete.
     */
    public static final void onRationaleCancel(PhoneStatePermissionDelegate phoneStatePermissionDelegate, DialogInterface dialogInterface) {
        phoneStatePermissionDelegate.dismissHintDialog();
        Function0<Unit> callback = phoneStatePermissionDelegate.onCancel;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * The settings route runs no callback itself. The retry route yields a new result, which
     * completes because dialogShown is already true.
     */
    public static final void onRationalePositive(boolean openSettings, Context context, PhoneStatePermissionDelegate phoneStatePermissionDelegate, DialogInterface dialogInterface, int which) {
        if (openSettings) {
            RouterExtensionsKt.startContextIntent(context, ActionResults.appSettings());
        } else {
            Fragment fragment = phoneStatePermissionDelegate.fragment;
            if (fragment != null) {
                PermissionHelper.INSTANCE.requestFragmentPermissionsForResult(fragment, permissions, phoneStatePermissionDelegate.requestCode);
            } else {
                FragmentActivity fragmentActivity = phoneStatePermissionDelegate.activity;
                if (fragmentActivity != null) {
                    PermissionHelper.INSTANCE.requestPermissionsForResult(fragmentActivity, permissions, phoneStatePermissionDelegate.requestCode);
                }
            }
        }
        dialogInterface.dismiss();
    }

    /**
     * Giving up still runs the completion callback, so callers cannot tell this path from a grant
     * by the callback alone.
     */
    public static final void onRationaleNegative(PhoneStatePermissionDelegate phoneStatePermissionDelegate, DialogInterface dialogInterface, int which) {
        Function0<Unit> callback = phoneStatePermissionDelegate.pendingComplete;
        if (callback != null) {
            callback.invoke();
        }
        dialogInterface.dismiss();
    }

    /**
     * Dismisses only when the hint dialog exists and its underlying Dialog is currently showing;
     * otherwise it does nothing.
     */
    public final void dismissHintDialog() {
        Dialog dialog;
        PermissionHintDialog permissionHintDialog = this.hintDialog;
        if (permissionHintDialog == null || (dialog = permissionHintDialog.getDialog()) == null || !dialog.isShowing()) {
            return;
        }
        PermissionHintDialog shownHintDialog = this.hintDialog;
        if (shownHintDialog != null) {
            shownHintDialog.dismiss();
        }
    }

    /**
     * Static accessors shared by every delegate: the persisted first-request flag and a permission
     * check that needs no instance.
     */
    public static final class Companion {
        /**
         * Kotlin property metadata handed to the preference's getValue and setValue for the
         * firstRequestReadPhoneStatePermissions property.
         */
        public static final KProperty<?>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Companion.class, "firstRequestReadPhoneStatePermissions", "getFirstRequestReadPhoneStatePermissions()Z", 0))};

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean getFirstRequestReadPhoneStatePermissions() {
            return PhoneStatePermissionDelegate.first_request_read_phone_state_permissions_20201230_mmkv_2024$delegate.getValue(this, $$delegatedProperties[0]);
        }

        public final boolean hasPermissions() {
            return PermissionHelper.INSTANCE.hasAllPermissions(KoinExtensionKt.getAppContext(), PhoneStatePermissionDelegate.permissions);
        }

        public final void setFirstRequestReadPhoneStatePermissions(boolean value) {
            PhoneStatePermissionDelegate.first_request_read_phone_state_permissions_20201230_mmkv_2024$delegate.setValue(this, $$delegatedProperties[0], Boolean.valueOf(value));
        }
    }
}
