/*
 * Reports whether an app is installed by asking the package manager, obtained through
 * KoinExtensionKt, for that package's info. Two convenience checks pass fixed package names
 * through the same path.
 */
package app.clipboard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.koin.KoinExtensionKt;

import org.jetbrains.annotations.NotNull;

public final class AppInstallChecker {
    @NotNull
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    @NotNull
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    @NotNull
    public static final AppInstallChecker INSTANCE = new AppInstallChecker();

    public final boolean isWeChatInstalled() {
        return isPackageInstalled(WECHAT_PACKAGE);
    }

    public final boolean isQqInstalled() {
        return isPackageInstalled(QQ_PACKAGE);
    }

    public final boolean isPackageInstalled(@NotNull String packageName) {
        try {
            PackageManager packageManager = KoinExtensionKt.getPackageManager();
            // Only NameNotFoundException is caught and turned into false. Any other exception from
            // the lookup reaches the caller.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 128);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
