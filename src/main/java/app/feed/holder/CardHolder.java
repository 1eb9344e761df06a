package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.FeedMusic;
import app.media.playback.PlayPosition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.widget.RectProgressDrawable;

/**
 * Base of the feed card holders (community, guide, personal). A card has a poster, a play button,
 * a loading view, a progress background and an optional time label; the playback payloads of
 * FeedAdapter reach it through UiPlayable and are drawn by UiPlayable.DefaultImpls.
 */
public abstract class CardHolder extends BaseHolder implements UiPlayable {

    public CardHolder(@NotNull View view) {
        super(view);
    }

    @NotNull
    public abstract ImageView getPoster();

    @NotNull
    public abstract ImageView getPosterMask();

    @NotNull
    public abstract ImageView getPlayButton();

    @NotNull
    public abstract RectProgressDrawable getPlaybackState();

    /**
     * Null when the card layout has no time label.
     */
    @Nullable
    public abstract TextView getTimeText();

    /**
     * UiPlayable's play icon, progress bar and duration view are this card's play button, playback
     * state and time label.
     */
    @NotNull
    @Override
    public ImageView getPlayIcon() {
        return getPlayButton();
    }

    @NotNull
    @Override
    public RectProgressDrawable getProgressBar() {
        return getPlaybackState();
    }

    /**
     * For cards without a time label, UiPlayable receives null as the duration view.
     */
    @Nullable
    @Override
    public TextView getDurationView() {
        return getTimeText();
    }

    /** Swaps the play icon; an error state also ends the loading spinner. */
    @Override
    public void changePlayUi(boolean playing, boolean error) {
        setPlaying(playing);
        // Only an error ends loading here. A plain play or pause change leaves the spinner as it
        // is.
        if (error) {
            setLoading(false);
        }
    }

    /**
     * Each playback callback hands off to one UiPlayable default, so every card kind draws
     * playback the same way.
     */
    @Override
    public void setLoading(boolean loading) {
        UiPlayable.DefaultImpls.setLoadingVisible(this, loading);
    }

    @Override
    public void setPlaying(boolean playing) {
        UiPlayable.DefaultImpls.setPlayIcon(this, playing);
    }

    @Override
    public void setProgress(float progress) {
        UiPlayable.DefaultImpls.setProgressFraction(this, progress);
    }

    /** The feed started playing. */
    @Override
    public void setFeed(@NotNull FeedMusic feed) {
        UiPlayable.DefaultImpls.showFeedProgress(this, feed);
    }

    /** Paused at the given position. */
    @Override
    public void setPlayPosition(@NotNull PlayPosition playPosition) {
        UiPlayable.DefaultImpls.showPosition(this, playPosition);
    }

    /** A position update while playing. */
    @Override
    public void updatePlayPosition(@NotNull PlayPosition playPosition) {
        UiPlayable.DefaultImpls.showPlayback(this, playPosition);
    }

    /** Playback reached the end. */
    @Override
    public void setFeedPreview(@NotNull FeedMusic feed) {
        UiPlayable.DefaultImpls.showFinishedFeed(this, feed);
    }

    /** Playback stopped: back to the idle card. */
    @Override
    public void updateFeed(@NotNull FeedMusic feed) {
        UiPlayable.DefaultImpls.showIdleFeed(this, feed);
    }

    /** A new item is being prepared. */
    @Override
    public void reset() {
        UiPlayable.DefaultImpls.showLoading(this);
    }
}
