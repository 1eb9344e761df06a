/*
 * Opens MainActivity on a chosen tab for the "/main" route. handle reads tab_name from the data
 * Uri and defaults it to "home". It then retargets the incoming Intent itself and forwards it
 * through the router.
 */
package app.router.action;

import org.jetbrains.annotations.NotNull;

import app.router.action.ActionResults;

import app.router.core.LauncherWrapper;
import app.router.core.RouteAction;
import app.router.core.RouterExtensionsKt;
import app.router.core.RouterResult;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;

import com.talvaro.podcast.ui.MainActivity;

public final class MainAction implements RouteAction {
   @NotNull
   public static final String MAIN_PATH = "/main";
   @NotNull
   public static final String LOGOUT_TAB = "logout";
   @NotNull
   public static final String TAB_NAME_PARAM = "tab_name";
   @NotNull
   public static final String HOME_TAB = "home";
   @NotNull
   public static final String FILE_TAB = "file";
   @NotNull
   public static final String RECOMMEND_TAB = "recommend";
   @NotNull
   public static final String MINE_TAB = "mine";
   @NotNull
   public static final MainAction INSTANCE = new MainAction();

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
      Uri uri = intent.getData();
      // Uri.getQueryParameter returns null only when the parameter is absent. An empty value such
      // as "tab_name=" stays "" and is not replaced by "home".
      String tabName = uri != null ? uri.getQueryParameter("tab_name") : null;
      if (tabName == null) {
         tabName = "home";
      }

      // The value is not checked against the tab constants, so any string reaches MainActivity.
      // The extra, class and flags are all written onto the caller's intent, and that same object
      // is then started and returned.
      intent.putExtra("tab_name", tabName);
      intent.setClass(launcherWrapper.getContext(), MainActivity.class);
      // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      intent.addFlags(268468224);
      RouterExtensionsKt.startRouter$default(launcherWrapper, intent, false, null, 6, null);
      return ActionResults.succeeded(intent);
   }
}
