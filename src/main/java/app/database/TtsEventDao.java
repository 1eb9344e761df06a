/*
 * Declares Room access for tts_event_data: read all rows or only those with uploading 0, count the
 * latter, and insert, update or delete events by id. Insert uses conflict strategy 1 (REPLACE), so
 * an existing id is overwritten.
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
public interface TtsEventDao {
   @Query("SELECT * FROM tts_event_data")
   @NotNull
   List<TtsEvent> getAll();

   @Query("SELECT * FROM tts_event_data WHERE uploading = 0")
   @NotNull
   List<TtsEvent> getNotUploaded();

   @Query("SELECT COUNT(*) FROM tts_event_data WHERE uploading = 0")
   int countNotUploaded();

   @Insert(
      onConflict = 1
   )
   void insert(@NotNull TtsEvent... events);

   @Update
   void update(@NotNull TtsEvent... events);

   @Delete
   void delete(@NotNull TtsEvent... events);
}
