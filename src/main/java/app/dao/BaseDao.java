/*
 * Generic Room writes shared by every DAO here; onConflict 1 matches the INSERT OR REPLACE
 * statements that the implementations run.
 */
package app.dao;

import org.jetbrains.annotations.NotNull;

import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Delete;

public interface BaseDao<T> {
    @Insert(onConflict = 1)
    void insert(@NotNull T... entity);

    @Update
    void update(@NotNull T... entity);

    @Delete
    void delete(@NotNull T... entity);
}
