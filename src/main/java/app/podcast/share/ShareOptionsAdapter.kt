/*
 * Shows share options as a grid of icon-and-title cells and turns a tap into one of five Listener
 * callbacks. setItems replaces the whole list and redraws every cell. Each bind attaches a click
 * action that dispatches the bound option by its icon id.
 */
package app.podcast.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.setClickAction
import com.talvaro.podcast.R

/**
 * The share sheet's grid. Options are told apart by their icons, so the sheet may list any of
 * them in any order; a tap reports the option through [listener].
 */
class ShareOptionsAdapter(private val listener: Listener) : RecyclerView.Adapter<ShareOptionsAdapter.Holder>() {

    interface Listener {
        fun onReport()
        fun onExportAudio()
        fun onShareFirst()
        fun onCopyData()
        fun onShareSecond()
    }

    private val items = ArrayList<ShareOption>()

    /**
     * The adapter keeps its own list, so later changes to the list passed in are not shown until
     * setItems is called again.
     */
    fun setItems(options: List<ShareOption>) {
        items.clear()
        items.addAll(options)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_share_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.icon.setImageResource(option.iconRes)
        holder.title.text = option.title
        holder.itemView.setClickAction { dispatch(option) }
    }

    /**
     * An option whose icon matches none of the five ids does nothing when tapped. Options sharing
     * an icon reach the same callback.
     */
    private fun dispatch(option: ShareOption) {
        when (option.iconRes) {
            R.drawable.b -> listener.onShareFirst()
            R.drawable.v0 -> listener.onShareSecond()
            R.drawable.R -> listener.onExportAudio()
            R.drawable.n0 -> listener.onCopyData()
            R.drawable.I2 -> listener.onReport()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With !!, a layout lacking these ids fails when the cell is created rather than when it
         * is bound.
         */
        val icon: ImageView = view.findViewById<ImageView>(R.id.share_option_icon)!!
        val title: TextView = view.findViewById<TextView>(R.id.share_option_title)!!
    }
}
