/*
 * Shows a chat as a RecyclerView list in which position 0 holds the newest chat, because addChat
 * always inserts at the front. System chats (view type 1) appear in a typewriter view with
 * loading, content and retry states, and user chats (type 2) appear as plain text. showLoading,
 * showContent and showError change the flags of a SystemChat at position 0 and then rebind that
 * row, and bind turns those flags into view visibility. Taps and typing events from system rows go
 * to the one listener.
 */
package app.chat

import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.files.ImageLoader
import app.koin.getResources2
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingDelegate
import com.talvaro.podcast.R
import app.binding.TypewriterBinding
import com.talvaro.podcast.databinding.ItemChatUserBinding
import com.talvaro.podcast.widget.TypewriterView

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Receives events from system rows; onContentClick passes on the view, rectangle and character
     * reported by the typewriter callback.
     */
    interface MessageListener {

        fun onContentClick(contentView: View, charRect: RectF, char: String)

        fun onRetryClick()

        fun onTypingFinished()
    }

    /**
     * Ordered newest first, so index 0 is where addChat inserts and where the show and remove
     * methods look.
     */
    private val chats: MutableList<ChatMessage> = mutableListOf()
    /**
     * Read when an event fires, not at bind time, so it can be set after rows are bound; while it
     * is null, events are dropped.
     */
    var listener: MessageListener? = null

    inner class SystemMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by ViewBindingDelegate { TypewriterBinding.bind(itemView) }

        init {
            // Lets clickable spans inside the message text react to taps.
            binding.content.movementMethod = LinkMovementMethod.getInstance()
        }

        fun setMessage(message: Spanned) {
            binding.content.text = message
        }

        private fun onContainerClick(view: View) {
            listener?.onRetryClick()
        }

        /**
         * Each flag sets one part of the row independently. For example, after showError with
         * typing true (read false, expanded false, showing true), typing starts, the loading image
         * is hidden and the content is shown.
         */
        fun bind(message: SystemChat) {
            if (message.showing) {
                binding.content.startTyping()
            } else {
                binding.content.stopTyping()
            }
            if (message.read) {
                binding.loadingView.visibility = View.VISIBLE
                ImageLoader.load(binding.loadingView, R.drawable.loading)
            } else {
                binding.loadingView.isVisible = false
            }
            // expanded true hides the content and shows the retry container; this is the state
            // showContent sets.
            if (message.expanded) {
                binding.content.visibility = View.GONE
                binding.errorMessageContainer.visibility = View.VISIBLE
            } else {
                binding.errorMessageContainer.visibility = View.GONE
                binding.content.visibility = View.VISIBLE
            }
            setMessage(message.html)
            binding.content.callback = object : TypewriterView.TypewriterCallback {

                override fun onTouchDismiss() {
                    listener?.onTypingFinished()
                }

                override fun onCharRect(view: View, rectF: RectF, char: String) {
                    listener?.onContentClick(view, rectF, char)
                }
            }
            // start is 0 because the builder is empty, so the underline covers the whole retry
            // hint; the result is then copied into an immutable SpannedString.
            binding.errorMessage.text = SpannableStringBuilder().apply {
                val start = length
                val underLineSpan = UnderlineSpan()
                append(getResources2().getString(R.string.retry_hint))
                setSpan(underLineSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString.valueOf(it) }
            binding.errorMessageContainer.setClickAction(::onContainerClick)
        }
    }

    inner class UserMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by ViewBindingDelegate { ItemChatUserBinding.bind(itemView) }

        fun bind(message: UserChat) {
            binding.content.text = message.message
        }
    }

    fun addChat(chat: ChatMessage) {
        chats.add(0, chat)
        notifyItemInserted(0)
    }

    fun removeErrorChat() {
        // Returns quietly when the list is empty or the first chat is not a SystemChat.
        val errorChat = chats.firstOrNull() as? SystemChat ?: return
        // Removes the chat only while it is in the expanded state, which bind shows as the retry
        // container.
        if (errorChat.expanded) {
            chats.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    /**
     * Copies the elements into this adapter's own list, so later changes to values do not change
     * the rows.
     */
    fun setChats(values: List<ChatMessage>) {
        this.chats.clear()
        this.chats.addAll(values)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chats.size

    override fun getItemId(position: Int): Long {
        // Out-of-range positions and null ids give 0, and different ids can hash to the same
        // value.
        return chats.getOrNull(position)?.id?.hashCode()?.toLong() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions give 0, which onCreateViewHolder rejects with an error.
        return chats.getOrNull(position)?.type ?: 0
    }

    fun showLoading() {
        // read true is the state bind shows as the animated loading image; the message is also
        // cleared.
        chats.firstOrNull()?.let { it as? SystemChat }?.apply {
            expanded = false
            showing = false
            read = true
            message = ""
        }
        notifyItemChanged(0)
    }

    fun showContent() {
        chats.firstOrNull()?.let { it as? SystemChat }?.apply {
            expanded = true
            showing = false
            read = false
        }
        notifyItemChanged(0)
    }

    fun showError(error: String, typing: Boolean) {
        chats.firstOrNull()?.let { it as? SystemChat }?.apply {
            updateMessage(error, null)
            read = false
            expanded = false
            showing = typing
        }
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SystemMessageViewHolder) {
            // The cast depends on the type: 1 always belonging to a SystemChat, and 2 to a
            // UserChat.
            holder.bind(chats[position] as SystemChat)
        } else if (holder is UserMessageViewHolder) {
            holder.bind(chats[position] as UserChat)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: system message, 2: user message
        return when (viewType) {
            2 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_chat_user, parent, false)
                UserMessageViewHolder(view)
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_chat_system, parent, false)
                SystemMessageViewHolder(view)
            }

            else -> error("Unknown view type:$viewType")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. A Spanned payload swaps the text without a full
        // rebind, so the flags, callback and retry hint stay as they were last bound.
        val payload = payloads.firstOrNull() as? Spanned
        if (payload == null) {
            onBindViewHolder(holder, position)
            return
        }
        // User rows ignore Spanned payloads.
        if (holder is SystemMessageViewHolder) {
            holder.setMessage(payload)
        }
    }
}
