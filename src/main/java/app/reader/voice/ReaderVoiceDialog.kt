/*
 * Shows a full-screen dialog listing reader voices in a two-column grid and reports the user's
 * pick through the callbacks given to show. onViewCreated pads the list and next button for the
 * bottom inset. observeData then feeds the view model's voices, or the ReaderManager cache when
 * those are null, into showVoices, which seeds the selection. Item taps only change selectedVoice.
 * The next button saves and reports the pick only when its alias differs from the one seeded, and
 * retry or a user change reloads behind the loading view.
 */
package app.reader.voice

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumListBinding as DialogFragmentReaderVoiceBinding
import app.config2.ReaderManager
import app.files.LayoutHelper
import app.model.Voice
import app.repo.UserRepo
import app.resources.DimensionKt.dpToPxInt
import app.router.core.newIntent
import app.router.core.startFragmentIntent
import app.ui.widget.setClickAction
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.clone.list.VoiceCloneListActivity
import com.talvaro.viewbinding.viewBinding
import adapter.VoiceAdapter
import ui.fragment.FullScreenDialogFragment

class ReaderVoiceDialog : FullScreenDialogFragment(){

    /**
     * Set only by show and kept in memory, so a dialog the framework recreates on its own starts
     * with null here and the invoke calls are skipped.
     */
    private var onVoiceChanged : ((Voice) -> Unit)? = null

    private var onClickPlay : ((Voice) -> Unit)? = null

    companion object{
        fun show(
            fragmentManager : FragmentManager,
            onVoiceChanged : (Voice) -> Unit,
            onClickPlay : (Voice) -> Unit,
        ){
            val dialog = ReaderVoiceDialog()
            dialog.onVoiceChanged = onVoiceChanged
            dialog.onClickPlay = onClickPlay
            dialog.show(fragmentManager,"reader_voice_dialog")
        }
    }

    /**
     * The current pick; selectedVoiceId keeps the alias of the voice seeded by showVoices, so the
     * next button can tell whether the user changed anything.
     */
    private var selectedVoice: Voice? = null
    private var selectedVoiceId: String? = null

    val binding by viewBinding(DialogFragmentReaderVoiceBinding::bind)

    private val viewModel by viewModels<ReaderVoiceViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed base values; the inset is added on top, e.g. dpToPxInt(32) plus a 48px bottom
        // inset gives that sum as the margin.
        val shortDp = dpToPxInt(32f)
        val longDp = dpToPxInt(90f)
        // Values are assigned, not added to, so repeated inset callbacks do not stack.
        LayoutHelper.applyInsets(view = view) { _, insetBottom ->
            //底部
            binding?.nextButton?.run {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = shortDp + insetBottom
                layoutParams = lp
            }

            binding?.recyclerView?.run {
                setPadding(paddingLeft, paddingTop, paddingRight, longDp + insetBottom)
            }

        }
        observeData()
        initViews()
    }

    /**
     * Built at construction, before any view exists; taps just record the voice, and nothing is
     * saved until the next button.
     */
    private val voiceAdapter = VoiceAdapter(
        VoiceAdapter.Mode.Reader,
        onClickItem = { voice -> selectedVoice = voice },
        onClickPlay = { voice -> onClickPlay?.invoke(voice) },
    )

    private fun observeData(){
        // Without a binding no observers are registered at all.
        binding ?: return

        viewModel.voices.observe(viewLifecycleOwner, Observer {
            //选中数据
            if(it == null){
                val voiceCache = ReaderManager.getVoiceList()
                if(voiceCache.isNullOrEmpty()){
                    showEmptyState()
                }else{
                    showVoices(voiceCache)
                }
            }else{
                showVoices(it)
            }
        })

        // Every user emission reloads, showing the loading view until voices arrive again.
        UserRepo.instance
            .observeUser()
            .observe(viewLifecycleOwner, Observer {
                // 切换登录
                reload()
            })
    }

    private fun initViews(){
        val binding = binding ?: return

        binding.recyclerView.run {
            layoutManager = GridLayoutManager(binding.root.context,2)
            addItemDecoration(SpacingDecoration())
            adapter = voiceAdapter
        }


        binding.voiceCloneButton.setClickAction {
            startFragmentIntent(VoiceCloneListActivity::class.newIntent())
        }

        binding.retryButton.setClickAction {
            reload()
        }

        binding.backButton.setClickAction {
            dismiss()
        }

        binding.nextButton.setClickAction {
            // With nothing picked the button does nothing and the dialog stays open.
            val voice = selectedVoice ?: return@setClickAction
            // Picking the same voice that was seeded just dismisses, with no save and no callback.
            if(selectedVoiceId != voice.voiceTypeAlias){
                ReaderManager.saveReaderVoice(voice)
                onVoiceChanged?.invoke(voice)
            }
            dismiss()
        }
    }

    private fun showLoading(){
        binding?.run {
            recyclerView.visibility = View.INVISIBLE
            loadingView.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
        }
    }

    private fun reload(){
        showLoading()
        viewModel.reload()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.album_list, container, false)
    }


    private fun showVoices(voices: List<Voice>?){
        binding?.run {
            recyclerView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            retryButton.visibility = View.GONE

            // Each new list resets both fields to what the adapter picks, so a tap made before a
            // reload is lost.
            val found = voiceAdapter.pickVoice(voices)
            selectedVoice = found
            selectedVoiceId = found?.voiceTypeAlias

            voiceAdapter.notifyDataSetChanged()
        }
    }

    private fun showEmptyState(){
        binding?.run {
            recyclerView.visibility = View.INVISIBLE
            loadingView.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Released before super, while the view still exists.
        voiceAdapter.release()
        super.onDestroyView()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = dpToPxInt(6f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            // Six dp on every side, so neighbouring cells end up 12dp apart and outer cells sit
            // 6dp in from the list padding.
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
