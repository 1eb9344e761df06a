/*
 * Posts app notifications on two channels, which are created once at class load on Android O and
 * later. Every public posting path ends in buildNotification, which sets content, progress and the
 * large icon. For combined calls it keeps a growing InboxStyle per notification id in a shared
 * map, and dismissing such a notification starts NotificationCancelService with that id.
 * cancelFromIntent drops the style for an id read from an intent extra. showNotificationWithIcon
 * first loads the icon with Glide and posts when the load finishes or fails.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvaro.podcast.R;
import com.talvaro.podcast.push.NotificationCancelService;
import com.bumptech.glide.Glide;

import androidx.core.app.NotificationCompat;

import app.koin.KoinExtensionKt;

import com.bumptech.glide.request.target.SimpleTarget;

import app.log.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resources.ResourceKt;

import app.router.action.Action;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationHelper {
    /**
     * showNotification always uses the main channel. Callers reach the silent channel by passing
     * its id to buildNotification.
     */
    public static final String CHANNEL_ID_MAIN = "airenpodcast_channel_0";
    public static final String CHANNEL_ID_SILENT = "airenpodcast_channel_1";

    /**
     * Extra key for the notification id. showNotificationWithIcon puts it on content intents,
     * buildNotification puts it on delete intents, and cancelFromIntent reads it.
     */
    public static final String NOTIFICATION_ID_KEY = "notification_id";

    /**
     * Zero until the first scaleBitmap call loads both from the platform large-icon dimensions.
     * Only width is tested, since both are set together.
     */
    public static int largeIconWidth, largeIconHeight;

    /**
     * Maps a notification id to its accumulated InboxStyle. An entry stays until a non-combined
     * post or cancelFromIntent removes it.
     */
    public static HashMap<Integer, NotificationCompat.InboxStyle> combinedNotifications;

    static {
        // Runs once when the class is initialized. Below O no channels are created, but the map is
        // always created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mainChannel = new NotificationChannel(CHANNEL_ID_MAIN,
                    getContext().getString(R.string.E),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mainChannel.enableLights(true);
            mainChannel.enableVibration(true);

            NotificationChannel silentChannel = new NotificationChannel(CHANNEL_ID_SILENT,
                    getContext().getString(R.string.S2),
                    NotificationManager.IMPORTANCE_LOW);
            silentChannel.enableLights(false);
            silentChannel.enableVibration(false);
            silentChannel.setSound(null, null);

            List<NotificationChannel> notificationChannelList = new ArrayList<>();
            notificationChannelList.add(mainChannel);
            notificationChannelList.add(silentChannel);
            getNotificationManager(getContext()).createNotificationChannels(notificationChannelList);
        }
        combinedNotifications = new HashMap<>();
    }

    public static Intent createViewIntent(Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType is used because setting data and type in separate calls clears the one
        // set first.
        intent.setDataAndType(uri, mime);
        return intent;
    }

    public static Context getContext() {
        return KoinExtensionKt.getApplication();
    }

    public static NotificationManager getNotificationManager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Bitmap scaleBitmap(Bitmap source, boolean recycle) {
        if (largeIconWidth == 0) {
            largeIconHeight = (int) KoinExtensionKt.getResources().getDimension(android.R.dimen.notification_large_icon_height);
            largeIconWidth = (int) KoinExtensionKt.getResources().getDimension(android.R.dimen.notification_large_icon_width);
        }

        float scale;
        int width = source.getWidth();
        int height = source.getHeight();

        // Scales so that the shorter side meets its icon dimension and the longer side keeps the
        // aspect ratio. Example: a 300x200 source with a 64x64 icon size gives scale 0.32 and
        // 96x64. The compound assignment truncates, so a source 301 wide also gives 96.
        if (width > height) {
            scale = largeIconHeight * 1.0f / height;
        } else {
            scale = largeIconWidth * 1.0f / width;
        }
        width *= scale;
        height *= scale;
        Logger.i(width + "x" + height);
        Bitmap output = Bitmap.createScaledBitmap(source, width, height, true);
        // With recycle true, the source is freed after scaling and the caller must not use it
        // again.
        if (recycle) {
            source.recycle();
        }
        return output;
    }

    public static void showNotification(int id, String title, String content, @androidx.annotation.Nullable Intent intent,
                                        @androidx.annotation.Nullable Bitmap largeBitmap, int percentage, boolean fullScreen, boolean combined) {
        // Uses the main channel and keeps the higher priority by passing noSound as false.
        buildNotification(id, CHANNEL_ID_MAIN,
                title, content, intent, largeBitmap, percentage, fullScreen, combined, false);
    }

    public static void showNotificationWithIcon(final int id, final String title, final String content,
                                                final Uri uri, String iconUrl, final boolean combined,
                                                final IntentConsumer consumer) {
        // The consumer runs before the id extra is put, so any value it sets under notification_id
        // is overwritten.
        final Intent intent = Action.createUriIntent(uri);
        consumer.accept(intent);
        intent.putExtra(NOTIFICATION_ID_KEY, id);

        // TextUtils.isEmpty is also true for null, so a null URL posts at once without a large
        // icon.
        if (TextUtils.isEmpty(iconUrl)) {
            showNotification(id, title, content, intent, null, Integer.MAX_VALUE, false, combined);
        } else {
            // The load is asynchronous, so the notification appears later: from onResourceReady
            // with the icon, or from onLoadFailed without it.
            Glide.with(getContext())
                    .asBitmap()
                    .load(iconUrl)
                    .override(ResourceKt.getDimensionPixelSize2(android.R.dimen.notification_large_icon_width),
                            ResourceKt.getDimensionPixelSize2(android.R.dimen.notification_large_icon_height))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NotNull @NonNull Bitmap resource, @Nullable @androidx.annotation.Nullable Transition<? super Bitmap> transition) {
                            showNotification(id, title, content, intent,
                                    resource,
                                    Integer.MAX_VALUE, false, combined);
                        }

                        @Override
                        public void onLoadFailed(@Nullable @androidx.annotation.Nullable Drawable errorDrawable) {
                            showNotification(id, title, content, intent,
                                    null,
                                    Integer.MAX_VALUE, false, combined);
                        }
                    });
        }
    }

    public static void buildNotification(int id, String channelId, String title, String content,
                                         @androidx.annotation.Nullable Intent intent, @androidx.annotation.Nullable Bitmap largeBitmap,
                                         int percentage, boolean fullScreen, boolean combined,
                                         boolean noSound) {
        // Priority starts at 1 and drops to 0 for noSound. Priority matters before Android O;
        // later versions use the channel importance instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), channelId)
                .setSmallIcon(R.drawable.n7)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(1)
                .setAutoCancel(true);

        if (noSound) {
            builder.setPriority(0);
        }

        if (combined) {
            NotificationCompat.InboxStyle style;
            // Example: two combined calls with id 7 and contents a, then b, leave one inbox
            // listing a and b under the first call's title, because a reused style only gets a new
            // line.
            if (combinedNotifications.containsKey(id)) {
                style = combinedNotifications.get(id);
                style.addLine(content);
            } else {
                style = new NotificationCompat.InboxStyle();
                style.setBigContentTitle(title);
                style.addLine(content);
                combinedNotifications.put(id, style);
            }

            // dismissing the notification lets the service drop the stored combined style
            final Intent cancelIntent = new Intent(getContext(), NotificationCancelService.class);
            cancelIntent.putExtra(NOTIFICATION_ID_KEY, id);
            PendingIntent cancelPendingIntent = PendingIntent.getService(getContext(), 0, cancelIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setDeleteIntent(cancelPendingIntent);

            builder.setStyle(style);
        } else {
            // A plain post clears any stored style, so a later combined post with this id starts a
            // new inbox.
            combinedNotifications.remove(id);
        }

        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a matching existing
            // PendingIntent. FLAG_IMMUTABLE keeps the receiver from filling in the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }

        if (largeBitmap != null) {
            builder.setLargeIcon(largeBitmap);
        }

        // MAX_VALUE means no progress bar, 0 or more means a bar out of 100, and a negative value
        // means an indeterminate bar. Example: 40 shows 40 of 100, and -1 shows an indeterminate
        // bar.
        if (percentage != Integer.MAX_VALUE) {
            if (percentage >= 0) {
                builder.setProgress(100, percentage, false);
            } else {
                builder.setProgress(0, 0, true);
            }
        }

        if (fullScreen) {
            builder.setFullScreenIntent(null, false);
        }

        // notify replaces any notification already shown with the same id, which is how a combined
        // inbox grows in place.
        getNotificationManager(getContext()).notify(id, builder.build());
    }

    public static synchronized void cancelFromIntent(Intent intent) {
        // A missing extra or an id of 0 is ignored, so id 0 cannot be cleared this way. The method
        // is synchronized on the class.
        if (intent == null || !intent.hasExtra(NOTIFICATION_ID_KEY)) {
            return;
        }
        int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
        if (notificationId == 0) {
            return;
        }
        combinedNotifications.remove(notificationId);
    }

    /**
     * Lets a caller adjust the content intent before showNotificationWithIcon adds the id extra.
     */
    public interface IntentConsumer {
        void accept(Intent intent);
    }
}
