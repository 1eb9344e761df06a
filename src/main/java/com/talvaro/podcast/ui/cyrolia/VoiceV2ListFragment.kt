/*
 * Lets the user pick voices from a list, up to the limit from PageRoutes.voiceLimit(), and shows
 * the picks in a horizontal strip where they can be reordered by long-press drag or removed with a
 * delete button. Taps in the main list reach the VoiceAdapter callback, which appends to
 * selectedVoices. SelectedAdapter, ReorderCallback, SelectedHolder and submitCompose all read or
 * change that same list, so the strip adapter must be notified after each change. viewModel
 * supplies the voice list and the state of a compose request, and a successful request's Pair
 * payload goes on to presenter.startGenerate. Every method that touches views first reads binding
 * and returns if it is null.
 */
package com.talvaro.podcast.ui.cyrolia

import app.router.core.newIntent
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.files.load
import app.model.Voice
import app.router.core.startFragmentIntent
import app.repo.UserRepo
import app.toast.ToastUtils
import app.ui.widget.setClickAction
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.databinding.FragmentVoiceV2ListBinding
import com.talvaro.podcast.databinding.ItemSelectedVoiceBinding
import app.binding.StatusViewBinding as StatusPageBinding
import app.koin.application
import app.koin.getResources2
import app.config2.PageRoutes
import app.resources.dpToPxInt
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.ui.clone.list.VoiceCloneListActivity
import com.talvaro.viewbinding.ViewBindingDelegate
import com.talvaro.viewbinding.ViewBindingProperty
import app.base.BaseFragment
import app.base.VoiceGenerationHandler
import adapter.VoiceAdapter
import kotlin.collections.getOrNull
import java.util.Collections
import java.util.UUID

class VoiceV2ListFragment : BaseFragment<VoiceGenerationHandler>() {

    /**
     * Binds to the fragment's current view on demand; it yields null when there is no view yet or
     * when binding throws, which is why every caller returns early on null.
     */
    private val binding: FragmentVoiceV2ListBinding? by ViewBindingProperty {
        try {
            view?.let { FragmentVoiceV2ListBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * viewModels() scopes this model to the fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: CyroLiaViewModel by viewModels()

    private var toolbarId = R.id.toolbar
    private val layoutResId = R.layout.fragment_voice_v2_list
    /**
     * Upper bound on selectedVoices; it also sets how many placeholder avatars setupSelectedList
     * creates and the total passed to the count text.
     */
    private val maxVoiceCount = PageRoutes.voiceLimit()
    // 当前会话id
    private var sessionId: String? = null

    /**
     * Ordered list of picked voices shared by the voice adapter callback, SelectedAdapter, the
     * drag callback and submitCompose; its order is the order shown in the strip and handed on at
     * compose time.
     */
    private val selectedVoices = mutableListOf<Voice>()

    private val selectedAdapter = SelectedAdapter()

    /**
     * Runs when a voice is tapped: it appends the voice while under the limit and returns true,
     * otherwise it shows a toast and returns false. Example: with a limit of 3 and 2 picked, the
     * voice lands at position 2 and the count text is rebuilt with 3 and 3; a further tap only
     * shows the toast.
     */
    private val voiceAdapter = VoiceAdapter(VoiceAdapter.Mode.DEFAULT, { voice ->
        // 这里需要返回适配器是否应接受该事件，如果处理了则返回true
        val canAdd = selectedVoices.size < maxVoiceCount
        if (canAdd) {
            // 处理正常的添加逻辑
            selectedVoices.add(voice)
            // The new voice is always last, so its position is size - 1; notifying just that slot
            // lets the strip animate a single insertion.
            val insertPos = selectedVoices.size - 1
            selectedAdapter.notifyItemInserted(insertPos)
            updateSelectedCount()
            true // 事件已处理
        } else {
            // 超过限制，显示提示
            ToastUtils.showToastText(getString(R.string.voice_select_limit, maxVoiceCount))
            false
        }
    })

    override val layoutId: Int get() = layoutResId


    override fun observeState() {
        val binding = binding ?: return
        // A null voice list shows the status page and disables compose. A non-null list hides the
        // status view, feeds the adapter, and enables compose only when something is already
        // picked.
        viewModel.voices.observe(viewLifecycleOwner, FunctionObserver { voices ->
            if (voices == null) {
                binding.statusView.isVisible = true
                binding.statusView.showStatus()
                binding.voiceRecyclerView.isVisible = true
                binding.composeButton.isEnabled = false
            } else {
                binding.statusView.isVisible = false
                binding.voiceRecyclerView.isVisible = true
                binding.composeButton.isEnabled = selectedVoices.isNotEmpty()
                voiceAdapter.setVoices(voices)
            }
        })
        // Tracks a compose request. PayloadStart locks both lists and the button and shows the
        // spinner; success and error both unlock them and hide it.
        viewModel.stateData.observe(viewLifecycleOwner, FunctionObserver { value ->
            when (value) {
                is PayloadState.PayloadStart -> {
                    binding.voiceRecyclerView.isEnabled = false
                    binding.selectVoiceRecyclerView.isEnabled = false
                    binding.composeButton.isEnabled = false
                    binding.generateLoading.isVisible = true
                }

                is PayloadState.PayloadSuccess -> {
                    binding.voiceRecyclerView.isEnabled = true
                    binding.selectVoiceRecyclerView.isEnabled = true
                    binding.composeButton.isEnabled = true
                    binding.generateLoading.isVisible = false
                    // A payload that is not a Pair ends the callback. The elements are then cast
                    // directly to ContentItem and FeedMusic.
                    val payload = value.payload as? Pair<*, *> ?: return@FunctionObserver
                    val content = payload.first as ContentItem
                    val music = payload.second as FeedMusic
                    // The generation handler receives this fragment together with the content item
                    // and music taken from the payload.
                    presenter.startGenerate(this@VoiceV2ListFragment, content, music)
                }

                is PayloadState.PayloadError -> {
                    binding.voiceRecyclerView.isEnabled = true
                    binding.selectVoiceRecyclerView.isEnabled = true
                    binding.composeButton.isEnabled = true
                    // 停止loading动画
                    binding.generateLoading.isVisible = false
                }
            }
        })
        // The first user emission only stores a fresh random id in sessionId. On each later
        // emission the stored id is compared with a newly generated UUID, so needReload is true
        // and showErrorState reloads the voices.
        UserRepo.instance.observeUser().observe(viewLifecycleOwner, FunctionObserver { user ->
            val validSessionId = UUID.randomUUID().toString()
            val needReload = if (sessionId != null) sessionId != validSessionId else false
            sessionId = validSessionId
            if (needReload) {
                showErrorState()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // The status view hands its loading image and status page binding to these callbacks; see
        // configLoadingImage and configStatusPage.
        binding.statusView.configLoadingPage {
            configLoadingImage(it)
        }
        binding.statusView.configStatusPage {
            configStatusPage(binding, this@VoiceV2ListFragment, it)
        }

        binding.backButton.setClickAction(::onBackClicked)

        binding.voiceCloneButton.setClickAction(::openVoiceCloneList)

        binding.composeButton.setClickAction(::submitCompose)

        // Starts the count text at zero before any voice is picked.
        binding.voiceCount.text = getString(R.string.voice_select_count, 0, maxVoiceCount)
        setupSelectedList()

        // Once both lists are wired, an adapter that already holds voices is shown directly. An
        // empty adapter triggers showErrorState, which shows loading and asks viewModel to load.
        initVoiceList()

        // 设置初始状态
        if (voiceAdapter.itemCount > 0) {
            binding.statusView.isVisible = false
            binding.voiceRecyclerView.isVisible = true
            binding.composeButton.isEnabled = selectedVoices.isNotEmpty()
        } else {
            showErrorState()
        }
    }

    fun setToolbarId(id: Int) {
        this.toolbarId = id
    }

    /**
     * Keeps placeholder visibility, the compose button and the count text in step with
     * selectedVoices; call it after every add or remove.
     */
    private fun updateSelectedCount() {
        val binding = binding ?: return
        binding.selectVoicePlaceholder.isVisible = selectedVoices.isEmpty()
        binding.composeButton.isEnabled = selectedVoices.isNotEmpty()
        // Example: with 2 voices picked and a limit of 5, the count string is formatted with 2 and
        // 5.
        val countText = getString(R.string.voice_select_count, selectedVoices.size, maxVoiceCount)
        binding.voiceCount.text = countText
    }

    /**
     * Shows the loading page and hides the list while keeping its layout space. It then requests
     * voices and disables compose until the voices observer runs.
     */
    private fun showErrorState() {
        val binding = binding ?: return
        binding.statusView.isVisible = true
        binding.statusView.showLoading()
        binding.voiceRecyclerView.isInvisible = true
        viewModel.loadVoices()
        binding.composeButton.isEnabled = false
    }

    private fun setupSelectedList() {
        val binding = binding ?: return
        // 设置水平 RecyclerView 的适配器和布局管理器
        binding.selectVoicePlaceholder.removeAllViews()
        val voiceAvatarSize = 64f.dpToPxInt()
        val dividerMargin = 16f.dpToPxInt()
        // A transparent drawable only supplies the 16dp gap that SHOW_DIVIDER_MIDDLE puts between
        // placeholders.
        binding.selectVoicePlaceholder.dividerDrawable = GradientDrawable().apply {
            setSize(dividerMargin, 1)
            alpha = 0
        }
        binding.selectVoicePlaceholder.showDividers =
            LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        // Adds one 64dp placeholder avatar per allowed slot, so the empty row shows the total
        // number of slots.
        repeat(maxVoiceCount) {
            val view = AppCompatImageView(binding.root.context)
            view.layoutParams = LinearLayout.LayoutParams(voiceAvatarSize, voiceAvatarSize)
            view.setImageResource(R.drawable.voice_avatar_placeholder)
            binding.selectVoicePlaceholder.addView(view)
        }

        binding.selectVoiceRecyclerView.addItemDecoration(HorizontalSpacingDecoration())
        binding.selectVoiceRecyclerView.layoutManager = LinearLayoutManager(
            binding.root.context, LinearLayoutManager.HORIZONTAL, false
        )

        // Long-press drags in the strip go through ReorderCallback, which reorders selectedVoices
        // itself.
        binding.selectVoiceRecyclerView.adapter = selectedAdapter

        // 设置拖动功能
        ItemTouchHelper(ReorderCallback()).attachToRecyclerView(binding.selectVoiceRecyclerView)
    }

    /**
     * Removes the first existing decoration, if any, before adding a DividerDecoration, so a
     * second call does not stack two dividers. It then attaches a vertical layout manager and
     * voiceAdapter.
     */
    private fun initVoiceList() {
        val binding = binding ?: return

        // 设置分隔线
        if (binding.voiceRecyclerView.itemDecorationCount > 0) {
            binding.voiceRecyclerView.removeItemDecorationAt(0)
        }
        binding.voiceRecyclerView.addItemDecoration(DividerDecoration())

        // 设置主 RecyclerView
        binding.voiceRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.voiceRecyclerView.adapter = voiceAdapter
    }

    /**
     * 拖动排序回调
     */
    inner class ReorderCallback :
        ItemTouchHelper.Callback() {
        /**
         * Swipe is reported as enabled, but getMovementFlags gives no swipe directions, so no
         * swipe reaches onSwiped.
         */
        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Drag is allowed in all four directions, which lets items move within a horizontal
            // strip; the second argument gives no swipe flags.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Moves the voice one adjacent swap at a time, so each notifyItemMoved matches the
            // list. Example: a move from 0 to 2 swaps 0 with 1, then 1 with 2; a move from 3 to 1
            // swaps 3 with 2, then 2 with 1.
            if (fromPosition < toPosition) {
                for (position in fromPosition until toPosition) {
                    val swapPos = position + 1
                    Collections.swap(selectedVoices, position, swapPos)
                    selectedAdapter.notifyItemMoved(position, swapPos)
                }
            } else {
                for (position in fromPosition downTo (toPosition + 1)) {
                    val swapPos = position - 1
                    Collections.swap(selectedVoices, position, swapPos)
                    selectedAdapter.notifyItemMoved(position, swapPos)
                }
            }
            // Returning true tells ItemTouchHelper that the move was applied.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // 不处理滑动
        }
    }

    inner class SelectedAdapter : RecyclerView.Adapter<SelectedHolder>() {

        init {
            // Stable ids come from getItemId; voices with the same voiceTypeAlias get the same id.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_selected_voice, parent, false)
            return SelectedHolder(view)
        }

        override fun onBindViewHolder(holder: SelectedHolder, position: Int) {
            // getOrNull leaves the holder unbound if the position is past the end of
            // selectedVoices.
            val voice = selectedVoices.getOrNull(position)
            voice?.let { holder.bindVoice(it) }
        }

        override fun getItemCount(): Int = selectedVoices.size

        override fun getItemId(position: Int): Long {
            val voice = selectedVoices.getOrNull(position)
            // The id is the alias's hash code widened to Long, or 0 when the voice or its alias is
            // null. Two different aliases with equal hashes also share an id.
            return voice?.voiceTypeAlias?.hashCode()?.toLong() ?: 0
        }
    }

    inner class SelectedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding by ViewBindingDelegate { ItemSelectedVoiceBinding.bind(itemView) }

        fun bindVoice(voice: Voice) {
            binding.avatar.load(voice.avatar)
            // The click removes this exact voice object, not the one at a bound position, and then
            // notifies a removal at the holder's current position.
            binding.deleteButton.setClickAction {
                // 移除选中
                selectedVoices.remove(voice)
                bindingAdapter?.notifyItemRemoved(bindingAdapterPosition)
                // 更新选中数量
                voiceAdapter.setSelectedId(voice.voiceTypeAlias)
                updateSelectedCount()
            }
        }
    }

    private fun openVoiceCloneList(view: View) {
        startFragmentIntent(VoiceCloneListActivity::class.newIntent())
    }

    private fun submitCompose(view: View) {
        // Selected voices are handed over before createType is checked, so they are set even when
        // no request is sent.
        navigationViewModel.setVoices(selectedVoices)
        val content = navigationViewModel.createType ?: return
        // Starts the compose request; its progress comes back through stateData in observeState.
        viewModel.cyroLiaByName(content)
    }

    /**
     * 配置loading图片
     * @param imageView ImageView
     */
    private fun configLoadingImage(imageView: ImageView) {
        // The loading image must have ConstraintLayout params for this cast; the ratio string
        // fixes its height from its width.
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "1005:2724"
        imageView.layoutParams = layoutParams
        imageView.setImageResource(R.drawable.voice_list_loading)
    }

    /**
     * 配置空状态页显示
     * @param binding FragmentVoiceV2ListBinding 绑定对象
     * @param fragment VoiceV2ListFragment 当前Fragment
     * @param statusPage StatusPageBinding 状态页绑定对象
     */
    private fun configStatusPage(
        binding: FragmentVoiceV2ListBinding,
        fragment: VoiceV2ListFragment,
        statusPage: StatusPageBinding
    ) {
        // Hides the message text and shows a refresh button whose click calls retryLoad with the
        // same binding and fragment.
        statusPage.textMsg.isVisible = false
        statusPage.btnRefresh.isVisible = true
        statusPage.btnRefresh.text = getResources2().getString(R.string.status_refresh)
        statusPage.textTitle.text = getResources2().getString(R.string.voice_list_status_title)
        statusPage.imageLogo.load(R.drawable.voice_list_status_logo)
        statusPage.btnRefresh.setClickAction { view -> fragment.retryLoad(binding, fragment, view) }
    }


    /**
     * 重试加载
     * @param view View 触发按钮
     */
    private fun retryLoad(binding: FragmentVoiceV2ListBinding, fragment: VoiceV2ListFragment, view: View) {
        // Repeats showErrorState's loading steps but leaves the compose button's enabled state as
        // it is.
        binding.statusView.isVisible = true
        binding.statusView.showLoading()
        binding.voiceRecyclerView.isInvisible = true
        fragment.viewModel.loadVoices()
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    private class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Each strip item gets 8dp on its left and right, so adjacent items sit 16dp apart.
         */
        private val spacing = 8f.dpToPxInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.set(spacing, 0, spacing, 0)
        }
    }

    private class DividerDecoration : RecyclerView.ItemDecoration() {
        private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(application, R.color.voice_list_divider)
        }
        /**
         * Half a dp converted to whole pixels, used as an inset on all four sides of each row.
         */
        private val dividerHeight = 0.5f.dpToPxInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.set(dividerHeight, dividerHeight, dividerHeight, dividerHeight)
        }

        /**
         * For each visible row except adapter position 0, draws a line from the row's top-left
         * corner to its right edge one dp lower, using dividerPaint.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                val left = child.left.toFloat()
                val top = child.top.toFloat()
                val right = child.right.toFloat()
                if (position != 0) {
                    c.drawLine(left, top, right, top + 1f.dpToPxInt(), dividerPaint)
                }
            }
        }
    }

    /**
     * Wraps a lambda as an Observer so each observe call in observeState can pass a plain block.
     */
    private class FunctionObserver<T>(val function: (T) -> Unit): Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }
}
