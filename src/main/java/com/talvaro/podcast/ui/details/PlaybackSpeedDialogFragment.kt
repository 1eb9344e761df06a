/*
 * Presents a bottom sheet whose seek bar snaps the user's drag to one of six speeds between 0.5x
 * and 2x. Each new step is shown in the label and written to the activity-scoped details view
 * model. Setup sets the style and a light navigation bar, removes the sheet's drag and background,
 * and places the seek bar at the current speed.
 */
package com.talvaro.podcast.ui.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.util.rangeTo
import androidx.fragment.app.activityViewModels
import app.koin.getResources2
import app.playback.PlaybackUtilsKt.isOwnedByCurrentUser
import app.ui.widget.setClickAction
import app.ui.widget.setLightNavigationBar
import com.talvaro.podcast.R
import app.binding.PlaybackSpeedDialogBinding as DialogFragmentPlaybackSpeedBinding
import com.talvaro.podcast.media.PodcastController
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PlaybackSpeedDialogFragment : BottomSheetDialogFragment() {

    val binding by viewBinding(DialogFragmentPlaybackSpeedBinding::bind)

    /**
     * Scoped to the host activity, so speedData written here is seen by the activity and its other
     * fragments.
     */
    private val viewModel by activityViewModels<PodcastDetailsV2ViewModel>()

    // 定义速度区间和对应的目标速度（0-2倍速）
    private val speedLevels = mapOf(
        (0f rangeTo 0.34f) to 0.5f,
        (0.34f rangeTo 0.68f) to 0.75f,
        (0.68f rangeTo 1.02f) to 1.0f,
        (1.02f rangeTo 1.36f) to 1.25f,
        (1.36f rangeTo 1.70f) to 1.5f,
        (1.70f rangeTo 2.00f) to 2.0f
    )

    private fun setupSpeedControls() {
        binding?.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // NaN never equals any speed, so the first matched step is always applied.
                private var lastSpeed = Float.NaN

                // 将 SeekBar 进度 (0-1000) 转换为 (0-2)
                private fun progressToSpeed(progress: Int): Float = progress * 1f / 1000 * 2

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Programmatic progress changes, including the initial one below, are ignored
                    // here.
                    if (!fromUser) return
                    val currentSpeed = progressToSpeed(progress)

                    // 查找当前速度所属区间
                    val targetSpeed = speedLevels.keys
                        .find { currentSpeed in it }
                        ?.let { speedLevels[it] }

                    // 防止频繁触发同一速度
                    targetSpeed?.let {
                        // This returns from onProgressChanged, so dragging within the same step
                        // causes no update.
                        if (it == lastSpeed) return

                        viewModel.speedData.value = it
                        playbackSpeed.text = getResources2().getString(R.string.h7) + it + "x"
                        lastSpeed = it
                    }
                }

                // 其他必要回调（空实现）
                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })

            // 初始化速度显示
            val initSpeed = viewModel.currentPodcast?.let {
                if (isOwnedByCurrentUser(it)) {
                    PodcastController.getPlaybackSpeed()
                } else {
                    viewModel.playbackSpeed
                }
            } ?: viewModel.playbackSpeed

            playbackSpeed.text = getResources2().getString(R.string.h7) + initSpeed + "x"
            // The label is set directly above because this programmatic change is not handled by
            // the listener; 1.0 gives progress 500, which maps back to 1.0.
            seekBar.progress = (initSpeed * 500).toInt() // 2x → 1000 进度
            closeButton.setClickAction {
                dismiss()
            }
        }
    }

    fun disableBottomSheetDrag() {
        // The sheet container is the view's parent, and nothing is changed if there is no view or
        // the parent is not a View.
        val bottomSheet = (view?.parent as? View) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        //去掉bottomSheet的背景色
        bottomSheet.background = null
        behavior.isDraggable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableBottomSheetDrag()
        setupSpeedControls()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.d)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.N, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be absent, in which case the navigation bar keeps its appearance.
        dialog.window?.setLightNavigationBar(true)
        return dialog
    }
}
