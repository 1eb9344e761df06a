/*
 * Defines the Room row for table tts_event_data, with seven fields: a string id as primary key,
 * three more required strings, two flags and a timestamp. Uploading is the only mutable field. The
 * constructor rejects null for any of the four strings, and equality, hashing and toString cover
 * all seven fields in declaration order. The copy and mask-taking helpers follow the Kotlin
 * data-class convention: each set bit in the mask picks a field's default or current value instead
 * of the passed argument.
 */
package app.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(
   tableName = "tts_event_data"
)
public final class TtsEvent {
   @NotNull
   @PrimaryKey
   public final String id;
   @NotNull
   public final String text;
   @NotNull
   public final String taskId;
   @NotNull
   public final String voiceType;
   public final boolean flush;
   /**
    * The only non-final field, so an instance can be marked with setUploading and written back
    * through update; the DAO's not-uploaded queries select rows where it is false.
    */
   public boolean uploading;
   public final long timestamp;

   public TtsEvent(@NotNull String id, @NotNull String text, @NotNull String taskId, @NotNull String voiceType, boolean flush, boolean uploading, long timestamp) {
      super();
      // Each check throws when its argument is null, so an instance never holds a null string.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(taskId, "taskId");
      Intrinsics.checkNotNullParameter(voiceType, "voiceType");
      this.id = id;
      this.text = text;
      this.taskId = taskId;
      this.voiceType = voiceType;
      this.flush = flush;
      this.uploading = uploading;
      this.timestamp = timestamp;
   }

   @NotNull
   public final String getId() {
      return this.id;
   }

   @NotNull
   public final String getText() {
      return this.text;
   }

   @NotNull
   public final String getTaskId() {
      return this.taskId;
   }

   @NotNull
   public final String getVoiceType() {
      return this.voiceType;
   }

   public final boolean getFlush() {
      return this.flush;
   }

   public final boolean getUploading() {
      return this.uploading;
   }

   /**
    * Also changes equals and hashCode results, since both include this field.
    */
   public final void setUploading(boolean uploading) {
      this.uploading = uploading;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   @NotNull
   public final String component1() {
      return this.id;
   }

   @NotNull
   public final String component2() {
      return this.text;
   }

   @NotNull
   public final String component3() {
      return this.taskId;
   }

   @NotNull
   public final String component4() {
      return this.voiceType;
   }

   public final boolean component5() {
      return this.flush;
   }

   public final boolean component6() {
      return this.uploading;
   }

   public final long component7() {
      return this.timestamp;
   }

   @NotNull
   public final TtsEvent copy(@NotNull String id, @NotNull String text, @NotNull String taskId, @NotNull String voiceType, boolean flush, boolean uploading, long timestamp) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(taskId, "taskId");
      Intrinsics.checkNotNullParameter(voiceType, "voiceType");
      return new TtsEvent(id, text, taskId, voiceType, flush, uploading, timestamp);
   }

   // Copies with the current values for every field selected by the bit mask.
   public static TtsEvent copy$default(
      TtsEvent event, String id, String text, String taskId, String voiceType, boolean flush, boolean uploading, long timestamp, int mask, Object handler
   ) {
      // Example: mask 95, which is 0x7F with bit 32 clear, keeps the passed uploading and copies
      // the other six fields from event.
      if ((mask & 1) != 0) {
         id = event.id;
      }

      if ((mask & 2) != 0) {
         text = event.text;
      }

      if ((mask & 4) != 0) {
         taskId = event.taskId;
      }

      if ((mask & 8) != 0) {
         voiceType = event.voiceType;
      }

      if ((mask & 16) != 0) {
         flush = event.flush;
      }

      if ((mask & 32) != 0) {
         uploading = event.uploading;
      }

      if ((mask & 64) != 0) {
         timestamp = event.timestamp;
      }

      return event.copy(id, text, taskId, voiceType, flush, uploading, timestamp);
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order as h = h * 31 + fieldHash, starting from the id's
      // hash; it uses the same seven fields as equals, so equal events hash alike.
      return (((((this.id.hashCode() * 31 + this.text.hashCode()) * 31 + this.taskId.hashCode()) * 31 + this.voiceType.hashCode()) * 31
                     + Boolean.hashCode(this.flush))
                  * 31
               + Boolean.hashCode(this.uploading))
            * 31
         + Long.hashCode(this.timestamp);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TtsEvent)) {
         return false;
      } else {
         TtsEvent event = (TtsEvent)other;
         // Compares fields in declaration order and returns false at the first difference, leaving
         // the timestamp comparison to decide the last case.
         if (!Intrinsics.areEqual(this.id, event.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, event.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.taskId, event.taskId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.voiceType, event.voiceType)) {
            return false;
         } else if (this.flush != event.flush) {
            return false;
         } else if (this.uploading != event.uploading) {
            return false;
         } else {
            return this.timestamp == event.timestamp;
         }
      }
   }

   @Override
   @NotNull
   public String toString() {
      return "TtsEvent(id=" + this.id + ", text=" + this.text + ", taskId=" + this.taskId + ", voiceType=" + this.voiceType + ", flush=" + this.flush
         + ", uploading=" + this.uploading + ", timestamp=" + this.timestamp + ")";
   }

   // Fills in a random id, false flags or the current time for the fields selected by the bit mask.
   public TtsEvent(String id, String text, String taskId, String voiceType, boolean flush, boolean uploading, long timestamp, int mask, DefaultConstructorMarker marker) {
      // Bits 2, 4 and 8 are never read, so text, taskId and voiceType always come from the
      // arguments. Example: mask 0x71 gives a fresh random UUID string as id, false for flush and
      // uploading, and the current time in milliseconds as timestamp.
      this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, text, taskId, voiceType, (mask & 0x10) != 0 ? false : flush,
         (mask & 0x20) != 0 ? false : uploading, (mask & 0x40) != 0 ? System.currentTimeMillis() : timestamp);
   }
}
