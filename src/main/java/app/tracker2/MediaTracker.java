/*
 * Turns audio playback into tracking events keyed by the last path segment. recordStartTime stores
 * a start time per audio name, reportPlayTime later removes it and reports the elapsed seconds,
 * and reportCount reports a single play. All three skip null paths and android.resource URIs. The
 * start times live in one static map shared by every caller, and reportPlayTime does nothing
 * unless recordStartTime ran earlier for the same name.
 */
package app.tracker2;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaTracker extends BaseTracker {
   @NotNull
   public static final String EVENT_COUNT = "count";
   @NotNull
   public static final String COUNT_LABEL = "音频统计";
   @NotNull
   public static final String KEY_AUDIO_NAME = "audio_name";
   @NotNull
   public static final String EVENT_CLICK = "click";
   @NotNull
   public static final String PLAY_TIME_LABEL = "播放时长统计";
   @NotNull
   public static final String KEY_PLAY_TIME = "play_time";
   @NotNull
   public static final MediaTracker INSTANCE = new MediaTracker();
   /**
    * Keyed by audio name rather than full path, so two paths with the same last segment share one
    * entry.
    */
   @NotNull
   public static final Map<String, Long> startTimes = new LinkedHashMap<>();

   /**
    * Resources addressed by the "android.resource" scheme yield null, so callers skip tracking
    * them; other paths are cut to the part after the last "/".
    */
   public final String getAudioName(String path) {
      // substringAfterLast falls back to the whole path when there is no slash, so "song.mp3"
      // stays "song.mp3".
      return !Intrinsics.areEqual(Uri.parse(path).getScheme(), "android.resource") ? StringsKt.substringAfterLast(path, "/", path) : null;
   }

   public final void reportPlayTime(@Nullable String path, long endTime) {
      if (path != null) {
         String audioName = this.getAudioName(path);
         if (audioName != null) {
            Map<String, Long> times = startTimes;
            Long start = times.get(audioName);
            if (start != null) {
               long startTime = start;
               // Removing before reporting means a second call without a new start time reports
               // nothing.
               startTimes.remove(audioName);
               // Example: start 10000 and end 12400 give 2400 / 1000 = 2.4, which rounds to 2.
               int playTime = MathKt.roundToInt((float)(endTime - startTime) / 1000.0F);
               this.reportEvent(
                  "click", "播放时长统计", MapsKt.mapOf(new Pair[]{TuplesKt.to("audio_name", audioName), TuplesKt.to("play_time", playTime)}), false
               );
            }
         }
      }
   }

   public final void reportCount(@Nullable String path) {
      if (path != null) {
         String audioName = this.getAudioName(path);
         if (audioName != null) {
            this.reportEvent("count", "音频统计", MapsKt.mapOf(TuplesKt.to("audio_name", audioName)), false);
         }
      }
   }

   public final void recordStartTime(@Nullable String path, long startTime) {
      if (path != null) {
         String audioName = this.getAudioName(path);
         if (audioName != null) {
            Map<String, Long> times = startTimes;
            // A later start for the same name overwrites the earlier one.
            times.put(audioName, startTime);
         }
      }
   }

   // The start time defaults to 0 when bit 2 of the mask is set.
   public static void recordStartTime$default(MediaTracker tracker, String path, long startTime, int mask, Object handler) {
      if ((mask & 2) != 0) {
         startTime = 0L;
      }

      tracker.recordStartTime(path, startTime);
   }
}
