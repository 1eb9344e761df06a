/*
 * Singleton store for track records that sits between callers and the music DAO. saveMusic and
 * mergeMusic read the stored row by id and merge the incoming record into it; saveMusic also
 * recomputes the derived time fields and can add a category before writing back. deleteMusic also
 * removes the local file behind editable uploaded content. removeCategory strips a category from
 * recommended tracks and deletes any track whose only category it was. findMusic prefers the
 * current track object held by PageRoutes over a database read.
 */
package app.repo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.config2.PageRoutes;
import app.content.ContentItem;
import app.content.EditableCreateType;
import app.dao.BaseDao;
import app.dao.MusicDao;
import app.feed.FeedMusic;
import app.playback.PlaybackUtilsKt;
import app.upload.UploadMetaInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.net.Uri;

import com.talvaro.podcast.room.PodcastDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.core.net.UriKt;

import androidx.annotation.WorkerThread;

@SourceDebugExtension("SMAP\nMusicRepo.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MusicRepo.kt\ncom/talvaro/podcast/room/repo/MusicRepo\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n+ 4 Uri.kt\nandroidx/core/net/UriKt\n+ 5 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,97:1\n1#2:98\n37#3,2:99\n29#4:101\n1863#5,2:102\n*S KotlinDebug\n*F\n+ 1 MusicRepo.kt\ncom/talvaro/podcast/room/repo/MusicRepo\n*L\n66#1:99,2\n73#1:101\n84#1:102,2\n*E\n")
public final class MusicRepo {
    @NotNull
    public static final MusicRepo instance = new MusicRepo();

    public final MusicDao getDao() {
        return PodcastDatabase.Companion.getMusicDaoInstance();
    }

    // Default-argument bridge: bit 2 of mask means categoryId was left out.
    public static FeedMusic saveMusic$default(MusicRepo repo, FeedMusic feedMusic, String categoryId, int mask, Object marker) {
        if ((mask & 2) != 0) {
            categoryId = null;
        }

        return repo.saveMusic(feedMusic, categoryId);
    }

    /**
     * Returns the object that was written: the stored record after merging when one has the same
     * id, otherwise the argument itself, so callers should keep the return value.
     */
    @NotNull
    public final FeedMusic saveMusic(@NotNull FeedMusic feedMusic, @Nullable String categoryId) {
        Intrinsics.checkNotNullParameter(feedMusic, "feedMusic");
        FeedMusic old = this.getDao().getMusicById(feedMusic.getId());
        FeedMusic oldFast;
        if (old != null) {
            old.mergeFrom(feedMusic);
            oldFast = old;
        } else {
            oldFast = feedMusic;
        }

        // Recomputed from the merged record on every save, so these fields follow whatever
        // mergeFrom kept.
        oldFast.setCreateAt(PlaybackUtilsKt.parseTimestamp(oldFast));
        oldFast.setUpdateAt(PlaybackUtilsKt.parseLocalTimestamp(oldFast));
        oldFast.setDisplayTime(PlaybackUtilsKt.formatDate(oldFast));
        if (categoryId != null) {
            // A missing list counts as empty, e.g. null plus "c" stores ["c"], while ["a","b"]
            // plus "b" stays ["a","b"].
            List categoryList = oldFast.getCategoryGroup();
            if (categoryList == null) {
                categoryList = CollectionsKt.emptyList();
            }

            // Appends the new category and drops repeats (keeping first-seen order) before storing
            // it, so saving the same category twice lists it once.
            oldFast.setCategoryGroup(CollectionsKt.toList(CollectionsKt.toSet((Iterable)CollectionsKt.plus((Collection)categoryList, categoryId))));
        }

        // Written with insert in both cases, whether the row existed before or not.
        this.getDao().insert(new FeedMusic[]{oldFast});
        return oldFast;
    }

    /**
     * Removes every row whose feed type equals the given value in one DAO call.
     */
    public final void deleteByType(@NotNull String feedType) {
        Intrinsics.checkNotNullParameter(feedType, "feedType");
        this.getDao().deleteByFeedType(feedType);
    }

    /**
     * Does database reads and a file delete. The row is deleted by id even when findMusic finds
     * nothing.
     */
    @WorkerThread
    public final void deleteMusic(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        FeedMusic music = this.findMusic(id);
        if (music != null) {
            // Remove the local file of editable content before the record goes.
            UploadMetaInfo metaInfo = music.getUploadMetaInfo();
            EditableCreateType editable;
            if (metaInfo != null) {
                ContentItem createType = metaInfo.getCreateTypeValue();
                editable = createType instanceof EditableCreateType ? (EditableCreateType)createType : null;
            } else {
                editable = null;
            }

            if (editable != null) {
                // The stored path must parse to a file-scheme URI, since toFile throws for any
                // other scheme.
                String path = editable.getSelectedVoice2();
                Uri uri = path != null ? Uri.parse(path) : null;
                if (uri != null) {
                    File file = UriKt.toFile(uri);
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }

        this.getDao().deleteByIds(CollectionsKt.listOf(id));
    }

    /**
     * Only the DAO's recommended tracks are scanned. A track with other categories loses just this
     * one, e.g. ["a","b"] minus "a" is updated to ["b"], while a track whose only category is "a"
     * is deleted.
     */
    public final void removeCategory(@NotNull String categoryId) {
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Iterator iterator = this.getDao().getRecommendedMusic().iterator();

        while(iterator.hasNext()) {
            FeedMusic it = (FeedMusic)iterator.next();
            List categories = it.getCategoryGroup();
            if (categories == null) {
                categories = CollectionsKt.emptyList();
            }

            // Copied into a mutable list so remove can run before the result is set back on the
            // record.
            List list = CollectionsKt.toMutableList((Collection)categories);
            if (list.contains(categoryId)) {
                if (list.size() > 1) {
                    list.remove(categoryId);
                    it.setCategoryGroup(list);
                    instance.getDao().update(new FeedMusic[]{it});
                } else {
                    instance.getDao().delete(new FeedMusic[]{it});
                }
            }
        }

    }

    @NotNull
    public final List<FeedMusic> getMusicByStatus(@NotNull String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        return this.getDao().getMusicByStatus(status);
    }

    /**
     * Backed by the DAO's getPersonalMusic query.
     */
    @NotNull
    public final List<FeedMusic> getAllMusic() {
        return this.getDao().getPersonalMusic();
    }

    /**
     * At most 10 results, set by the DAO query argument.
     */
    @NotNull
    public final List<FeedMusic> getMusicByCategory(@NotNull String categoryId) {
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        return this.getDao().getRecommendedByCategory(categoryId, 10);
    }

    /**
     * A null id yields null. When the id matches the track PageRoutes holds as current, that same
     * object is returned instead of a row read, so changes to it affect the current track.
     */
    @Nullable
    public final FeedMusic findMusic(@Nullable String id) {
        if (id == null) {
            return null;
        } else {
            return Intrinsics.areEqual(id, PageRoutes.getCurrentFeedMusic().getId()) ? PageRoutes.getCurrentFeedMusic() : this.getDao().getMusicById(id);
        }
    }

    public final void updateMusic(@NotNull FeedMusic... feedMusic) {
        Intrinsics.checkNotNullParameter(feedMusic, "feedMusic");
        BaseDao dao = this.getDao();
        // The varargs are copied into a new array before being handed to the DAO's update.
        FeedMusic[] copies = (FeedMusic[])((Collection)ArraysKt.asList(feedMusic)).toArray(new FeedMusic[0]);
        dao.update(Arrays.copyOf(copies, copies.length));
    }

    /**
     * Only merges into an existing row: returns null and writes nothing for an unknown id, and
     * unlike saveMusic leaves the time fields and categories as mergeFrom left them.
     */
    @Nullable
    public final FeedMusic mergeMusic(@NotNull FeedMusic feedMusic) {
        Intrinsics.checkNotNullParameter(feedMusic, "feedMusic");
        FeedMusic old = this.getDao().getMusicById(feedMusic.getId());
        if (old == null) {
            return null;
        } else {
            old.mergeFrom(feedMusic);
            this.getDao().insert(new FeedMusic[]{old});
            return old;
        }
    }
}
