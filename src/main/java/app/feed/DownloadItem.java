package app.feed;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row of the music_download table: one download per feed, keyed by feedId. progress is a fraction
 * from 0 to 1; status starts as "start". In the download list it is a Feed item of that list.
 */
@Entity(tableName = "music_download")
public final class DownloadItem implements Feed {
    /**
     * One row per feed, because a second download of the same feed has the same key.
     */
    @PrimaryKey
    @NotNull
    public final String feedId;
    @Nullable
    public String feedType;
    public final long createAt;
    public float progress;
    @Nullable
    public String path;
    @Nullable
    public String status;
    @Nullable
    public String errorMessage;
    /**
     * Selection is not stored, so every row loaded from the database starts unselected.
     */
    @Ignore
    public boolean isSelected;

    public DownloadItem(@NotNull String feedId, @Nullable String feedType, long createAt, float progress,
            @Nullable String path, @Nullable String status, @Nullable String errorMessage) {
        this.feedId = feedId;
        this.feedType = feedType;
        this.createAt = createAt;
        this.progress = progress;
        this.path = path;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    /**
     * Each set bit of mask takes the default for one argument after feedId: 2 feedType (null),
     * 4 createAt (now), 8 progress (0), 16 path (null), 32 status ("start"), 64 errorMessage (null).
     */
    public DownloadItem(String feedId, String feedType, long createAt, float progress, String path,
            String status, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, because feedId has no default and is always taken as given.
        this(feedId, (mask & 2) != 0 ? null : feedType,
                (mask & 4) != 0 ? System.currentTimeMillis() : createAt,
                (mask & 8) != 0 ? 0f : progress, (mask & 16) != 0 ? null : path,
                (mask & 32) != 0 ? "start" : status, (mask & 64) != 0 ? null : errorMessage);
    }

    @NotNull
    public final String getFeedId() {
        return this.feedId;
    }

    @Nullable
    public final String getFeedType() {
        return this.feedType;
    }

    public final void setFeedType(@Nullable String feedType) {
        this.feedType = feedType;
    }

    /** The list the row is shown in (its feedType): the download list sets "download". */
    @Nullable
    public final String getOperation() {
        return this.feedType;
    }

    /**
     * This writes feedType, so it also changes which list the row is shown in.
     */
    public final void setOperation(@Nullable String operation) {
        this.feedType = operation;
    }

    /**
     * taskId, id and feedId are one value, so a lookup by taskId finds the row by its key.
     */
    @NotNull
    public final String getTaskId() {
        return this.feedId;
    }

    @NotNull
    public final String getId() {
        return this.feedId;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final long getCreateAt() {
        return this.createAt;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final String getStatus() {
        return this.status;
    }

    @Nullable
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setStatus(@Nullable String status) {
        this.status = status;
    }

    /** The exported audio file of a finished download (its path), or null before that. */
    @Nullable
    public final android.net.Uri getLocalUri() {
        return this.path == null ? null : android.net.Uri.fromFile(new java.io.File(this.path));
    }

    /**
     * Only the uri's path is kept, so its scheme and query are lost. A null uri clears path, which
     * makes isFinished false again.
     */
    public final void setLocalUri(@Nullable android.net.Uri uri) {
        this.path = uri == null ? null : uri.getPath();
    }

    /** A download whose audio file has been written. */
    public final boolean isFinished() {
        // status is not consulted; whether path is set alone decides this.
        return this.path != null;
    }

    /** The podcast this row downloads, as stored (null when it is not stored). */
    @Nullable
    public final app.feed.FeedMusic getFeedMusic() {
        // The podcast is looked up by feedId on every call; the row caches nothing.
        return app.repo.MusicRepo.instance.findMusic(this.feedId);
    }

    @Nullable
    public final app.feed.FeedMusic getFeed() {
        return getFeedMusic();
    }

    /** The stored podcast's title, or null when it is not stored. */
    @Nullable
    public final String getTitle() {
        // The podcast is looked up once, so the null check and the title come from the same
        // result.
        app.feed.FeedMusic feed = getFeedMusic();
        return feed != null ? feed.getTitle() : null;
    }
}
