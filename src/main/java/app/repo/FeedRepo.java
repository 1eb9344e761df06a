/*
 * Singleton wrapper over the download DAO, which it fetches from the database companion on every
 * call. It exposes feed records keyed by feed id: create a bare record, update one, list all, or
 * look one up.
 */
package app.repo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.dao.MusicDownloadDao;
import app.feed.DownloadItem;

import com.talvaro.podcast.room.PodcastDatabase;

import java.util.List;

public final class FeedRepo {
    @NotNull
    public static final FeedRepo instance = new FeedRepo();

    public final MusicDownloadDao getDao() {
        return PodcastDatabase.Companion.getMusicDownloadDaoInstance();
    }

    /**
     * Fails fast on a null id, then hands the DAO a one-element array holding a record built from
     * the id alone.
     */
    public final void ensureFeed(@NotNull String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // Only feedId is given; the mask 126 leaves every other field at its default.
        this.getDao().insert(new DownloadItem[]{new DownloadItem(feedId, null, 0L, 0.0F, null, null, null, 126, null)});
    }

    public final void updateFeed(@NotNull DownloadItem feed) {
        Intrinsics.checkNotNullParameter(feed, "feed");
        this.getDao().update(new DownloadItem[]{feed});
    }

    @NotNull
    public final List<DownloadItem> getAllFeeds() {
        return getDao().getAllDownloads();
    }

    /**
     * May return null when no record carries this feed id.
     */
    @Nullable
    public final DownloadItem getFeedById(@NotNull String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        return getDao().getDownloadByFeedId(feedId);
    }

}
