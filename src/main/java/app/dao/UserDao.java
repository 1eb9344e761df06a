/*
 * Room DAO for the user table that adds two reads of the lowest-id row: one observed through
 * LiveData, one returned directly or as null.
 */
package app.dao;

import androidx.room.Query;
import androidx.room.Dao;

import androidx.lifecycle.LiveData;

import app.feed.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface UserDao extends BaseDao<User>{

    @Query("SELECT * FROM user ORDER BY id ASC LIMIT 1")
    @NotNull
    LiveData<User> observeUser();

    @Query("SELECT * FROM user ORDER BY id ASC LIMIT 1")
    @Nullable
    User getUser();

}
