/*
 * Handles the "/logout" route. It first wipes app data through AppCleaner, then shows an optional
 * toast taken from the message query parameter. Finally it restarts navigation in a fresh task.
 * Which screen opens depends on PageRoutes.isLoggedIn, read after the wipe.
 */
package app.router.action;

import org.jetbrains.annotations.NotNull;

import app.router.action.ActionResults;

import app.router.core.LauncherWrapper;
import app.router.core.RouteAction;
import app.router.core.RouterExtensionsKt;
import app.router.core.RouterResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.net.Uri;

import com.talvaro.podcast.ui.MainActivity;

import app.config2.PageRoutes;

import app.account.AppCleaner;

import app.files.UriParams;

import app.toast.ToastUtils;

import login.LoginIntents;

public final class LogoutAction implements RouteAction {
   @NotNull
   public static final String LOGOUT_PATH = "/logout";
   @NotNull
   public static final String MESSAGE_PARAM = "message";
   @NotNull
   public static final LogoutAction INSTANCE = new LogoutAction();

   @Override
   @NotNull
   public RouterResult handleForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode, @NotNull Intent intent) {
      return RouteAction.DefaultImpls.handleForResult(this, launcherWrapper, requestCode, intent);
   }

   @Override
   @NotNull
   public RouterResult handle(@NotNull LauncherWrapper launcherWrapper, @NotNull Intent intent) {
      Intrinsics.checkNotNullParameter(launcherWrapper, "launcherWrapper");
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Runs first and unconditionally, before the Uri is read, so a logout Intent with no data
      // still clears everything.
      AppCleaner.INSTANCE.clearAll();
      String message;
      Uri uri = intent.getData();
      if (uri != null) {
         message = UriParams.getQueryValue(uri, "message");
      } else {
         message = null;
      }

      // A null or empty message shows no toast; nothing else depends on the message.
      if (message != null && message.length() != 0) {
         ToastUtils.showToastText(message);
      }

      // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      Intent redirectIntent;
      // Checked after clearAll, so the answer reflects the state the wipe left. True opens
      // MainActivity with the boolean "logout" extra set; false opens the login screen.
      if (PageRoutes.INSTANCE.isLoggedIn()) {
         redirectIntent = ActionResults.intentFor(Reflection.getOrCreateKotlinClass(MainActivity.class));
         redirectIntent.addFlags(268468224);
         redirectIntent.putExtra("logout", true);
      } else {
         redirectIntent = LoginIntents.INSTANCE.createLoginIntent(null);
         redirectIntent.addFlags(268468224);
      }

      RouterExtensionsKt.startRouter$default(launcherWrapper, redirectIntent, false, null, 6, null);
      // Success is reported once the redirect has been started, whichever branch built it.
      return ActionResults.succeeded(intent);
   }
}
