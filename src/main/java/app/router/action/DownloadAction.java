/*
 * Turns a "/download" route into a download request, and builds the Intent that carries one.
 * handle reads feed_id and audio_url from the Intent's data Uri. When audio_url is absent or empty
 * it falls back to the feed's stored playable URL, then hands the pair to MediaDownloadManager.
 * createIntent writes the same two query parameters under the base Uri, so Intents it makes can be
 * read back by handle.
 */
package app.router.action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.feed.FeedMusic;

import app.media.download.MediaDownloadManager;

import app.repo.MusicRepo;

import app.router.action.ActionResults;

import app.router.core.LauncherWrapper;
import app.router.core.RouteAction;
import app.router.core.RouterResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Intent;
import android.net.Uri;

import app.files.UriParams;

@SourceDebugExtension("SMAP\nDownloadAction.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DownloadAction.kt\ncom/acme/podcast/router/action/DownloadAction\n+ 2 Router.kt\ncom/acme/podcast/router/RouterKt\n*L\n1#1,44:1\n64#2,7:45\n*S KotlinDebug\n*F\n+ 1 DownloadAction.kt\ncom/acme/podcast/router/action/DownloadAction\n*L\n25#1:45,7\n*E\n")
public final class DownloadAction implements RouteAction {
   @NotNull
   public static final String DOWNLOAD_PATH = "/download";
   @NotNull
   public static final String FEED_ID_PARAM = "feed_id";
   @NotNull
   public static final String AUDIO_URL_PARAM = "audio_url";
   /**
    * Single shared instance; the class keeps no per-call state, so one object serves every route.
    */
   @NotNull
   public static final DownloadAction INSTANCE = new DownloadAction();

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
      // Every failure path returns ActionResults.failed with the unchanged intent and starts no
      // download.
      Uri uri = intent.getData();
      if (uri == null) {
         return ActionResults.failed(intent);
      } else {
         String queryValue = UriParams.getQueryValue(uri, "feed_id");
         // A null lookup result is folded into "", so a missing feed_id and an empty feed_id fail
         // the same way.
         String feedId = queryValue != null ? queryValue : "";
         if (feedId.length() == 0) {
            return ActionResults.failed(intent);
         } else {
            queryValue = UriParams.getQueryValue(uri, "audio_url");
            String audioUrl = queryValue != null ? queryValue : "";
            // Example: a link with feed_id=7 and no audio_url takes this branch and downloads the
            // stored entry for 7. An explicit audio_url skips the repo lookup entirely, even when
            // feed 7 is unknown to MusicRepo.
            if (audioUrl.length() == 0) {
               // No URL in the link: fall back to the stored feed entry
               FeedMusic feedMusic = MusicRepo.instance.findMusic(feedId);
               if (feedMusic == null) {
                  return ActionResults.failed(intent);
               }

               String playableUrl = feedMusic.getPlayableUrl();
               if (playableUrl == null) {
                  return ActionResults.failed(intent);
               }

               audioUrl = playableUrl;
            }

            // Reached only with a non-empty feedId and a non-null audioUrl. A URL taken from the
            // query is also non-empty, while the repo fallback is only null-checked.
            MediaDownloadManager.INSTANCE.startDownload(feedId, audioUrl);
            return ActionResults.succeeded(intent);
         }
      }
   }

   @NotNull
   public final Intent createIntent(@NotNull String feedId, @Nullable String audioUrl) {
      Intrinsics.checkNotNullParameter(feedId, "feedId");
      Uri.Builder builder = ActionResults.getBaseUri().buildUpon().path("/download");
      Intrinsics.checkNotNull(builder);
      builder.appendQueryParameter("feed_id", feedId);
      // Passing null leaves out audio_url, which makes handle use the stored playable URL. Passing
      // "" writes an empty parameter, and handle treats that the same way.
      if (audioUrl != null) {
         builder.appendQueryParameter("audio_url", audioUrl);
      }
      Uri uri = builder.build();
      Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
      return ActionResults.fromUri(uri);
   }
}
