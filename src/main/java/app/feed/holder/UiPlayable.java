/*
 * Defines the contract for a feed row that shows playback state, plus static helpers in
 * DefaultImpls that drive any implementer only through its getters and setters. Each helper clears
 * loading where needed, picks the playing and error flags, sets the fill and track values of a
 * RectProgressDrawable, and writes a formatted seconds value into the optional duration view. The
 * helpers branch on whether the current feed is a read type: those feeds take state from
 * TtsController and an offset computed by the feed, and other feeds take it from PodcastController
 * and raw PlayPosition fields.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.clipboard.TimeUtils;
import app.feed.FeedMusic;
import app.media.playback.PlayPosition;
import app.playback.PlaybackUtilsKt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.media.PlaybackState;
import com.talvaro.podcast.media.PodcastController;
import com.talvaro.podcast.tts.TtsController;

import ui.widget.RectProgressDrawable;

public interface UiPlayable {
    void changePlayUi(boolean playing, boolean error);

    void setFeed(@NotNull FeedMusic feed);

    @Nullable FeedMusic getFeed();

    @NotNull ImageView getPlayIcon();

    void setLoading(boolean loading);

    @NotNull View getLoadingView();

    @NotNull RectProgressDrawable getProgressBar();

    void setProgress(float progress);

    void setPlaying(boolean playing);

    void setPlayPosition(@NotNull PlayPosition playPosition);

    void updatePlayPosition(@NotNull PlayPosition playPosition);

    /**
     * This may return null, so every helper that writes text checks for null first and skips the
     * text when the view is absent.
     */
    @Nullable TextView getDurationView();
    void setFeedPreview(@NotNull FeedMusic feed);
    void updateFeed(@NotNull FeedMusic feed);
    void reset();

    /**
     * Each helper receives the implementing row as $this and keeps no state of its own.
     */
    final class DefaultImpls {
        /**
         * GONE takes the loading view out of layout. INVISIBLE hides the play icon but keeps its
         * space.
         */
        public static void setLoadingVisible(@NotNull UiPlayable $this, boolean visible) {
            $this.getLoadingView().setVisibility(visible ? View.VISIBLE : View.GONE);
            $this.getPlayIcon().setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        }

        public static void showLoading(@NotNull UiPlayable $this) {
            $this.setLoading(true);
        }

        /**
         * Resets the row to a not-started state. Both bar values go to 0 and the text shows the
         * feed's full duration, not a position.
         */
        public static void showIdleFeed(@NotNull UiPlayable $this, @NotNull FeedMusic feed) {
            $this.setLoading(false);
            // Mask 2 forces the error flag to false, so the row always shows the idle state
            // without an error.
            changePlayUi$default($this, false, false, 2, null);
            $this.getProgressBar().setFillProgress(0F);
            $this.getProgressBar().setTrackProgress(0F);
            var durationView = $this.getDurationView();
            if(durationView != null) {
                durationView.setText(TimeUtils.INSTANCE.formatDuration(feed.getDuration()));
            }
        }

        /**
         * Fill progress comes from component2 in both branches. Only the flags, the seconds shown
         * and the track value differ. A read-type feed counts a Stop state as an error and holds
         * the track value at 0.
         */
        public static void showPlayback(@NotNull UiPlayable $this, @NotNull PlayPosition playPosition) {
            $this.setLoading(false);
            boolean isPlaying;
            boolean isError;
            long currentSeconds;
            float trackProgress;
            if (PlaybackUtilsKt.isReadType($this.getFeed())) {
                var controller = TtsController.INSTANCE;
                isPlaying = controller.isPlaying();
                isError = controller.getPlayerStateData().getValue() instanceof PlaybackState.Stop;
                var music = $this.getFeed();
                // With no feed attached, the text falls back to formatDuration(0).
                currentSeconds = music != null ? music.getPlaybackOffset(playPosition.component3(), playPosition.component5()) : 0;
                trackProgress = 0F;
            } else {
                var controller = PodcastController.INSTANCE;
                isPlaying = controller.isReadyState();
                isError = controller.isErrorState();
                currentSeconds = playPosition.component3();
                trackProgress = playPosition.component4();
            }
            $this.changePlayUi(isPlaying, isError);
            $this.getProgressBar().setFillProgress(playPosition.component2());
            $this.getProgressBar().setTrackProgress(trackProgress);
            var durationView = $this.getDurationView();
            if(durationView != null) {
                durationView.setText(TimeUtils.INSTANCE.formatDuration(currentSeconds));
            }
        }

        /**
         * Consults no controller. It always passes playing false and error true, then copies
         * component2 and component4 straight to the bar.
         */
        public static void showPosition(@NotNull UiPlayable $this, @NotNull PlayPosition playPosition) {
            $this.changePlayUi(false, true);
            $this.getProgressBar().setFillProgress(playPosition.component2());
            $this.getProgressBar().setTrackProgress(playPosition.component4());
            long duration;
            if (PlaybackUtilsKt.isReadType($this.getFeed())) {
                var music = $this.getFeed();
                duration = music != null ? music.getPlaybackOffset(playPosition.component3(), playPosition.component5()) : 0;
            } else {
                duration = playPosition.component3();
            }
            var durationView = $this.getDurationView();
            if(durationView != null) {
                durationView.setText(TimeUtils.INSTANCE.formatDuration(duration));
            }
        }

        public static void setPlayIcon(@NotNull UiPlayable $this, boolean playing) {
            int resId = playing ? R.drawable.ic_playing : R.drawable.ic_idle;
            $this.getPlayIcon().setImageResource(resId);
        }

        /**
         * Touches only the track value and leaves fill progress as it is.
         */
        public static void setProgressFraction(@NotNull UiPlayable $this, float progress) {
            // Read-type feeds never show a track progress
            $this.getProgressBar().setTrackProgress(PlaybackUtilsKt.isReadType($this.getFeed())
                    ? 0F : progress);
        }

        /**
         * Marks the row as playing, with the error flag forced off by mask 2. It sets only the
         * track value, from the feed's played duration, so fill progress keeps its previous value.
         */
        public static void showFeedProgress(@NotNull UiPlayable $this, @NotNull FeedMusic feed) {
            $this.setLoading(false);
            changePlayUi$default($this, true, false, 2, null);
            $this.getProgressBar().setTrackProgress(feed.getPlayedDuration());
        }

        /**
         * Setting both values to 1F fills the bar completely. The text shows the full duration as
         * in showIdleFeed, so the two states differ only in the bar.
         */
        public static void showFinishedFeed(@NotNull UiPlayable $this, @NotNull FeedMusic feed) {
            $this.setLoading(false);
            changePlayUi$default($this, false, false, 2, null);
            $this.getProgressBar().setFillProgress(1F);
            $this.getProgressBar().setTrackProgress(1F);
            var durationView = $this.getDurationView();
            if(durationView != null) {
                durationView.setText(TimeUtils.INSTANCE.formatDuration(feed.getDuration()));
            }
        }

        /**
         * Emulates a default argument. Bit 2 of mask replaces error with false, and any other mask
         * passes error through; for example, mask 2 with error true still yields
         * changePlayUi(playing, false). A non-null handler throws before changePlayUi runs.
         */
        public static void changePlayUi$default(UiPlayable $this, boolean playing, boolean error, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePlayUi");
            }
            $this.changePlayUi(playing, (mask & 2) != 0 ? false : error);
        }

    }
}
