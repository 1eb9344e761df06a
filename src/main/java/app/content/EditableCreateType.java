package app.content;

import annotations.NotNull;

/**
 * A draft whose voice type can be changed in place.
 */
public interface EditableCreateType extends ContentItem {
   void selectVoice(@NotNull String voiceType);

   @NotNull
   String getVoiceType();
}
