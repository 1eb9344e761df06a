/*
 * Hosts the voice-clone screen, where the user picks or records an audio file, edits a name and
 * submits both for upload. Its tab titles and fragment classes both come from
 * AppConfig.isUploadEnabled(): with upload on there are two tabs (upload at 0, record at 1),
 * otherwise a single record tab. The shared VoiceCloneViewModel holds the upload and record files
 * as a pair. Its LiveData drives the submit button, a loading overlay and closing the screen.
 * onCreate must set the content view before the observers and views are wired, and onDestroy
 * deletes the temporary audio files only on a real exit.
 */
package com.talvaro.podcast.ui.clone.create

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.reactivex.rxjava3.core.Completable
import app.clipboard.KeyboardUtils
import app.clone.UploadAudioFragment
import app.clone.VoiceCloneViewModel
import com.talvaro.podcast.R
import app.binding.VoiceCreateBinding as ActivityVoiceCloneBinding
import com.talvaro.podcast.net.PayloadState
import com.talvaro.viewbinding.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.config.AppConfig
import app.files.LayoutHelper
import app.router.core.newIntent
import app.koin.getResources2
import app.koin.application
import app.resources.dpToPxInt
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.widget.setClickAction
import java.io.File

/**
 * 克隆主页面
 */
class VoiceCloneActivity : AppCompatActivity() {
    /**
     * Built with ActivityVoiceCloneBinding::bind, so it depends on the layout set in onCreate;
     * every use here comes after setContentView.
     */
    val binding: ActivityVoiceCloneBinding by viewBinding(ActivityVoiceCloneBinding::bind)
    private val viewModel: VoiceCloneViewModel by viewModels()
    /**
     * Read lazily from the launching intent and null when createIntent was called without it;
     * passed through to viewModel.upload.
     */
    private val voiceType: String? by lazy { readVoiceTypeExtra() }
    /**
     * Only used to pre-fill the name field in setupViews.
     */
    private val voiceName: String? by lazy { readVoiceNameExtra() }
    /**
     * Index i of these titles must describe the fragment at key i of fragmentClasses; both branch
     * on the same AppConfig flag to keep that pairing.
     */
    val tabTitles: List<String> by lazy { buildTabTitles() }
    val fragmentClasses: Map<Int, Class<out Fragment>> by lazy { createFragmentClasses() }

    companion object {
        const val EXTRA_VOICE_TYPE = "voice_type"
        const val EXTRA_VOICE_NAME = "voice_name"

        /**
         * Null arguments put no extra at all, so the lazy readers then see null rather than an
         * empty string.
         */
        fun createIntent(
            voiceType: String? = null,
            voiceName: String? = null,
        ): Intent {
            return VoiceCloneActivity::class.newIntent().apply {
                voiceType?.let { putExtra(EXTRA_VOICE_TYPE, it) }
                voiceName?.let { putExtra(EXTRA_VOICE_NAME, it) }
            }
        }
    }

    /**
     * Wires the click handlers, the name watcher, the pager with its tabs, and the tab listener;
     * called once from onCreate after observeViewModel.
     */
    private fun setupViews() {
        binding.apply {
            root.setClickAction {
                KeyboardUtils.instance.hideKeyboard(editText)
            }
            backButton.setClickAction { finish() }
            submitButton.setClickAction {
                // A null pair means no file state yet, so the tap does nothing.
                val (uploadFile, recordFile) = viewModel.files.value ?: return@setClickAction
                val isUploadTab = fragmentClasses[tabLayout.selectedTabPosition] == UploadAudioFragment::class.java
                // The upload tab sends no type, while the record tab sends viewModel.voiceName as
                // the type.
                val (file, type) = if (isUploadTab) {
                    uploadFile to null
                } else {
                    recordFile to viewModel.voiceName
                }
                // Blocks submission when the selected tab has no file yet, even if the button was
                // somehow enabled.
                if (file == null) return@setClickAction
                viewModel.upload(file, editText.text?.toString().orEmpty(), type, voiceType)
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSubmitEnabled(viewModel.files.value, tabLayout.selectedTabPosition)
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
            // setText fires the watcher above, so the enable check may run here; the next line
            // still leaves the button disabled until the files LiveData delivers a pair.
            editText.setText(this@VoiceCloneActivity.voiceName)
            submitButton.isEnabled = false

            //加载loading
            Glide.with(loadingView).asGif().load(R.drawable.o7).into(loadingView)


            // True only when upload is enabled; it picks tab visibility and the title resource
            // below.
            val hasTwoTabs = tabTitles.size > 1
            viewPager.adapter = object : FragmentStateAdapter(this@VoiceCloneActivity) {
                override fun getItemCount(): Int = fragmentClasses.size
                override fun createFragment(position: Int): Fragment {
                    // Falls back to the record fragment for any position missing from the map; the
                    // map covers every position the adapter reports.
                    val fragmentClass = fragmentClasses[position] ?: RecordAudioFragment::class.java
                    return fragmentClass.newInstance()
                }
            }
            // Two tab views are always built, but the mediator asks only for positions below
            // fragmentClasses.size, so with one tab the second is never attached.
            val tabViews = mutableListOf<TextView>().apply {
                add(
                    AppCompatTextView(this@VoiceCloneActivity).apply {
                        id = View.generateViewId()  // 动态生成唯一 ID
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        setBackgroundResource(R.drawable.bg_voice_clone_tab)
                        setPadding(16f.dpToPxInt(), 7f.dpToPxInt(), 16f.dpToPxInt(), 8f.dpToPxInt())
                        typeface = Typeface.DEFAULT_BOLD
                        setTextColor(ContextCompat.getColor(application, R.color.f2))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                )
                add(
                    AppCompatTextView(this@VoiceCloneActivity).apply {
                        id = View.generateViewId()  // 动态生成唯一 ID
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        setBackgroundResource(R.drawable.bg_voice_clone_tab)
                        setPadding(16f.dpToPxInt(), 7f.dpToPxInt(), 16f.dpToPxInt(), 8f.dpToPxInt())
                        typeface = Typeface.DEFAULT_BOLD
                        setTextColor(ContextCompat.getColor(application, R.color.f2))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                )
            }

            // Each tab gets the prebuilt view for its index, and its text is set from tabTitles at
            // the same index.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.customView = tabViews[position]
                tabViews[position].text = tabTitles.getOrNull(position)
            }.attach()
            tabLayout.visibility = if (hasTwoTabs) View.VISIBLE else View.GONE
            title.setText(if (hasTwoTabs) R.string.q8 else R.string.K8)
            // Switching tabs re-runs the enable check with the new position, because each tab
            // submits a different file.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    KeyboardUtils.instance.hideKeyboard(editText)
                    updateSubmitEnabled(viewModel.files.value, tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
    }

    /**
     * Upload is enabled → ["N8" title, "K8" title]; disabled → only the K8 title, matching the
     * single record fragment at key 0.
     */
    private fun buildTabTitles(): List<String> {
        return if (AppConfig.isUploadEnabled()) {
            listOf(
                getResources2().getString(R.string.N8),
                getResources2().getString(R.string.K8),
            )
        } else {
            listOf(getResources2().getString(R.string.K8))
        }
    }

    private fun createFragmentClasses(): Map<Int, Class<out Fragment>> {
        return if (AppConfig.isUploadEnabled()) {
            mapOf(
                0 to UploadAudioFragment::class.java,
                1 to RecordAudioFragment::class.java,
            )
        } else {
            mapOf(
                0 to RecordAudioFragment::class.java,
            )
        }
    }

    /**
     * Registered before setupViews, but LiveData delivers values only once the activity is
     * started, which is after setupViews has finished.
     */
    private fun observeViewModel() {
        viewModel.files.observe(this) {
            updateSubmitEnabled(it, binding.tabLayout.selectedTabPosition)
        }
        viewModel.uploadResult.observe(this) { payloadState ->
            when (payloadState) {
                is PayloadState.PayloadStart -> {
                    binding.contentContainer.visibility = View.GONE
                    binding.loadingContainer.visibility = View.VISIBLE
                }

                is PayloadState.PayloadSuccess -> {
                    finish()
                }

                is PayloadState.PayloadError -> {
                    binding.loadingContainer.visibility = View.GONE
                    binding.contentContainer.visibility = View.VISIBLE
                }
            }
        }
        viewModel.voiceSelected.observe(this) {
            hideKeyboard()
        }
    }

    /**
     * Returns early on a null pair, leaving the button as it was. For example, with upload
     * enabled, position 0, uploadFile null, recordFile present and text "abc", the upload file is
     * chosen, so the button is disabled.
     */
    fun updateSubmitEnabled(files: Pair<File?, File?>?, position: Int) {
        val (uploadFile, recordFile) = files ?: return
        val selectedFile = when (fragmentClasses[position]) {
            UploadAudioFragment::class.java -> uploadFile
            else -> recordFile
        }
        // Both a file for the current tab and non-empty name text are required.
        binding.submitButton.isEnabled =
            selectedFile != null && binding.editText.text?.toString().orEmpty().isNotEmpty()
    }

    private fun hideKeyboard() {
        binding.let {
            KeyboardUtils.instance.hideKeyboard(it.editText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LayoutHelper.setupStatusBar(this, -1, 0)
        setContentView(R.layout.voice_create)
        // 底部留白高度随系统栏插入高度调整
        val bottomSpaceDeltaPx = 10f.dpToPxInt()
        LayoutHelper.doOnApplyInsets(binding.bottomSpace) { _, bottomInsetPx ->
            binding.bottomSpace.let {
                it.layoutParams.height = bottomSpaceDeltaPx + bottomInsetPx
                // Reassigning the same params object is what makes the view apply the new height.
                it.layoutParams = it.layoutParams
            }


        }
        observeViewModel()
        setupViews()
        viewModel.fetchProfile()
    }

    override fun onDestroy() {
        // Skipped during configuration changes so the ViewModel's files survive rotation. On a
        // real exit, both files are deleted on the IO scheduler to keep disk work off the main
        // thread.
        if (!isChangingConfigurations) Completable.fromAction {
            viewModel.recordFile?.delete()
            viewModel.outputFile?.delete()
        }.subscribeOn(Schedulers.io()).subscribe()
        super.onDestroy()
    }

    private fun readVoiceTypeExtra(): String? {
        return intent.getStringExtra(EXTRA_VOICE_TYPE)
    }

    private fun readVoiceNameExtra(): String? {
        return intent.getStringExtra(EXTRA_VOICE_NAME)
    }
}
