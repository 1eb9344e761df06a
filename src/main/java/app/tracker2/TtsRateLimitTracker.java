/*
 * Reports a text-to-speech rate-limit hit as a tts_rate_limit event in the Quick Read category,
 * with task id, factory, voice type and error info as properties.
 */
package app.tracker2;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TtsRateLimitTracker extends BaseTracker {
   @NotNull
   public static final String QUICK_READ_CATEGORY = "Quick Read";
   @NotNull
   public static final String EVENT_RATE_LIMIT = "tts_rate_limit";
   @NotNull
   public static final String KEY_TASK_ID = "task_id";
   @NotNull
   public static final String KEY_TTS_FACTORY = "tts_factory";
   @NotNull
   public static final String KEY_VOICE_TYPE = "voice_type";
   @NotNull
   public static final String KEY_ERROR_INFO = "error_info";
   @NotNull
   public static final TtsRateLimitTracker INSTANCE = new TtsRateLimitTracker();

   public final void reportRateLimit(@NotNull String taskId, @NotNull String factory, @NotNull String voiceType, @Nullable String errorInfo) {
      Intrinsics.checkNotNullParameter(taskId, "taskId");
      Intrinsics.checkNotNullParameter(factory, "factory");
      Intrinsics.checkNotNullParameter(voiceType, "voiceType");
      // The crash flag is true here, unlike the media events; errorInfo may be null, so the
      // error_info entry can hold a null value.
      this.reportEvent(
         QUICK_READ_CATEGORY,
         EVENT_RATE_LIMIT,
         MapsKt.mapOf(
            new Pair[]{TuplesKt.to(KEY_TASK_ID, taskId), TuplesKt.to(KEY_TTS_FACTORY, factory), TuplesKt.to(KEY_VOICE_TYPE, voiceType), TuplesKt.to(KEY_ERROR_INFO, errorInfo)}
         ),
         true
      );
   }
}
