/*
 * Lets the user pick a language and a voice for each announcer, then starts a compose request.
 * Language chips (LanguageAdapter) and announcer pages (ViewPager2 with AnnouncerListFragment) are
 * both built from supportLanguage, and selectFirstLanguage or a chip tap rebuilds the pages for
 * the chosen language. Each page posts its pick to the CyroLiaViewModel scoped to this fragment.
 * observeState forwards that pick to navigationViewModel.putSelectedVoice. The compose button
 * sends navigationViewModel.createType to the view model, and stateData then toggles the loading
 * view and the button. A user emission after the first reloads the style list, which can replace
 * voiceSelection and the languages.
 */
package com.talvaro.podcast.ui.cyrolia

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.widget.setClickAction
import app.resources.DimensionKt.dpToPxInt
import app.koin.getApplication
import app.gson.Gsons
import app.binding.EditPageBinding
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.feed.User
import app.model.GenerateStyleResult
import app.model.SupportLanguage
import app.model.Voice
import app.model.VoiceSettings
import app.repo.UserRepo
import app.router.core.startFragmentIntent
import app.router.core.newIntent
import app.files.MutableLazyKt.mutableLazy
import app.base.BaseFragment
import app.base.ComposePresenter
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.ui.clone.list.VoiceCloneListActivity
import com.talvaro.viewbinding.ViewBindingProperty as ViewBindingPropertyDelegate
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.UUID
import adapter.VoiceAdapter
import search.viewmodel.PodcastViewModel as SynthesisViewModel

class VoiceListFragment : BaseFragment<ComposePresenter>() {
    /**
     * Holds the UUID generated on the last user emission; it stays null until the first one
     * arrives.
     */
    private var requestId: String? = null

    /**
     * Binds the fragment's current view; yields null when there is no view or binding throws, so
     * every caller goes through binding?.
     */
    private val binding by ViewBindingPropertyDelegate {
        view?.let {
            try {
                EditPageBinding.bind(it)
            } catch (e: Exception) {
                null
            }
        }
    }
    private val voiceViewModel by viewModels<CyroLiaViewModel>()
    private val synthesisViewModel by viewModels<SynthesisViewModel>()

    override var containerId: Int = R.id.Gb

    override val layoutId: Int = R.layout.x0

    private var selectedLanguageCode: String? = null

    /**
     * Filled on first read from voiceSelection's languageAlias (empty if none), and reassignable
     * later by handleLanguagesLoaded.
     */
    private var supportLanguage: List<SupportLanguage> by mutableLazy { getCurrentLanguages() }
    /**
     * Read once from the arguments; false when there are no arguments or the key is absent.
     */
    private val isBackClearStyle: Boolean by lazy {
        readBackClearStyle()
    }

    /**
     * When the flag is set, the chosen style is cleared before the normal back handling runs.
     */
    override fun onBackPressed(): Boolean {
        if (isBackClearStyle) navigationViewModel.voiceSelection = null
        return super.onBackPressed()
    }

    /**
     * The edit mode is applied once before the listener is set, so taskType matches the radio
     * button that is already checked.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding?.let { viewBinding ->
            viewBinding.generateLoading.visibility = View.GONE
            viewBinding.backButton.setClickAction(this::onBackClicked)
            viewBinding.composeButton.setClickAction { view ->
                onComposeClicked(viewBinding, view)
            }
            viewBinding.voiceCloneButton.setClickAction(this::onVoiceCloneClick)
            // Apply current edit-mode selection to ViewModel
            applyEditMode(viewBinding.radioGroupEdit.checkedRadioButtonId)
            // Update ViewModel when user changes selection
            viewBinding.radioGroupEdit.setOnCheckedChangeListener { _, checkedId ->
                applyEditMode(checkedId)
            }
            selectFirstLanguage()
        }
    }

    /**
     * All observers use viewLifecycleOwner; if binding is null, none are registered.
     */
    override fun observeState() {
        binding?.run {
            voiceViewModel.selectedVoices.observe(viewLifecycleOwner, this@VoiceListFragment::onVoiceSettingChanged)
            voiceViewModel.stateData.observe(viewLifecycleOwner) { state ->
                handleComposeState(this, state)
            }
            synthesisViewModel.createTypeList.observe(viewLifecycleOwner) { list ->
                handleLanguagesLoaded(this, list)
            }
            UserRepo.instance.observeUser().observe(viewLifecycleOwner) { user ->
                handleRequestIdChanged(this, user)
            }
        }
    }

    /**
     * PayloadStart disables the button and shows loading. PayloadSuccess only hides loading, so
     * the button stays disabled. PayloadError re-enables it.
     */
    private fun handleComposeState(
        binding: EditPageBinding,
        state: PayloadState
    ) {
        when (state) {
            is PayloadState.PayloadStart -> {
                binding.composeButton.isEnabled = false
                binding.generateLoading.visibility = View.VISIBLE
            }

            is PayloadState.PayloadSuccess -> {
                binding.generateLoading.visibility = View.GONE
                // An unchecked cast: a payload of another type leaves the button disabled.
                val payload = state.payload as? Pair<ContentItem, FeedMusic> ?: return
                presenter.onComposeSuccess(this, payload.first, payload.second)
            }

            is PayloadState.PayloadError -> {
                binding.composeButton.isEnabled = true
                binding.generateLoading.visibility = View.GONE
            }
        }
    }

    /**
     * The button is re-enabled and loading hidden even when nothing matches. Items are matched by
     * titleAlias: with voiceSelection "A" and a list holding an item "A", that item replaces the
     * selection and the language chips restart at its first language.
     */
    private fun handleLanguagesLoaded(
        binding: EditPageBinding,
        list: List<GenerateStyleResult>?
    ) {
        binding.composeButton.isEnabled = true
        binding.generateLoading.visibility = View.GONE
        val result = list?.find { item ->
            val currentVoice = navigationViewModel.voiceSelection?.titleAlias
            currentVoice == item.titleAlias
        }
        // No match leaves the current selection and language list untouched.
        result ?: return
        navigationViewModel.voiceSelection = result
        supportLanguage = result.languageAlias ?: emptyList()
        selectFirstLanguage()
    }

    // Every user emission after the first one disables composing and reloads the styles
    private fun handleRequestIdChanged(binding: EditPageBinding, user: User?) {
        val uuid = UUID.randomUUID().toString()
        if (requestId != null && requestId != uuid) {
            binding.composeButton.isEnabled = false
            synthesisViewModel.loadCreateTypes()
        }
        requestId = uuid
    }

    /**
     * The pair is (announcer name, voice type), as posted by AnnouncerListFragment.
     */
    private fun onVoiceSettingChanged(pair: Pair<String?, String?>) {
        navigationViewModel.putSelectedVoice(pair.first, pair.second)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Does nothing without a createType; the seek bar position is copied into textMode before the
     * request.
     */
    private fun onComposeClicked(binding: EditPageBinding, view: View) {
        val createType = navigationViewModel.createType ?: return
        createType.textMode = binding.seekBar.progress.toInt()
        // SearchItem drafts use the settings request; every other ContentItem uses the personal
        // one.
        if (createType is ContentItem.SearchItem) {
            voiceViewModel.cyroLiaWithSettings(createType)
        } else {
            voiceViewModel.cyroLiaWithPersonal(createType)
        }
    }

    /**
     * R.id.i7 maps to "edit_script"; any other id, including -1 when nothing is checked, maps to
     * "through". With no createType the call has no effect.
     */
    private fun applyEditMode(checkedId: Int) {
        if (checkedId == R.id.i7) {
            navigationViewModel.createType?.taskType = "edit_script"
        } else {
            navigationViewModel.createType?.taskType = "through"
        }
    }

    private fun onVoiceCloneClick(view: View) {
        startFragmentIntent(VoiceCloneListActivity::class.newIntent())
    }

    /**
     * A null language clears the code both in navigationViewModel and locally.
     */
    private fun selectLanguage(language: SupportLanguage?, requestSelected: Boolean) {
        navigationViewModel.setLanguage(language?.code)
        selectedLanguageCode = language?.code
    }

    /**
     * A null code never counts as selected, so two languages without codes are not treated as a
     * match.
     */
    private fun isSelected(language: SupportLanguage?): Boolean {
        return language?.code != null && language.code == selectedLanguageCode
    }

    private fun getCurrentLanguages(): List<SupportLanguage> {
        return navigationViewModel.voiceSelection?.languageAlias ?: emptyList()
    }

    /**
     * The selection is stored before the chip list is built, so the first chip binds as selected;
     * the tabs are then built for that same language.
     */
    private fun selectFirstLanguage() {
        val first = supportLanguage.firstOrNull()
        selectLanguage(first, true)
        setupLanguageList()
        setupAnnouncerTabs(first, first?.voiceSettings ?: emptyList(), true)
    }

    /**
     * Each call installs a fresh layout manager and adapter; the decoration count check stops the
     * spacing from stacking on repeated calls.
     */
    private fun setupLanguageList() {
        binding?.also { binding ->
            binding.languageList.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            if (binding.languageList.itemDecorationCount == 0) {
                binding.languageList.addItemDecoration(TabSpacingDecoration())
            }
            // With no item animator, notifyItemChanged redraws a chip in place without a change
            // animation.
            binding.languageList.itemAnimator = null
            binding.languageList.adapter = LanguageAdapter()
        }
    }

    /**
     * Every announcer of the language first gets its first voice stored in navigationViewModel, so
     * the draft has a voice per announcer before any tap. A new pager adapter then replaces the
     * old pages.
     */
    private fun setupAnnouncerTabs(
        language: SupportLanguage?,
        list: List<VoiceSettings>,
        attachTabLayout: Boolean = false
    ) {
        binding?.also { binding ->
            language?.voiceSettings?.forEach { settings ->
                val announcerName = settings.titleAlias
                val voiceType = settings.voiceAlias?.firstOrNull()?.voiceTypeAlias
                navigationViewModel.putSelectedVoice(announcerName, voiceType)
            }
            // Each page receives its VoiceSettings as JSON plus the announcer name; a position
            // past the list gives "null" JSON and no name.
            binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return list.size
                }

                override fun createFragment(position: Int): Fragment {
                    val tab = list.getOrNull(position)
                    return AnnouncerListFragment().apply {
                        arguments = bundleOf(
                            VOICE_SETTINGS_KEY to Gsons.gson.toJson(tab),
                            ANNOUNCER_KEY to tab?.titleAlias
                        )
                    }
                }
            }
            // offscreenPageLimit equal to the page count keeps every page alive. ViewPager2
            // rejects values below 1, so the empty case is skipped.
            if (list.isNotEmpty()) {
                binding.viewPager2.offscreenPageLimit = list.size
            }
            // The mediator is built on every call but only attached when attachTabLayout is true.
            val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
                configureTab(list, tab, position)
            }
            // Two or more tabs scroll and show the divider line; zero or one tab uses auto mode
            // and hides it.
            if (list.size > 1) {
                binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                binding.line.visibility = View.VISIBLE
            } else {
                binding.tabLayout.tabMode = TabLayout.MODE_AUTO
                binding.line.visibility = View.GONE
            }
            if (attachTabLayout) {
                mediator.attach()
                // The weight listener is added only in scrollable mode, i.e. when there are at
                // least two tabs.
                if (binding.tabLayout.tabMode != TabLayout.MODE_AUTO) {
                    binding.tabLayout.addOnLayoutChangeListener(
                        TabWeightLayoutListener(binding, this)
                    )
                }
            }
        }
    }

    /**
     * The tab title is the announcer's titleAlias, or null for a position outside the list.
     */
    private fun configureTab(
        list: List<VoiceSettings>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        val settings = list.getOrNull(position)
        val name = settings?.titleAlias
        tab.text = name
    }

    /**
     * Reads supportLanguage on every call, so reassigning it only takes effect once an adapter
     * call reads it again. The pixel sizes are computed once per adapter.
     */
    private inner class LanguageAdapter : RecyclerView.Adapter<LanguageHolder>() {
        private val minTabWidth = dpToPxInt(92F)
        private val tabHeight = dpToPxInt(40F)
        private val borderHeight = dpToPxInt(1F)

        /**
         * Chips are built in code: at least 92dp wide, 40dp high, and the 1dp bottom padding
         * shifts the centred text up by that amount.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder {
            return LanguageHolder(
                AppCompatTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        tabHeight
                    )
                    minWidth = minTabWidth
                    setBackgroundResource(R.drawable.L5)
                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, borderHeight)
                    setTextColor(ContextCompat.getColor(getApplication(), R.color.e2))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                }
            )
        }

        override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
            // Positions outside supportLanguage bind nothing.
            supportLanguage.getOrNull(position)?.let { holder.bind(it) }
        }

        override fun getItemCount(): Int = supportLanguage.size
    }

    private inner class LanguageHolder(private val label: TextView) : RecyclerView.ViewHolder(label) {
        fun bind(language: SupportLanguage) {
            label.text = language.label
            label.isSelected = isSelected(language)
            label.setClickAction { view ->
                if (label.isSelected) return@setClickAction
                // The old index is found before selectLanguage changes selectedLanguageCode;
                // notifying it afterwards rebinds that chip as unselected.
                val lastIndex = supportLanguage.indexOfFirst { isSelected(it) }
                selectLanguage(language, true)
                bindingAdapter?.notifyItemChanged(lastIndex)
                // This chip is marked directly rather than through a notify on its own position.
                label.isSelected = true
                // attachTabLayout is true here, so the mediator is attached and the tab texts and
                // the weight listener are reapplied on a language switch.
                setupAnnouncerTabs(language, language.voiceSettings ?: emptyList(), true)
            }
        }
    }

    /**
     * A one-shot listener. After the first layout, if the tabs together are narrower than the
     * TabLayout, it gives every tab weight 1 so they share the spare width. Example: a width of
     * 1080px with tabs of 300px and 350px leaves 430px, which the weights split between them.
     */
    private class TabWeightLayoutListener(
        private val binding: EditPageBinding,
        private val fragment: VoiceListFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed before doing any work, so each registration runs at most once.
            v.removeOnLayoutChangeListener(this)
            // The tab count used below is the size of voiceSettings for the first entry in
            // supportLanguage.
            val tabLayoutWidth = binding.tabLayout.width
            // Calculate the total width of all TabLayout items
            val selectedLanguage = fragment.supportLanguage.firstOrNull()
            // Stops when there is no language or it has no voice settings.
            val selectedLanguageSettings = selectedLanguage?.voiceSettings ?: return
            val currentTabWidth = selectedLanguageSettings.foldIndexed(0) { index, total, _ ->
                val tabView = binding.tabLayout.getTabAt(index)?.view
                // A missing tab view adds 0 to the total.
                total + (tabView?.width ?: 0)
            }
            // Set all TabLayout items' layout params weight value to 1.0
            // only when tabLayout width more than all TabLayout items width.
            if (tabLayoutWidth > currentTabWidth) {
                selectedLanguageSettings.forEachIndexed { index, _ ->
                    val tabView = binding.tabLayout.getTabAt(index)?.view
                    tabView?.run {
                        // Throws ClassCastException if the tab's params are not
                        // LinearLayout.LayoutParams.
                        val lp = layoutParams as LinearLayout.LayoutParams
                        lp.weight = 1.0f
                        // Assigning the params back requests a new layout, so the weight is
                        // applied.
                        layoutParams = lp
                    }
                }
            }
        }
    }

    /**
     * Puts 8dp on each side of every chip, so adjacent chips end up 16dp apart.
     */
    private class TabSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = dpToPxInt(8F)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // super leaves the rect empty, and the next line overwrites it anyway.
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(spacing, 0, spacing, 0)
        }
    }

    /**
     * One pager page: a 3-column grid of one announcer's voices. It reads the announcer name and
     * the VoiceSettings JSON from its arguments, and reports taps to the parent-scoped view model.
     */
    class AnnouncerListFragment : Fragment() {
        private val announcerName: String? by lazy {
            arguments?.getString(ANNOUNCER_KEY)
        }
        /**
         * Missing arguments or malformed JSON both give an empty voice list, after the parse error
         * is printed.
         */
        private val voiceSettings: List<Voice> by lazy {
            val settings: VoiceSettings? = arguments?.getString(VOICE_SETTINGS_KEY)
                ?.let { json ->
                    try {
                        Gsons.gson.fromJson<VoiceSettings>(json, object : TypeToken<VoiceSettings>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                }
            settings?.voiceAlias ?: emptyList()
        }
        /**
         * Scoped to the parent fragment, which is the VoiceListFragment, so this is the same
         * instance as its voiceViewModel; it throws if no parent fragment exists.
         */
        private val viewModel by viewModels<CyroLiaViewModel>(ownerProducer = { requireParentFragment() })

        /**
         * postValue delivers on the main thread later; several posts before delivery collapse into
         * the last one.
         */
        private fun onVoiceSelected(voice: Voice) {
            viewModel.selectedVoices.postValue(
                announcerName to voice.voiceTypeAlias
            )
        }

        /**
         * Created with the fragment, so it outlives each view and is released in onDestroyView.
         */
        private val voiceAdapter = VoiceAdapter(
            VoiceAdapter.Mode.Reader,
            ::onVoiceSelected
        )

        private val bottomPadding = dpToPxInt(60F)
        private val sidePadding = dpToPxInt(14F)
        private val itemSpacing = dpToPxInt(6F)
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // With clipToPadding off, items scroll through the padding, and the 60dp bottom
            // padding leaves room below the last row.
            return RecyclerView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setPadding(
                    sidePadding,
                    sidePadding,
                    sidePadding,
                    bottomPadding
                )
                clipToPadding = false
                overScrollMode = View.OVER_SCROLL_NEVER
                scrollBarSize = 0
            }
        }

        /**
         * 6dp on every side of each item gives 12dp between neighbours and 6dp at the grid edge,
         * inside the 14dp padding.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            (view as RecyclerView).apply {
                layoutManager = GridLayoutManager(
                    context,
                    3
                )
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.set(
                            itemSpacing,
                            itemSpacing,
                            itemSpacing,
                            itemSpacing
                        )
                    }
                })
                adapter = voiceAdapter
                voiceAdapter.setVoices(voiceSettings)
                // The page puts each announcer's first voice into the draft, so it shows as picked.
                voiceAdapter.setSelectedId(voiceSettings.firstOrNull()?.voiceTypeAlias)
            }
        }

        /**
         * The view can be rebuilt when the page returns, and onViewCreated then attaches the
         * adapter and sets its voices again.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            voiceAdapter.release()
        }
    }

    /**
     * Argument keys shared by the announcer page and by callers that open this fragment.
     */
    companion object {
        const val ANNOUNCER_KEY = "announcer"
        const val VOICE_SETTINGS_KEY = "voice_settings"
        const val BACK_CLEAR_STYLE_KEY = "back_clear_style"

        /**
         * True only when the arguments contain the key set to true.
         */
        private fun VoiceListFragment.readBackClearStyle(): Boolean {
            return arguments?.getBoolean(BACK_CLEAR_STYLE_KEY) == true
        }
    }
}
