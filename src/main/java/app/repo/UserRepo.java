/*
 * Singleton wrapper over the user DAO for the stored user: insert, delete, read once, or observe
 * as LiveData.
 */
package app.repo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;

import app.dao.UserDao;
import app.feed.User;

import com.talvaro.podcast.room.PodcastDatabase;

public final class UserRepo {
    @NotNull
    public static final UserRepo instance = new UserRepo();

    public final UserDao getDao() {
        return PodcastDatabase.Companion.getUserDaoInstance();
    }

    public final void insertUser(@NotNull User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.getDao().insert(new User[]{user});
    }

    /**
     * A null user is ignored instead of being passed to the DAO.
     */
    public final void deleteUser(@Nullable User user) {
        if (user == null) {
            return;
        }
        this.getDao().delete(new User[]{user});
    }

    /**
     * May be null; observeUser gives a LiveData to watch instead.
     */
    @Nullable
    public final User getUser() {
        return getDao().getUser();
    }

    @NotNull
    public final LiveData<User> observeUser() {
        return getDao().observeUser();
    }
}
