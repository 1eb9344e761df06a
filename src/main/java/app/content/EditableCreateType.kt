/*
 * A sealed kind of content item on which a voice type can be chosen and read back.
 */
package app.content

sealed interface EditableCreateType : ContentItem {
   fun selectVoice(voiceType: String)

   val selectedVoice2: String
}
