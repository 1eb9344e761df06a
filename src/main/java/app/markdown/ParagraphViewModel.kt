/*
 * Holds paged paragraphs for a feed as a StateFlow and a total length as LiveData. getParagraphs
 * builds a Pager whose ParagraphPagingSource receives lengthRequests, so totalLength follows
 * whatever values that source posts. Each emitted PagingData is stored into paragraphsState.
 */
package app.markdown

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.files.asLiveData
import com.talvaro.podcast.markdownreader.Paragraph
import com.talvaro.podcast.markdownreader.ParagraphPagingSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ParagraphViewModel : ViewModel() {

    /**
     * Starts empty so collectors have a value before the first getParagraphs call.
     */
    private val paragraphsState: MutableStateFlow<PagingData<Paragraph>> =
        MutableStateFlow(PagingData.empty())
    val paragraphs: StateFlow<PagingData<Paragraph>> = paragraphsState

    private val lengthRequests: MutableLiveData<Long> = MutableLiveData()

    private var paragraphsJob: Job? = null

    val totalLength: LiveData<Long> = lengthRequests.asLiveData()


    /**
     * Each call launches a new Pager collection; the earlier collection is cancelled first.
     */
    fun getParagraphs(feedId: String, initialKey: Long) {
        // Without this cancel, an older collection could keep overwriting paragraphsState with
        // another feed's pages.
        paragraphsJob?.cancel()
        paragraphsJob = viewModelScope.launch {
            val pagingConfig = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20,
                maxSize = 100,
            )
            // The factory builds a fresh source on each invalidation, and each one starts from the
            // same initialKey.
            Pager(pagingConfig, pagingSourceFactory = {
                ParagraphPagingSource(feedId, initialKey, lengthRequests)
            }).flow.cachedIn(viewModelScope).collectLatest {
                paragraphsState.value = it
            }
        }
    }

}
