/*
 * Stateless singleton wrapping Android runtime-permission checks and requests for activities,
 * fragments and a listener-based request fragment. Several request entry points first test
 * isPermanentlyDenied and, if it holds, open the app settings screen instead of prompting. Direct
 * requests go through requestPermissionsForResult or its fragment twin, which catch any exception,
 * log it and show a failure toast naming the first permission. The ...Default statics substitute
 * request code 0 when bit 4 of the mask is set.
 */
package permission;

import app.router.core.RouterExtensionsKt;
import app.koin.KoinExtensionKt;
import app.toast.ToastUtils;

import app.router.action.ActionResults;

import app.log.Logger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talvaro.podcast.R;

/**
 *  @description : 项目权限相关的封装工具
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Request code used whenever a caller takes the default path.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Returns true as soon as one permission is ungranted with no rationale to show; an empty
     * array gives false. Before the first request the system also shows no rationale, so a
     * permission that was never asked counts as denied here too.
     */
    public final boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        // 遍历所有权限，检查每个权限的状态
        for (String permission : permissions) {
            // 如果不需要显示权限说明，并且该权限未被授予，则视为已永久拒绝
            boolean supportsShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            boolean isPermissionGranted = PermissionHelper.INSTANCE.isPermissionGranted(activity, permission);
            if (!supportsShowRationale && !isPermissionGranted) return true;
        }

// 如果所有返回的权限都不是永久拒绝状态，则返回 false
        return false;
    }

    public final String getPermissionLabel(String permission) {
        // 使用switch语句映射权限到其中文标签
        switch (permission != null ? permission : "") {
            case android.Manifest.permission.READ_MEDIA_IMAGES:
            case android.Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            default:
                return "";
        }
    }


    public final boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != 0) return false;
        return true;
    }


    public final boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    public final void requestPermissions(Activity activity, String[] permissions) {
        boolean permanentlyDenied = INSTANCE.isPermanentlyDenied(activity, permissions);
        // A permanently denied set, or one never asked, sends the user to app settings rather than
        // prompting.
        if (permanentlyDenied) RouterExtensionsKt.startActivityIntent(activity, ActionResults.appSettings());
        else requestPermissionsForResultDefault(INSTANCE, activity, permissions, 0, 4, null);
    }


    public final void requestFragmentPermissions(Fragment fragment, String[] permissions) {
        FragmentActivity activity = fragment.getActivity();
        // Detached fragments are ignored silently.
        if (activity == null) return;
        boolean permanentlyDenied = INSTANCE.isPermanentlyDenied(activity, permissions);
        if (permanentlyDenied) RouterExtensionsKt.startActivityIntent(activity, ActionResults.appSettings());
        else requestFragmentPermissionsForResultDefault(INSTANCE, fragment, permissions, 0, 4, null);
    }


    public final void requestPermissionsWithListener(FragmentActivity fragmentActivity, String[] permissions, PermissionResultListener permissionResultListener) {
        boolean permanentlyDenied = INSTANCE.isPermanentlyDenied(fragmentActivity, permissions);
        // Here settings are opened from the application context, not from the activity.
        if (permanentlyDenied) RouterExtensionsKt.startContextIntent(KoinExtensionKt.getApplication(), ActionResults.appSettings());
        else {
            PermissionRequestFragment.Companion companion = PermissionRequestFragment.Companion;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            // Hands the permissions and the listener to PermissionRequestFragment through the
            // activity's support fragment manager.
            companion.requestPermissions(supportFragmentManager, permissions, permissionResultListener);
        }
    }

    public static void requestPermissionsForResultDefault(PermissionHelper permissionHelper, Activity activity, String[] permissions, int requestCode, int mask, Object obj) {
        // Bit 4 of the mask overrides the passed code: mask 4 with code 7 requests with 0, while
        // mask 0 keeps 7.
        if ((mask & 4) != 0) requestCode = DEFAULT_REQUEST_CODE;
        permissionHelper.requestPermissionsForResult(activity, permissions, requestCode);
    }


    /**
     * 请求权限
     *
     * @param activity Activity
     * @param permissions 权限列表
     */
    public final void requestPermissionsDirect(Activity activity, String[] permissions) {
        // Same as requestPermissions without the permanent-denial check, always using code 0.
        requestPermissionsForResultDefault(INSTANCE, activity, permissions, 0, 4, null);
    }


    /**
     * 权限统一申请入口
     *
     * @param activity Activity
     * @param permissions 权限列表
     * @param requestCode 请求码
     */
    public final void requestPermissionsForResult(Activity activity, String[] permissions, int requestCode) {
        try {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } catch (Exception exception) {
            Logger.e(exception, "request permission fail");
            showPermissionToast(permissions);
        }
    }

    public static void requestFragmentPermissionsForResultDefault(PermissionHelper permissionHelper, Fragment fragment, String[] permissions, int requestCode, int mask, Object obj) {
        if ((mask & 4) != 0) requestCode = DEFAULT_REQUEST_CODE;
        permissionHelper.requestFragmentPermissionsForResult(fragment, permissions, requestCode);
    }


    public final void requestFragmentPermissionsDirect(Fragment fragment, String[] permissions) {
        requestFragmentPermissionsForResultDefault(INSTANCE, fragment, permissions, 0, 4, null);
    }


    public final void requestFragmentPermissionsForResult(Fragment fragment, String[] permissions, int requestCode) {
        try {
            fragment.requestPermissions(permissions, requestCode);
        } catch (Exception exception) {
            Logger.e(exception, "request permission fail");
            showPermissionToast(permissions);
        }
    }

    public final void requestPermissionsWithFragmentManager(FragmentManager fragmentManager, String[] permissions, PermissionResultListener permissionResultListener) {
        // Unlike requestPermissionsWithListener, this skips the permanent-denial check and goes
        // straight to the request fragment.
        PermissionRequestFragment.Companion.requestPermissions(fragmentManager, permissions, permissionResultListener);
    }

    public final void showPermissionToast(String[] permissions) {
        // TODO 多个权限，待优化
        String string = KoinExtensionKt.getResources2().getString(R.string.permission_request_failed, INSTANCE.getPermissionLabel((String) kotlin.collections.ArraysKt.firstOrNull(permissions)));
        ToastUtils.showToastText(string);
    }
}
