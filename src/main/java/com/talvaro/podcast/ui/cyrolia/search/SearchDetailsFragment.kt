/*
 * Runs a conversational search screen. It decodes a SearchModel from the arguments, starts its
 * query through SearchViewModel, and pushes each streamed KnowledgeQuestion into
 * SearchDetailsAdapter. Adapter callbacks start new searches, retries and refreshes, open source
 * and report dialogs, or hand the view model's thought to the presenter and CyroLiaViewModel.
 * CyroLiaViewModel's success payload goes on to presenter.onItemReady. The autoScroll flag is
 * shared by the touch listener, the message observer and the search methods, and the back button
 * returns the possibly edited model as JSON through a fragment result.
 */
package com.talvaro.podcast.ui.cyrolia.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.FragmentSearchDetailsBinding
import com.talvaro.podcast.net.PayloadState as Resource
import com.talvaro.viewbinding.viewBinding
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.inputdialog.InputDialogFragment
import app.base.SearchDetailsHost
import app.model.KnowledgeQuestion
import app.model.SourceResult
import app.model.SearchModel
import app.dialog.ReportDialogFragment
import podcast.search.details.SearchDetailsAdapter
import app.ui.widget.setClickAction
import app.ui.widget.setStatusBarColor
import app.gson.Gsons
import search.viewmodel.SearchViewModel

class SearchDetailsFragment : BaseFragment<SearchDetailsHost>() {

    private val binding by viewBinding {
        FragmentSearchDetailsBinding.bind(it)
    }

    /**
     * Decoded lazily, so one instance lives for the fragment; a JSON parse or syntax error yields
     * null. onSearch edits this instance, retry reads its flags, and the back button serializes
     * it.
     */
    private val detailModel: SearchModel? by lazy {
        val json = arguments?.getString(MODEL_KEY)
        try {
            Gsons.gson.fromJson<SearchModel?>(json ?: "", object : TypeToken<SearchModel?>() {}.type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    private val viewModel: SearchViewModel by viewModels()
    private val resultViewModel: CyroLiaViewModel by viewModels()

    override var containerId: Int = R.id.container

    private val adapter = SearchDetailsAdapter(object : SearchDetailsAdapter.Callback {
        override fun onReport() {
            val dialog = ReportDialogFragment()
            dialog.show(childFragmentManager, "report_dialog")
        }

        override fun onSearch() {
            // While a search is running, the input dialog is not opened at all.
            if (viewModel.isSearching()) {
                return
            }

            val dialog = InputDialogFragment()
            // The chosen flags are written into detailModel so a later retry and the back result
            // use them.
            dialog.onInputConfirmed = { question, deepThink, network ->

                detailModel?.isDeepThink = deepThink
                detailModel?.isNetworkMode = network

                search(question, deepThink, network)
            }
            dialog.show(childFragmentManager, "input_dialog")
        }

        override fun onRetry(query: String) {
            retry(query)
        }

        override fun onSourcesClick(sourceList: List<SourceResult>) {
            SearchSourceDialogFragment.show(
                childFragmentManager, viewModel.lastQuery, sourceList
            )
        }

        override fun onGenerate() {
            // Each of the thought, the presenter's result and a SearchItem createType is required;
            // if any is missing, the tap does nothing.
            val thought = viewModel.thought ?: return
            val single = presenter.cyroLiaFrom(this@SearchDetailsFragment, thought) ?: return
            val item = navigationViewModel.createType as? ContentItem.SearchItem ?: return
            resultViewModel.cyroLiaFromSingle(single, item)
        }

        override fun onRefresh(query: String) {
            refresh(query)
        }

        override fun onRecommendClick(recommend: String) {
            if (viewModel.isSearching()) {
                return
            }

            search(recommend, false, false)
        }

    })

    override val layoutId: Int
        get() = R.layout.fragment_search_details

    private var autoScroll = true

    /**
     * Reads autoScroll on every update, so whether the list follows new content depends on the
     * flag's value at that moment.
     */
    private val observer = Observer<KnowledgeQuestion> { value ->
        adapter.updateCurrent(value, autoScroll)
    }

    /**
     * Posted by the touch listener to turn auto-scroll back on after the user lets go of the list.
     */
    private val resumeRunnable = Runnable {
        autoScroll = true
    }

    /**
     * Stays false after the first initViews, so a recreated view on the same fragment instance
     * does not repeat the initial query.
     */
    private var firstLoad: Boolean = true

    private var isDeepThink: Boolean = false
    private var isNetworkMode: Boolean = false

    override fun observeState() {
        val binding = binding ?: return
        // Registered with observeForever rather than the view lifecycle, so it keeps firing until
        // onDestroyView removes it.
        viewModel.messages.observeForever(observer)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is Resource.PayloadError) {
                adapter.markError()
            }
        }
        resultViewModel.getStateData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource.PayloadStart -> {
                    binding.checkLoadingView.isVisible = true
                }

                is Resource.PayloadSuccess -> {
                    binding.checkLoadingView.isVisible = false
                    // If the payload is not a Pair, the lambda returns with the loading view
                    // already hidden and no item is passed on.
                    val pair = state.payload as? Pair<ContentItem, FeedMusic> ?: return@observe
                    presenter.onItemReady(this@SearchDetailsFragment, pair.first, pair.second)
                }

                is Resource.PayloadError -> {
                    binding.checkLoadingView.isVisible = false
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        setStatusBarColor(Color.WHITE)

        binding.backButton.setClickAction {
            setFragmentResult(
                RESULT_KEY,
                bundleOf(MODEL_KEY to Gsons.gson.toJson(detailModel))
            )
            navigateBack()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
        // Pause auto-scroll while the list is touched; resume 3 seconds after release.
        binding.recyclerView.setOnTouchListener { _, event ->
            autoScroll = false
            // Example: the user releases at time t, so auto-scroll resumes at t + 3000 ms.
            // removeCallbacks drops an earlier pending runnable, so a second release restarts the
            // 3-second window instead of an older timer resuming early.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                binding.root.removeCallbacks(resumeRunnable)
                binding.root.postDelayed(resumeRunnable, 3000)
            }
            // Returning false leaves the event unconsumed, so RecyclerView still scrolls normally.
            false
        }

        val model = detailModel
        if (firstLoad && model != null) {
            isDeepThink = model.isDeepThink
            isNetworkMode = model.isNetworkMode
            search(model.query, model.isDeepThink, model.isNetworkMode)
            firstLoad = false
        }

    }

    override fun onDestroyView() {
        viewModel.messages.removeObserver(observer)
        super.onDestroyView()
    }

    /**
     * Adds a new question row before the request, so streamed updates have an entry to fill.
     */
    private fun search(query: String, deepThink: Boolean, network: Boolean) {
        autoScroll = true
        adapter.addQuestion(query, deepThink)
        viewModel.searchV3(query, deepThink, network, false)
    }

    private fun retry(query: String) {
        val model = detailModel ?: return
        // Resets the last entry instead of adding a new one, and leaves autoScroll unchanged.
        adapter.resetLast()
        viewModel.searchV3(query, model.isDeepThink, model.isNetworkMode, false)
    }

    private fun refresh(query: String) {
        autoScroll = true
        adapter.resetLast()
        // Unlike search and retry, passes true as the last argument. It uses the flags copied from
        // the initial model, not ones later changed in the dialog.
        viewModel.searchV3(query, isDeepThink, isNetworkMode, true)
    }

    /**
     * MODEL_KEY names both the incoming argument and the JSON in the returned bundle. RESULT_KEY
     * is the fragment-result key set by the back button.
     */
    companion object {
        const val MODEL_KEY = "search_model"
        const val RESULT_KEY = "search_result"
    }
}
