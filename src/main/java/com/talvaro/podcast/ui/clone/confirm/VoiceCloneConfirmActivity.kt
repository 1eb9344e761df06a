/*
 * Shows a recorded voice sample so the user can confirm it before it is chosen. The route
 * interceptor lets the screen open only when the voice type, name and audio URL extras are all
 * present and non-empty, and buildIntent packs those three values. On create, the screen wires the
 * buttons, fills the name field and prepares an ExoPlayer whose only renderer is an audio renderer
 * with an FFT processor, so the waveform view animates from the decoded samples. Player callbacks
 * swap the loading and play views and the play icon, while a coroutine polls the position to draw
 * progress. Submitting asks the view model to select the voice type, and the screen finishes once
 * voiceSelected becomes true.
 */
package com.talvaro.podcast.ui.clone.confirm

import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector

import androidx.media3.exoplayer.metadata.MetadataOutput

import androidx.media3.exoplayer.text.TextOutput

import androidx.media3.exoplayer.video.VideoRendererEventListener

import app.clone.VoiceCloneViewModel
import app.ui.widget.setClickAction
import app.binding.AudioEditBinding as ActivityVoiceCloneConfirmBinding
import app.resources.dpToPxInt
import app.router.core.interceptedResult
import app.router.core.navigate
import app.router.core.newIntent
import app.router.core.RouteInterceptor
import app.router.core.InterceptorChain
import app.router.core.RouterResult
import app.clipboard.TimeUtils
import app.files.LayoutHelper
import app.files.withIoDispatcher

import audio.visualizer.AudioVisualizer
import audio.visualizer.FftAudioProcessor

import com.talvaro.podcast.R
import com.talvaro.podcast.ui.clone.create.VoiceCloneActivity
import com.talvaro.viewbinding.viewBinding

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioCapabilities

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("UnsafeOptInUsageError")
class VoiceCloneConfirmActivity : AppCompatActivity() {
    private val binding by viewBinding(ActivityVoiceCloneConfirmBinding::bind)

    private val viewModel: VoiceCloneViewModel by viewModels()

    /**
     * Built lazily on first use in initUi, after the activity context exists; onDestroy releases
     * it.
     */
    private val player: ExoPlayer by lazy { createPlayer() }

    /**
     * Each value is read from the launching intent once; a missing extra becomes an empty string
     * rather than null.
     */
    private val voiceType by lazy { readVoiceType() }
    private val voiceName by lazy { readVoiceName() }
    private val audioUrl by lazy { readAudioUrl() }
    
    companion object : RouteInterceptor {
        /**
         * 音色类型
         */
        const val EXTRA_VOICE_TYPE = "voice_type"

        /**
         * 音色名称
         */
        const val EXTRA_VOICE_NAME = "voice_name"

        /**
         * 音频地址
         */
         const val EXTRA_VOICE_AUDIO_URL = "voice_audio_url"

        /**
         * Navigation proceeds only when all three extras are non-null and non-empty; for example,
         * an intent with a type and a name but an empty URL gets interceptedResult, and the screen
         * is not opened.
         */
        override fun intercept(chain: InterceptorChain): RouterResult {
            val intent = chain.intent
            val voiceType = intent.getStringExtra(EXTRA_VOICE_TYPE)
            val voiceName = intent.getStringExtra(EXTRA_VOICE_NAME)
            val voiceAudioUrl = intent.getStringExtra(EXTRA_VOICE_AUDIO_URL)
            return if (voiceType.isNullOrEmpty() || voiceName.isNullOrEmpty() || voiceAudioUrl.isNullOrEmpty()) {
                interceptedResult(intent)
            } else {
                chain.proceed(intent)
            }
        }

        /**
         * Uses the same keys that intercept checks, so an intent built here passes the interceptor
         * when every argument is non-empty.
         */
        fun buildIntent(voiceType: String, voiceName: String, voiceAudioUrl: String): Intent {
            return VoiceCloneConfirmActivity::class.newIntent().apply {
                putExtra(EXTRA_VOICE_TYPE, voiceType)
                putExtra(EXTRA_VOICE_NAME, voiceName)
                putExtra(EXTRA_VOICE_AUDIO_URL, voiceAudioUrl)
            }
        }
    }

    private fun createPlayer(): ExoPlayer {
        // The FFT processor sits in the audio sink's processor chain, so each decoded buffer
        // passes through it and its listener feeds AudioVisualizer.
        val fftAudioProcessors = arrayOf(FftAudioProcessor(AudioVisualizer.fftListener()))
        // The renderers factory returns a single audio renderer and ignores the video, text and
        // metadata outputs, so the sample is handled as audio only.
        return ExoPlayer.Builder(
            this
        , RenderersFactory { eventHandler: Handler, _: VideoRendererEventListener, audioRendererEventListener: AudioRendererEventListener, _: TextOutput, _: MetadataOutput ->
            arrayOf(
                MediaCodecAudioRenderer(
                    this@VoiceCloneConfirmActivity,
                    MediaCodecSelector.DEFAULT,
                    eventHandler,
                    audioRendererEventListener,
                    DefaultAudioSink
                        .Builder(this@VoiceCloneConfirmActivity)
                        .setAudioCapabilities(AudioCapabilities.getCapabilities(this@VoiceCloneConfirmActivity))
                        .setAudioProcessors(fftAudioProcessors)
                        .build()
                )
            )
        })
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .setLoadControl(object : DefaultLoadControl() {
                // Returning true keeps buffering no matter how much media is already loaded, so
                // the sample can be fetched ahead of playback.
                override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
                    return true
                }
            })
            .build()
            .apply {
                // Playback does not start by itself after prepare; it begins only from
                // onPlayClick. repeatMode 0 is Player.REPEAT_MODE_OFF, so playback stops at the
                // end.
                playWhenReady = false
                repeatMode = 0
                skipSilenceEnabled = false
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        when (playbackState) {
                            // STATE_BUFFERING: the loading view replaces the play button until the
                            // media is ready.
                            2 -> {
                                binding.loadingView.isVisible = true
                                binding.playButton.isVisible = false
                            }

                            // STATE_READY: the duration is known at this point, so the label is
                            // formatted here.
                            3 -> {
                                binding.playButton.isVisible = true
                                binding.loadingView.isVisible = false
                                binding.durationText.text = TimeUtils.INSTANCE.formatDuration(
                                    this@apply.duration
                                )
                            }

                            // STATE_ENDED: the waveform is set to full progress because the
                            // polling loop updates only while playing and can stop short of 1.
                            // Clearing playWhenReady keeps the player paused at the end.
                            4 -> {
                                binding.waveColumnForm.setProgress(1f)
                                binding.waveColumnForm.stop(true)
                                this@apply.playWhenReady = false
                            }
                        }
                    }

                    // The icon and waveform follow the player's own playing flag rather than
                    // button taps, so a pause caused by audio becoming noisy also updates the UI.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        updatePlayingState(isPlaying)
                    }
                })
            }
    }


    private fun readVoiceName(): String {
        return intent.getStringExtra(EXTRA_VOICE_NAME).orEmpty()
    }

    private fun readVoiceType(): String {
        return intent.getStringExtra(EXTRA_VOICE_TYPE).orEmpty()
    }

    private fun readAudioUrl(): String {
        return intent.getStringExtra(EXTRA_VOICE_AUDIO_URL).orEmpty()
    }

    /**
     * The activity is the lifecycle owner, so callbacks arrive only while it is active and stop
     * after it is destroyed.
     */
    private fun observeFinishEvent() {
        viewModel.voiceSelected.observe(
            this,
            ::onFinishRequested
        )
    }

    private fun onFinishRequested(shouldFinish: Boolean) {
        if (shouldFinish) {
            finish()
        }
    }

    /**
     * Passes the same type and name to the recording screen, then finishes so this confirmation is
     * not left in the back stack.
     */
    private fun onRetryClick(v: View) {
        navigate(VoiceCloneActivity.createIntent(voiceType, voiceName))
        finish()
    }

    /**
     * Taps are ignored while buffering. When ready, a tap toggles play and pause. When ended, it
     * rewinds to 0 and plays again. In any other state, such as idle, it only clears
     * playWhenReady.
     */
    private fun onPlayClick(view: View) {
        if (player.playbackState == 2) {
            return
        }
        if (player.playbackState == 3) {
            if (player.isPlaying) {
                player.pause()
            } else {
                player.play()
            }
        } else if (player.playbackState == 4) {
            player.seekTo(0L)
            player.play()
        } else {
            player.playWhenReady = false
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The submit button shows loading, and the screen closes only when the view model reports
     * voiceSelected as true through onFinishRequested.
     */
    private fun onSubmitClick(v: View) {
        binding.submitButton.loading = true
        viewModel.selectVoice(voiceType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayoutHelper.setupSystemBars(this, -1, 0)
        setContentView(R.layout.audio_edit)
        // The bottom spacer height is the system bottom inset plus 10 dp; for example, a 48 px
        // inset at density 3 gives 48 + 30 = 78 px.
        val extraBottomSpace = 10f.dpToPxInt()
        LayoutHelper.applyInsets(binding.bottomSpace) { _, bottomHeight ->
            (binding.bottomSpace.layoutParams as ViewGroup.LayoutParams).apply {
                height = bottomHeight + extraBottomSpace
                binding.bottomSpace.layoutParams = this
            }
        }
        observeFinishEvent()
        initUi()
    }

    private fun initUi(): Job {
        binding.backButton.setClickAction(::onBackClick)
        binding.submitButton.setClickAction(::onSubmitClick)
        binding.retryButton.setClickAction(::onRetryClick)
        binding.playButton.setClickAction(::onPlayClick)
        binding.editText.setText(voiceName)
        // Preparing starts loading right away, but playWhenReady is false, so audio waits for the
        // play button.
        player.setMediaItem(MediaItem.fromUri(audioUrl))
        player.prepare()

        // The visualizer is attached before polling begins so that FFT data has a view to draw
        // into.
        AudioVisualizer.attach(binding.waveColumnForm)
        // The loop has no exit condition and runs until lifecycleScope is cancelled when the
        // activity is destroyed.
        return lifecycleScope.launch(Dispatchers.Main.immediate) {
            while (true) {
                if (player.isPlaying) {
                    val duration = player.duration
                    val position = player.currentPosition
                    // The check skips C.TIME_UNSET and zero so the division never uses an unknown
                    // duration; for example, position 15000 ms of 60000 ms gives 0.25.
                    if (duration != -9223372036854775807L && duration != 0L) {
                        val progress = position.toFloat() * 1f / duration.toFloat()
                        binding.waveColumnForm.setProgress(progress)
                    }
                }
                // Each pass waits 50 ms, which gives about 20 progress updates per second while
                // playing.
                withIoDispatcher {
                    delay(50)
                }
            }
        }
    }

    /**
     * Called from onIsPlayingChanged, so the waveform animation and the button icon always change
     * together.
     */
    private fun updatePlayingState(isPlaying: Boolean) {
        val icon = if (isPlaying) {
            binding.waveColumnForm.start()
            R.drawable.ic_pause
        } else {
            binding.waveColumnForm.stop(true)
            R.drawable.ic_play
        }
        binding.playButton.setImageResource(icon)
    }

    /**
     * The visualizer is detached from the view before the player is released, which frees its
     * decoder and audio resources.
     */
    override fun onDestroy() {
        AudioVisualizer.detach(binding.waveColumnForm)
        player.release()
        super.onDestroy()
    }

}
