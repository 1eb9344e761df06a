/*
 * Declares Room data access for the event_data table: read every row or only rows whose uploading
 * flag is 0, count those rows, and insert, update or delete events. Insert uses conflict strategy
 * 1 (REPLACE), so an existing id is overwritten.
 */
package app.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface EventDataDao {
   @Query("SELECT * FROM event_data")
   @NotNull
   List<Event> getAll();

   @Query("SELECT * FROM event_data WHERE uploading = 0")
   @NotNull
   List<Event> getNotUploaded();

   @Query("SELECT COUNT(*) FROM event_data WHERE uploading = 0")
   int countNotUploaded();

   @Insert(
      onConflict = 1
   )
   void insert(@NotNull Event... events);

   @Update
   void update(@NotNull Event... events);

   @Delete
   void delete(@NotNull Event... events);
}
