/*
 * Singleton handler for push actions. openUri wraps the string in an ACTION_VIEW intent and opens
 * it through Action.open with the application. showNotification checks its arguments and forwards
 * them to NotificationHelper.showNotificationWithIcon, passing handleIntent as the consumer that
 * may adjust the content intent first.
 */
package app.notify;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.koin.KoinExtensionKt;
import app.koin.PushActionHandler;

import org.jetbrains.annotations.NotNull;

import app.router.action.Action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nUmPush.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UmPush.kt\ncom/talvaro/podcast/push/UmPush\n+ 2 Router.kt\ncom/talvaro/podcast/router/RouterKt\n+ 3 Router.kt\ncom/talvaro/podcast/router/RouterKt$route$1\n*L\n1#1,24:1\n21#2,7:25\n28#2,2:33\n21#3:32\n*S KotlinDebug\n*F\n+ 1 UmPush.kt\ncom/talvaro/podcast/push/UmPush\n*L\n10#1:25,7\n10#1:33,2\n10#1:32\n*E\n")
public final class PushHandler implements PushActionHandler {

    @NotNull
    public static final PushHandler INSTANCE = new PushHandler();

    @Override // app.koin.PushActionHandler
    public void openUri(@NotNull String uri) {
        // checkNotNullParameter throws at once for a null argument, before any intent is built.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Application application = KoinExtensionKt.getApplication();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Uri.parse does not validate, so a malformed string still yields an intent.
        intent.setData(Uri.parse(uri));
        Action.open(application, intent, false);
    }

    @Override // app.koin.PushActionHandler
    public void showNotification(int notificationId, @NotNull String title, @NotNull String content, @NotNull Uri uri, @NotNull String iconUrl, boolean combined) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        // handleIntent runs on the intent before the notification id extra is added to it.
        NotificationHelper.showNotificationWithIcon(notificationId, title, content, uri, iconUrl, combined, (intent) -> {
            handleIntent(intent);
        });
    }

    public static final void handleIntent(Intent intent) {
    }
}
