/*
 * Wraps a microphone icon with an animated volume indicator driven by one `VoiceDrawable`.
 * Optional XML attributes size the icon and the indicator during construction. After inflation the
 * drawable is attached to the indicator image, and `startAnimation` and `stopAnimation` control it
 * directly.
 */
package com.talvaro.podcast.ui.details.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvaro.podcast.R
import app.binding.MicrophoneVolumeBinding as ViewMicrophoneBinding
import drawable.VoiceDrawable
import com.talvaro.viewbinding.ViewBindingProperty

class MicrophoneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ViewMicrophoneBinding by ViewBindingProperty(false, BindingFactory(this))
    /**
     * A single instance is shared by `onFinishInflate`, which attaches it, and by the start and
     * stop calls, which animate it.
     */
    private val voiceDrawable = VoiceDrawable()

    init {
        // Sizes are read only when XML attributes exist; a view built in code keeps the layout's
        // own sizes.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.MicrophoneView).run {
                // 获取麦克风图标的宽度和高度（默认值为 44）
                val microphoneVolumeWidth = getDimension(R.styleable.MicrophoneView_microphoneVolumeWidth, 44f)
                // `getDimension` returns attribute values converted to pixels, but the fallback
                // values are used as raw pixel counts.
                val microphoneVolumeHeight = getDimension(R.styleable.MicrophoneView_microphoneVolumeHeight, 44f)

                // 获取音量条的宽度和高度（默认值为 12 和 28）
                val volumeAnimationWidth = getDimension(R.styleable.MicrophoneView_volumeAnimationWidth, 12f)
                val volumeAnimationHeight = getDimension(R.styleable.MicrophoneView_volumeAnimationHeight, 28f)

                // 设置麦克风图标的宽度和高度
                binding.imageMicrophoneVolume.layoutParams.width = microphoneVolumeWidth.toInt()  // 设置宽度
                // `toInt` truncates, so a dimension of 43.7 px becomes 43.
                binding.imageMicrophoneVolume.layoutParams.height =
                    microphoneVolumeHeight.toInt()  // 设置高度

                // 设置音量条的宽度和高度
                binding.imageVolumeAnimation.layoutParams.width = volumeAnimationWidth.toInt()  // 设置宽度
                binding.imageVolumeAnimation.layoutParams.height =
                    volumeAnimationHeight.toInt()  // 设置高度

                recycle()  // 一定要回收 TypedArray
            }
        }
    }

    fun startAnimation() {
        voiceDrawable.start()
    }

    fun stopAnimation() {
        voiceDrawable.stop()
    }

    /**
     * This runs only after XML inflation, so only then is the drawable shown in
     * `imageVolumeAnimation`.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.imageVolumeAnimation.setImageDrawable(voiceDrawable)
    }

    class BindingFactory(private val group: ViewGroup) : () -> ViewMicrophoneBinding {
        override fun invoke(): ViewMicrophoneBinding {
            val inflater = LayoutInflater.from(group.context)
            return ViewMicrophoneBinding.inflate(inflater, group)
        }
    }

}
