/*
 * Runs a search screen that grows a bottom spacer with the soft keyboard and sends the query, plus
 * two toggle states, as JSON to the presenter. KeyboardHeightObserver reports heights to
 * onKeyboardHeightChanged, which counts a height above a quarter of the screen as shown and goes
 * back when the keyboard closes. Observing starts in onResume and stops in onPause or on submit,
 * and keyboardVisible carries the last known state between these calls. Toggle states can be
 * restored from a fragment result whose "search_model" JSON is parsed back into SearchModel.
 */
package com.talvaro.podcast.ui.cyrolia.search

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.updateLayoutParams
import app.base.BaseFragment
import app.clipboard.KeyboardUtils
import app.config2.PageRoutes
import app.drawable.BackgroundDrawable
import app.gson.Gsons
import app.inputdialog.SearchViewModel
import app.model.SearchModel
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.ChatBinding as FragmentSearchBinding
import com.talvaro.viewbinding.ViewBindingProperty
import com.google.gson.reflect.TypeToken

/**
 * 搜索页。
 *
 * 根据软键盘高度调整底部留白；提交搜索时把输入内容和开关状态序列化为 JSON 交给 ViewModel。
 */
class SearchFragment :
    BaseFragment<SearchViewModel>() {

    // ── ViewBinding ──────────────────────────────────────────────────────────
    private val binding by ViewBindingProperty {
        // A bind failure yields null, so every use of binding below is null-safe.
        try {
            view?.let { FragmentSearchBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Built once on first use; it is null if the fragment has no activity at that moment, and then
     * observing is skipped.
     */
    private val keyboardHelper by lazy { createKeyboardHelper(this) }
    private var keyboardVisible = false

    override var containerId: Int = R.id.F8
    override val layoutId: Int = R.layout.chat

    // ── Lifecycle overrides ──────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // Observation is tied to the view lifecycle, so it stops with the view even if onPause is
        // missed.
        binding?.input?.let { keyboardHelper?.startObserving(it, viewLifecycleOwner.lifecycle) }
        // The keyboard is raised 150 ms after resume through restoreFocus.
        binding?.root?.postDelayed({ restoreFocus(this) }, 150)
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper?.stopObserving()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding?.let {
            val inputBackground = BackgroundDrawable()
            inputBackground.setFraction(1f)
            it.inputBackground.background = inputBackground
            // Registered with the view lifecycle owner, so results arrive only while this view
            // exists.
            parentFragmentManager.setFragmentResultListener(REQUEST_KEY, viewLifecycleOwner) { requestKey, bundle ->
                onSearchResult(it, requestKey, bundle)
            }
            it.backButton.setClickAction {
                navigateBack()
            }
            // Both toggles are hidden unless search options are enabled; hidden buttons stay
            // unselected unless a result restores them, so submit sends false for them.
            it.deepThinkButton.visibility = if (PageRoutes.isSearchOptionEnabled()) View.VISIBLE else View.GONE
            it.deepThinkButton.setClickAction { _ -> toggleDeepThink(it) }
            it.networkModeButton.visibility = if (PageRoutes.isSearchOptionEnabled()) View.VISIBLE else View.GONE
            it.networkModeButton.setClickAction { _ -> toggleNetworkMode(it) }
            // Only the search action is consumed; blank input is consumed but not sent, and "
            // cats " is sent as "cats".
            it.input.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val input = it.input.text?.toString().orEmpty()
                        if (!input.isBlank()) {
                            submitSearch(input.trim())
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun submitSearch(input: String) {
        // Clearing keyboardVisible and stopping the observer before hiding the keyboard keeps the
        // hide from being read as a user close, which would call navigateBack.
        keyboardVisible = false
        binding?.bottomSpace?.updateLayoutParams {
            height = 1
        }
        KeyboardUtils.instance.hideKeyboard(binding?.input)
        keyboardHelper?.stopObserving()
        val isDeepThinkMode = binding?.deepThinkButton?.isSelected == true
        val isNetworkMode = binding?.networkModeButton?.isSelected == true
        // The presenter receives the JSON form of SearchModel(input, deepThink, networkMode).
        presenter.search(
            this,
            Gsons.gson.toJson(
                SearchModel(
                    input,
                    isDeepThinkMode,
                    isNetworkMode
                )
            )
        )
    }

    companion object {

        const private val REQUEST_KEY = "search_result"

        internal fun onSearchResult(
            it: FragmentSearchBinding,
            requestKey: String,
            bundle: Bundle
        ) {
            // A missing key and malformed JSON both give null, which leaves both buttons as they
            // are.
            val model: SearchModel? = try {
                val json =
                    bundle.getString("search_model")
                if (json != null) {
                    Gsons.gson.fromJson(
                        json,
                        SearchModelTypeToken().type
                    )
                } else {
                    null
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } catch (e2: JsonParseException) {
                e2.printStackTrace()
                null
            }

            if (model != null) {
                it.deepThinkButton.isSelected =
                    model.deepThink
                it.networkModeButton.isSelected =
                    model.networkMode
            }
        }

        /**
         * The TypeToken subclass supplies the SearchModel type for Gson.
         */
        private class SearchModelTypeToken : TypeToken<SearchModel>()

        private fun createKeyboardHelper(f: SearchFragment): KeyboardHeightObserver? {
            val activity = f.activity ?: return null
            val keyboardHelper = KeyboardHeightObserver(activity)
            /**
             * The screen height is cached in this closure on the first callback; the activity must
             * be a ContextThemeWrapper or that callback throws.
             */
            var screenHeight = 0

            keyboardHelper.setKeyboardListener { keyboardHeight ->
                if (screenHeight == 0) {
                    screenHeight = when (activity) {
                        is ContextThemeWrapper -> {
                            activity.resources.displayMetrics.heightPixels
                        }
                        else -> throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                    }
                }
                onKeyboardHeightChanged(screenHeight, f, keyboardHeight)
            }
            return keyboardHelper
        }

        private fun onKeyboardHeightChanged(
            screenHeight: Int,
            f: SearchFragment,
            keyboardHeight: Int
        ) {
            val wasVisible = f.keyboardVisible
            // Integer division sets the threshold: with a 2400 px screen it is 600, so 700 counts
            // as shown and 500 does not.
            f.keyboardVisible = keyboardHeight > screenHeight /
                    4
            Timber.i("keyboardHeight:$keyboardHeight")

            // Reports that keep the same state do nothing, so the spacer keeps the height from the
            // first report after the keyboard opened.
            if (wasVisible == f.keyboardVisible) {
                return
            }

            // when keyboard pops up
            if (f.keyboardVisible) {
                f.binding?.bottomSpace?.updateLayoutParams {
                    height = keyboardHeight
                }
            } else {
                f.binding?.bottomSpace?.updateLayoutParams {
                    height = 1
                }
                KeyboardUtils.instance.hideKeyboard(f.binding?.input)
                // Closing the keyboard while observing also leaves the screen.
                f.navigateBack()
            }
        }

        private fun restoreFocus(f: SearchFragment) {
            KeyboardUtils.instance.showKeyboard(f.binding?.input)
        }

        private fun toggleDeepThink(it: FragmentSearchBinding) {
            it.deepThinkButton.run {
                isSelected = !isSelected
            }
        }

        private fun toggleNetworkMode(it: FragmentSearchBinding) {
            it.networkModeButton.run {
                isSelected = !isSelected
            }
        }
    }
}
