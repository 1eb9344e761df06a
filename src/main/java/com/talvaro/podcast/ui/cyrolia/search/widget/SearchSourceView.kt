/*
 * Shows how many search sources were found and keeps a copy of those results in sources. Each
 * setup call replaces the stored results and updates the title count.
 */
package com.talvaro.podcast.ui.cyrolia.search.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ViewSearchSourceBinding
import com.talvaro.viewbinding.inflateBinding
import app.model.SourceResult

class SearchSourceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bindingDelegate = inflateBinding(ViewSearchSourceBinding::inflate)
    private val binding: ViewSearchSourceBinding by bindingDelegate

    /**
     * Public and mutable, but setup overwrites its contents, so outside changes last only until
     * the next call.
     */
    val sources = mutableListOf<SourceResult>()

    fun setup(list: List<SourceResult>) {
        val binding = binding

        // Clearing before adding copies the given results into this list rather than appending to
        // earlier ones.
        sources.clear()
        sources.addAll(list)

        // The count is formatted into a string resource, for example three results pass 3 to
        // search_source_count.
        binding.title.text = context.getString(R.string.search_source_count, sources.size)
    }

}
