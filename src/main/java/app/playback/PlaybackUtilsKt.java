/*
 * Routes playback of a FeedMusic item between two players: items whose task type is "read" go to
 * TtsController, all others to PodcastController as a Media3 MediaItem. CurrentMediaHolder holds
 * the id of the current item. The can* checks require the item to match it before asking the
 * matching controller about its state, and playItem updates it when switching items, stopping the
 * other controller first. Two shared date formats turn create and update time strings into epoch
 * milliseconds, with failures logged and reported as 0.
 */
package app.playback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import app.config2.ReaderManager;
import app.feed.FeedMusic;
import app.media.playback.CurrentMediaHolder;

import com.talvaro.podcast.media.PodcastController;
import com.talvaro.podcast.tts.TtsController;

import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.annotation.OptIn;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import androidx.media3.common.util.UnstableApi;

public final class PlaybackUtilsKt {

    /**
     * The pattern has no zone or fraction, so text is read in the format's default time zone.
     */
    @NotNull
    public static final SimpleDateFormat DATE_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    @NotNull
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd");

    /**
     * True only for a non-null item whose task id equals the current media id; a null current id
     * matches a null task id.
     */
    public static final boolean isOwnedByCurrentUser(@Nullable FeedMusic feedMusic) {
        String taskId = feedMusic != null ? feedMusic.getTaskId() : null;
        return feedMusic == null
                ? false
                : Intrinsics.areEqual(CurrentMediaHolder.INSTANCE.getCurrentMediaId(), taskId);
    }

    /**
     * 将 ISO 8601 时间字符串解析为时间戳（毫秒）
     */
    public static final long parseTimestamp(@NotNull FeedMusic $this$parseTimestamp) {
        Intrinsics.checkNotNullParameter($this$parseTimestamp, "<this>");

        // A null create time is passed as an empty string, which the parser rejects with a
        // ParseException, so missing and malformed times both end in the catch and yield 0.
        try {
            String createTime = $this$parseTimestamp.getCreateTime();
            Date date = DATE_TIME_FORMAT.parse(
                    createTime == null
                            ? ""
                            : createTime
            );
            return date.getTime();
        } catch (Exception e) {
            Logger.error(e);
            return 0L;
        }
    }

    @Nullable
    public static final String formatDate(@NotNull FeedMusic $this$formatDate) {
        Intrinsics.checkNotNullParameter($this$formatDate, "<this>");

        return DATE_FORMAT.format($this$formatDate.getCreateAt());
    }

    /**
     * 将更新时间字符串解析为时间戳（毫秒）
     */
    public static final long parseLocalTimestamp(@NotNull FeedMusic $this$parseLocalTimestamp) {
        Intrinsics.checkNotNullParameter($this$parseLocalTimestamp, "<this>");

        // Same parsing and 0-on-failure rule as parseTimestamp, applied to the update time.
        try {
            String updateTime = $this$parseLocalTimestamp.getUpdateTime();
            Date date = DATE_TIME_FORMAT.parse(
                    updateTime == null
                            ? ""
                            : updateTime
            );
            return date.getTime();
        } catch (Exception e) {
            Logger.error(e);
            return 0L;
        }
    }

    /**
     * Each can* check has the same shape: false for null or for an item that is not current,
     * otherwise one state query on the controller for its type. Here a read item asks isPlaying
     * and any other asks isLoadingState.
     */
    public static final boolean canPlay(@Nullable FeedMusic $this$canPlay) {
        return $this$canPlay == null
                ? false
                : isOwnedByCurrentUser($this$canPlay)
                && (isReadType($this$canPlay) ?
                TtsController.INSTANCE.isPlaying() :
                PodcastController.INSTANCE.isLoadingState());
    }

    /**
     * Read items ask isPaused; others ask isErrorState.
     */
    public static final boolean canPause(@Nullable FeedMusic $this$canPause) {
        return $this$canPause == null
                ? false
                : isOwnedByCurrentUser($this$canPause)
                && (isReadType($this$canPause) ?
                TtsController.INSTANCE.isPaused() :
                PodcastController.INSTANCE.isErrorState());
    }

    /**
     * Read items ask isPlaying; others ask isReadyState.
     */
    public static final boolean canSkipForward(@Nullable FeedMusic $this$canSkipForward) {
        return $this$canSkipForward == null
                ? false
                : isOwnedByCurrentUser($this$canSkipForward)
                && (isReadType($this$canSkipForward) ?
                TtsController.INSTANCE.isPlaying() :
                PodcastController.INSTANCE.isReadyState());
    }

    /**
     * Read items ask isReady; others ask isPausedState.
     */
    public static final boolean canSkipBack(@Nullable FeedMusic $this$canSkipBack) {
        return $this$canSkipBack == null ?
                false :
                (isOwnedByCurrentUser($this$canSkipBack) ?
                        (isReadType($this$canSkipBack) ?
                                TtsController.INSTANCE.isReady() :
                                PodcastController.INSTANCE.isPausedState()) :
                        false);
    }

    public static final boolean isReadType(@Nullable FeedMusic $this$isReadType) {
        String taskType = $this$isReadType != null ? $this$isReadType.getTaskType() : null;
        // Exact, case-sensitive match; a null item or task type never counts as read.
        return Intrinsics.areEqual(taskType, "read");
    }

    /**
     * 播放当前项目
     * @param playbackSpeed 播放速度
     * @param initialPosition 初始播放位置
     */
    public static final void playItem(@NotNull FeedMusic $this$playItem,
                                      float playbackSpeed,
                                      @Nullable Long initialPosition) {
        Intrinsics.checkNotNullParameter($this$playItem, "<this>");

        // A denied permission returns before anything is stopped or switched. The TTS call below
        // takes the item's own getPlaybackSpeed, not the playbackSpeed argument.
        if (isReadType($this$playItem)) {
            // 阅读类型，检查播放权限
            if (!ReaderManager.INSTANCE.checkPlayPermission(
                    $this$playItem.getTaskId(), true)) {
                return;
            }
            // 切换播放的任务
            if (!Intrinsics.areEqual(CurrentMediaHolder.INSTANCE.getCurrentMediaId(),
                    $this$playItem.getTaskId())) {
                PodcastController.INSTANCE.stop();
                CurrentMediaHolder.INSTANCE.setCurrentMediaId($this$playItem.getTaskId());
            }
            TtsController.INSTANCE.play($this$playItem.getTaskId(),
                    $this$playItem.getPlaybackSpeed(),
                    initialPosition);

        } else {

            // 切换播放的任务
            if (!Intrinsics.areEqual(CurrentMediaHolder.INSTANCE.getCurrentMediaId(),
                    $this$playItem.getTaskId())) {
                TtsController.INSTANCE.stop();
                CurrentMediaHolder.INSTANCE.setCurrentMediaId($this$playItem.getTaskId());
            }

            // 播放逻辑
            if (Intrinsics.areEqual(PodcastController.INSTANCE.getCurrentMediaIdOrEmpty(),
                    $this$playItem.getTaskId())) {
                PodcastController.INSTANCE.playPause();
            } else {
                PodcastController.INSTANCE.setPlaybackSpeed(playbackSpeed);
                PodcastController.INSTANCE.playMediaItem(
                        toMediaItem($this$playItem),
                        initialPosition != null ? initialPosition : 0
                );
            }

        }
    }

    /**
     * Fills in defaults chosen by mask bits before delegating: bit 1 sets speed to 1.0, bit 2
     * clears the position. For example mask 3 calls playItem(feedMusic, 1.0F, null) whatever
     * values were passed.
     */
    public static void playItemDefault(
            FeedMusic feedMusic, float playbackSpeed, Long initialPosition, int mask, Object marker) {
        if ((mask & 1) != 0) {
            playbackSpeed = 1.0F;
        }
        if ((mask & 2) != 0) {
            initialPosition = null;
        }
        playItem(feedMusic, playbackSpeed, initialPosition);
    }

    @NotNull
    @OptIn(markerClass = UnstableApi.class)
    public static final MediaItem toMediaItem(@NotNull FeedMusic $this$toMediaItem) {
        Intrinsics.checkNotNullParameter($this$toMediaItem, "<this>");
        // The task id is used as both media id and tag, and the title fills both title and display
        // title.
        MediaItem mediaItem = new MediaItem.Builder()
                .setMediaId($this$toMediaItem.getTaskId())
                .setUri($this$toMediaItem.getPlayableUrl())
                .setTag($this$toMediaItem.getTaskId())
                .setMediaMetadata(
                        (new MediaMetadata.Builder())
                                .setTitle($this$toMediaItem.getTitle())
                                .setDisplayTitle($this$toMediaItem.getTitle())
                                .setDurationMs($this$toMediaItem.getDuration())
                                .setArtworkUri(Uri.parse($this$toMediaItem.getImageUrlOrEmpty()))
                                .build()
                )
                .build();

        Intrinsics.checkNotNullExpressionValue(mediaItem, "build(...)");
        return mediaItem;
    }
}
