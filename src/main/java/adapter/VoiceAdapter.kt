package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.ReaderManager
import app.files.ImageLoader
import app.model.Voice
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ItemVoiceBinding

/**
 * Grid of voices (avatar, name, description, preview button). A tap selects the voice unless
 * [onClickItem] answers false (a full selection); in [Mode.Reader] one voice is selected at a time
 * and it starts as the reader's current voice.
 */
class VoiceAdapter(
    private val mode: Mode,
    private val onClickItem: (Voice) -> Any?,
    private val onClickPlay: (Voice) -> Unit = {},
) : RecyclerView.Adapter<VoiceAdapter.Holder>() {

    enum class Mode { DEFAULT, Reader }

    private val voices = mutableListOf<Voice>()
    private var selectedId: String? = null

    fun setVoices(list: List<Voice>?) {
        voices.clear()
        list?.let { voices.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Shows [list] and selects the reader's current voice in it; returns that voice, or null (none
     * selected) when the current voice is not listed, so that what shows selected is what reads.
     */
    fun pickVoice(list: List<Voice>?): Voice? {
        // Unlike setVoices, this does not notify; the caller redraws.
        voices.clear()
        list?.let { voices.addAll(it) }
        val currentId = ReaderManager.getReaderVoice().voiceTypeAlias
        val found = voices.firstOrNull { it.voiceTypeAlias == currentId }
        selectedId = found?.voiceTypeAlias
        return found
    }

    /** Marks the voice with [id] as the selected one and redraws the list. */
    fun setSelectedId(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    /** Drops the voices and the selection; the adapter shows nothing until given voices again. */
    fun release() {
        voices.clear()
        selectedId = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = voices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_voice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(voices[position])

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemVoiceBinding.bind(view)

        fun bind(voice: Voice) {
            binding.name.text = voice.name
            binding.description.text = voice.description
            ImageLoader.load(binding.avatar, voice.avatar)
            // A voice without an alias never shows as selected, even when selectedId is null.
            binding.root.isSelected = voice.voiceTypeAlias != null && voice.voiceTypeAlias == selectedId
            binding.playButton.setClickAction { onClickPlay(voice) }
            binding.root.setClickAction {
                // Only a literal false blocks the selection; true, null or Unit all select.
                if (onClickItem(voice) == false) return@setClickAction
                // In Reader mode, tapping the selected voice redraws again. In the other mode,
                // tapping it does nothing.
                if (mode == Mode.Reader || selectedId != voice.voiceTypeAlias) {
                    selectedId = voice.voiceTypeAlias
                    // The whole list is redrawn, so the previously selected voice is drawn as
                    // unselected.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
