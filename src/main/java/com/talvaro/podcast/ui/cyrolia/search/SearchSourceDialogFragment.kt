/*
 * Shows a list of search source results in a dialog, with the search query as its description. The
 * companion show() packs the query and a JSON form of the list into the fragment's arguments.
 * onCreate sets the dialog style, onCreateDialog sets the window animation, layout height and dim,
 * and onViewCreated calls setupViews to attach the adapter. The adapter reads sourceList, which is
 * parsed lazily from the arguments on first use. Tapping a row opens its link in WebActivity.
 */
package com.talvaro.podcast.ui.cyrolia.search

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gson.Gsons
import app.model.SourceResult
import app.resources.dpToPxInt
import app.ui.widget.setClickAction
import app.window.setLayoutSize
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.DialogFragmentSearchSourceBinding
import com.talvaro.podcast.databinding.ItemSearchSourceBinding
import com.talvaro.podcast.web.WebActivity
import com.talvaro.viewbinding.ViewBindingDelegate
import com.talvaro.viewbinding.ViewBindingProperty
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class SearchSourceDialogFragment : DialogFragment() {

    /**
     * Resolves to null when the view does not exist yet or binding throws, so setupViews then does
     * nothing at all.
     */
    private val binding: DialogFragmentSearchSourceBinding? by ViewBindingProperty {
        try {
            DialogFragmentSearchSourceBinding.bind(view ?: return@ViewBindingProperty null)
        } catch (_: Exception) {
            null
        }
    }
    private val query by lazy {
        arguments?.getString(ARG_QUERY)
    }

    companion object {

        /**
         * The list goes in as a JSON string so it can travel in the Bundle. The sourceList
         * property parses it back with the same Gsons.gson instance.
         */
        fun show(fragmentManager: FragmentManager, query: String?, sourceList: List<SourceResult>) {
            val fragment = SearchSourceDialogFragment()
            fragment.arguments = bundleOf(
                ARG_QUERY to query,
                ARG_SOURCE_LIST_JSON to Gsons.gson.toJson(sourceList)
            )
            fragment.show(fragmentManager, "search_source_dialog")
        }

        const val ARG_QUERY = "query"
        const val ARG_SOURCE_LIST_JSON = "source_list_json"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here because it must be called before onCreateDialog builds the dialog, or
        // the style has no effect.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.SearchSourceDialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_search_source, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null, so each safe call skips its step rather than failing.
        dialog.window?.attributes?.windowAnimations =
            com.google.android.material.R.style.Animation_Design_BottomSheetDialog
        dialog.window?.setLayoutSize(
            height = -1
        )
        dialog.window?.setDimAmount(0.3f)
        return dialog
    }


    private fun setupViews() {
        // Binding sets up the layout manager, item decoration and adapter here, once per created
        // view.
        binding?.apply {
            description.text = query
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.addItemDecoration(SpacingItemDecoration())
            recyclerView.adapter = adapter
            closeButton.setClickAction {
                dismiss()
            }
        }
    }

    /**
     * The adapter is built with the fragment, before any view exists. It only reads sourceList
     * when the RecyclerView asks for items.
     */
    private val adapter = Adapter()
    /**
     * Falls back to an empty list when the argument is missing, the JSON is malformed, or it
     * decodes to null (for example "null"). JsonSyntaxException is a subclass of
     * JsonParseException, so its catch has to come first.
     */
    private val sourceList by lazy {
        val typeToken = object : TypeToken<List<SourceResult>>() {}
        val json = arguments?.getString(ARG_SOURCE_LIST_JSON)
        val list = if (json == null) null else try {
            Gsons.gson.fromJson<List<SourceResult>>(json, typeToken.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
        list ?: emptyList()
    }


    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // getOrNull skips positions outside the list, which leaves such a row unbound instead
            // of throwing.
            sourceList.getOrNull(position)?.let { holder.bind(it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_source, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return sourceList.size
        }

    }

    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding by ViewBindingDelegate {
            ItemSearchSourceBinding.bind(itemView)
        }

        fun bind(item: SourceResult) {
            binding.apply {
                // The click action is set again on every bind because holders are recycled. A
                // stale listener would otherwise open an earlier item's link.
                root.setClickAction {
                    // A result without a URL makes its row do nothing when tapped.
                    val link = item.urlValue ?: return@setClickAction
                    WebActivity.launch(root.context, link)
                }
                title.text = item.titleValue
                description.text = item.contentValue
            }
        }
    }

    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        private val horizontalSpacing = 6f.dpToPxInt
        private val verticalSpacing = 20f.dpToPxInt
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The rect is set as left, top, right, bottom. Each item gets 20dp on the left and
            // right and 6dp above and below, so neighbouring items end up 12dp apart.
            outRect.set(verticalSpacing, horizontalSpacing, verticalSpacing, horizontalSpacing)
        }
    }

}
