/*
 * Records a read-aloud voice sample and plays it back with a moving waveform. The record button's
 * listener drives AudioRecorder between 10 s and 21 s. A finished recording goes from the recorder
 * callback to playFile, which stores it in the activity-scoped VoiceCloneViewModel and loads it
 * into a lazily built ExoPlayer. That player renders audio only and passes samples through an FFT
 * processor tied to WaveVisualizer. Its listener sets the duration text and the play icon. A
 * coroutine scoped to the view polls the player to advance the waveform, and the view model's
 * profile result supplies the text to read and the voice name.
 */
package com.talvaro.podcast.ui.clone.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.record.AudioRecorder
import app.clone.RecordAudioTipsDialogFragment
import app.clone.RecordPermissionDelegate
import app.clone.VoiceCloneViewModel
import com.talvaro.podcast.R
import app.binding.RecordSpeakBinding as FragmentRecordAudioBinding
import com.talvaro.podcast.net.PayloadState
import app.model.CloneText
import com.talvaro.viewbinding.viewBinding
import app.files.withIoDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger
import com.talvaro.podcast.media.MediaPlayerManager as PlaybackController
import app.clipboard.TimeUtils
import app.toast.ToastUtils
import audio.visualizer.FftAudioProcessor
import audio.visualizer.AudioVisualizer as WaveVisualizer
import app.ui.widget.setClickAction
import java.io.File

@SuppressLint("UnsafeOptInUsageError")
class RecordAudioFragment : Fragment() {
    private val binding by viewBinding(FragmentRecordAudioBinding::bind)

    /**
     * Scoped to the activity, so the voice name, output file and clear signal are shared with any
     * fragment that uses activityViewModels on the same activity.
     */
    private val viewModel by activityViewModels<VoiceCloneViewModel>()

    private val permissionDelegate = RecordPermissionDelegate(this)

    /**
     * Built once per fragment instance, outside the view lifecycle, and released in onDestroy; its
     * callbacks go through binding?., so one that arrives while no view exists leaves the UI
     * untouched.
     */
    private val audioRecorder = AudioRecorder(
        object : AudioRecorder.RecorderCallback {
            override fun onRecordStarted() {
            }

            override fun onRecordFinished(file: File, extension: String) {
                binding?.apply {
                    recordTips.setText(R.string.record_tips_idle)
                    recordButton.reset()
                }
                // The file is only prepared here, not started, because createPlayer sets
                // playWhenReady to false; the user starts playback with the play button.
                playFile(file)
            }

            override fun onTooShort(alreadyTime: Long) {
                // The minimum is shown in whole seconds: 10 * 1000 ms / 1000 gives 10.
                ToastUtils.showToastText(
                    getString(
                        R.string.record_too_short,
                        MIN_RECORD_MS / 1000
                    )
                )
                binding?.recordTips?.setText(R.string.record_tips_idle)
                binding?.recordButton?.reset()
            }

            override fun onProgress(alreadyTime: Long) {
                // alreadyTime is in milliseconds, matching the button's max of MAX_RECORD_MS, so
                // 10500 elapsed ms shows as 10500 of 21000.
                binding?.recordButton?.progress = alreadyTime.toInt()
            }

            override fun onError(error: String) {
                binding?.recordTips?.setText(R.string.record_tips_idle)
                binding?.recordButton?.reset()
            }


        })

    /**
     * lazy caches its first result, so if context was null on first access the player stays null
     * for the fragment's whole life and every player?. call does nothing.
     */
    private val player by lazy {
        createPlayer()
    }

    private fun createPlayer(): ExoPlayer? {
        val context = context ?: return null
        val fftAudioProcessors =
            arrayOf(FftAudioProcessor(WaveVisualizer.fftListener()))

        // Only an audio renderer is returned, so video, text and metadata outputs are ignored.
        // Audio goes to a DefaultAudioSink whose processor chain is the FFT processor bound to the
        // visualizer's listener.
        val fftAudioRenderersFactory =
            RenderersFactory { eventHandler: Handler,
              _: VideoRendererEventListener,
              audioRendererEventListener: AudioRendererEventListener,
              _: TextOutput,
              _: MetadataOutput ->
                val audioSink = DefaultAudioSink.Builder(context)
                    .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
                    .setAudioProcessors(fftAudioProcessors)
                    .build()
                arrayOf<Renderer>(
                    MediaCodecAudioRenderer(
                        context,
                        MediaCodecSelector.DEFAULT,
                        eventHandler,
                        audioRendererEventListener,
                        audioSink
                    )
                )
            }
        val fftExoPlayer =
            ExoPlayer.Builder(
                context,
                fftAudioRenderersFactory
            )
                .setAudioAttributes(
                    AudioAttributes.DEFAULT,
                    true
                )
                .setHandleAudioBecomingNoisy(true)
                .setLoadControl(object : DefaultLoadControl() {

                    // Returning true keeps loading whatever the amount already buffered, so the
                    // whole local file can be buffered instead of stopping at the default
                    // thresholds.
                    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
                        return true
                    }
                })
                .build()

        fftExoPlayer.playWhenReady = false
        fftExoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_OFF
        fftExoPlayer.skipSilenceEnabled = false
        fftExoPlayer.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState){
                    // Duration is known once the player is ready; for example, 15000 ms is
                    // formatted into durationText.
                    ExoPlayer.STATE_READY->{
                        binding?.apply {
                            durationText.text = TimeUtils.INSTANCE.formatDuration(fftExoPlayer.duration)
                        }
                    }
                    // At the end the waveform is pinned at full progress before it stops with a
                    // reset. playWhenReady is cleared so a later seek does not resume on its own,
                    // and the play button restarts from 0.
                    ExoPlayer.STATE_ENDED->{
                        binding?.apply {
                            waveColumnForm.setProgress(1.0f)
                            waveColumnForm.stop(reset = true)
                        }
                        fftExoPlayer.playWhenReady = false
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The icon and the waveform animation follow the player's real playing state,
                // whether it changed through the button, onPause or the end of media.
                updatePlayButton(isPlaying)
            }
        })
        return fftExoPlayer
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        observeProfile()
        initUi()
    }

    private fun observeProfile() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // view receives the latest value.
        viewModel.profileResult.observe(viewLifecycleOwner) { payload ->
            when (payload) {
                is PayloadState.PayloadStart -> {

                }

                is PayloadState.PayloadError -> {
                    binding?.speakText?.setText(R.string.speak_text_load_failed)
                }

                is PayloadState.PayloadSuccess -> {
                    // The success payload is cast unchecked to CloneText; its id becomes the voice
                    // name and its text is shown for the user to read aloud.
                    val data = payload.payload as CloneText
                    viewModel.setVoiceName(data.id)
                    binding?.speakText?.text = data.text
                }
            }
        }
    }

    private fun initUi() {
        binding?.let { binding ->
            binding.root.setClickAction {
                // A tap on the background emits on clearSignal; Unit carries no data, only the
                // event itself.
                viewModel.clearSignal.value = Unit
            }

            // A max in milliseconds lets onProgress pass the raw elapsed time straight through.
            binding.recordButton.max = MAX_RECORD_MS.toInt()
            binding.recordButton.callback = object : RecordButton.RecordListener {
                override fun isBusy(): Boolean {
                    // Without permissions, the button is reported busy while the request is shown,
                    // so the user presses again after granting.
                    if (!permissionDelegate.hasPermissions()) {
                        permissionDelegate.requestPermissions()
                        return true
                    }
                    return false
                }

                override fun onRecordStart() {
                    binding.recordTips.setText(R.string.record_tips_recording)
                    // 停止播放 音频
                    PlaybackController.pauseAll()
                    // The limits passed are 10000 and 21000 ms.
                    audioRecorder.start(
                        MIN_RECORD_MS,
                        MAX_RECORD_MS
                    )
                }

                override fun onRecordPause() {
                    // The playback area is hidden and the previous output file is deleted on the
                    // IO dispatcher. A null file is skipped, and any failure is only logged.
                    binding.progressContainer.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            viewModel.outputFile?.delete()
                        } catch (e: Exception) {
                            Logger.f(e)
                        }
                    }
                    binding.recordTips.setText(R.string.record_tips_idle)
                    PlaybackController.pauseAll()
                    audioRecorder.start(
                        MIN_RECORD_MS,
                        MAX_RECORD_MS
                    )
                }

                override fun onRecordResume() {
                    binding.recordTips.setText(R.string.record_tips_finished)
                    audioRecorder.stop()
                }

            }

            binding.speakTitle.setClickAction {
                RecordAudioTipsDialogFragment()
                    .show(
                        parentFragmentManager,
                        "record_audio_tips_dialog"
                    )
            }

            binding.playButton.setClickAction {
                // Play and pause toggle only in STATE_READY, and an ended clip is rewound to 0
                // before playing again.
                player?.apply {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            if (isPlaying) {
                                pause()
                            } else {
                                play()
                            }
                        }

                        Player.STATE_ENDED -> {
                            seekTo(0)
                            play()
                        }

                        else -> {
                            // While idle or buffering, a tap only clears playWhenReady, so nothing
                            // starts before a file is ready.
                            playWhenReady = false
                        }
                    }

                }
            }

            // 1. 初始化：将音频处理器连接到 UI 控件
            WaveVisualizer.attach(binding.waveColumnForm)

            // 播放时每 50ms 刷新一次波形进度
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                // The player lives as long as the fragment; this loop ends with the view, and the
                // next view starts its own.
                val player = player ?: return@launch
                while (true) {
                    if (player.isPlaying) {
                        val duration = player.duration
                        val currentPosition = player.currentPosition
                        // Duration is TIME_UNSET until known, and zero would give NaN or infinity.
                        // For example, 5000 of 20000 ms gives 0.25.
                        if (duration != C.TIME_UNSET && duration != 0L) {
                            binding.waveColumnForm.setProgress(currentPosition * 1.0f / duration)
                        }
                    }
                    // Polls are spaced by 50 ms; progress moves only while playing, so a paused
                    // waveform keeps its last value.
                    withIoDispatcher {
                        delay(50L)
                    }
                }
            }
        }
    }

    private fun playFile(file: File) {
        binding?.let { binding ->
            binding.progressContainer.visibility = View.VISIBLE
            player?.apply {
                // The file is stored in the view model before loading, and stop clears the
                // previous media so a new recording replaces the old one.
                viewModel.setOutputFile(file)
                stop()
                setMediaItem(MediaItem.fromUri(file.toUri()))
                prepare()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.q0,
            container,
            false
        )
    }

    /**
     * The waveform view is detached, so that no further FFT callbacks reach a destroyed view.
     */
    override fun onDestroyView() {
        binding?.waveColumnForm?.let { waveColumnFormView ->
            WaveVisualizer.detach(waveColumnFormView)
        }
        super.onDestroyView()
    }

    /** The recorder and player are made once per fragment, so they are released with it. */
    override fun onDestroy() {
        audioRecorder.release()
        player?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops audio once the fragment leaves the foreground; onIsPlayingChanged
        // then updates the icon and the waveform.
        player?.pause()
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        binding?.let { binding ->
            val iconRes = if (isPlaying) {
                // The waveform animation runs exactly while the playing icon is shown and stops,
                // with a reset, otherwise.
                binding.waveColumnForm.start()
                R.drawable.ic_record_playing
            } else {
                binding.waveColumnForm.stop(true)
                R.drawable.ic_record_paused
            }
            binding.playButton.setImageResource(iconRes)
        }
    }

    companion object {
        /**
         * 10 s and 21 s expressed in milliseconds, shared by the recorder limits, the button's max
         * and the too-short message.
         */
        const val MIN_RECORD_MS = 10 * DateUtils.SECOND_IN_MILLIS
        const val MAX_RECORD_MS = 21 * DateUtils.SECOND_IN_MILLIS
    }
}
