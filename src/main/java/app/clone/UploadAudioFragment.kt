/*
 * Lets the user pick an audio file, shows its name and size, passes the file to the
 * activity-scoped VoiceCloneViewModel and previews it with an ExoPlayer. onViewCreated registers a
 * pick callback with AudioChooserDelegate and wires the click handlers, so a chosen file flows
 * through showSelectedAudio into both the view model and the player. The player is built on first
 * use, its listener keeps the play icon in step with playback, and the player is released in
 * onDestroy only if it was ever built.
 */
package app.clone

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.binding.FragmentUploadAudioBinding
import app.clipboard.FileSizeFormatter
import app.ext.uriToFile
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R

/**
 * pickFile, release and reset from RecordCallback all go straight to audioChooser.
 */
class UploadAudioFragment : Fragment(), RecordCallback {

    private val audioChooser = AudioChooserDelegate()

    private val viewModel by activityViewModels<VoiceCloneViewModel>()

    // Null while the fragment has no view or binding fails
    private val binding by ViewBindingProperty {
        try {
            view?.let { FragmentUploadAudioBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Kept as a Lazy so onDestroy can test isInitialized and avoid building a player just to
     * release it; the player is null if there is no context when it is first read.
     */
    private val playerLazy = lazy { createPlayer() }

    private val player by playerLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The String argument is ignored, and a null uri or size leaves the screen as it is.
        pickFile(this) { uri, size, _ ->
            if (uri == null || size == null) {
                return@pickFile
            }
            showSelectedAudio(uri, size)
        }

        binding?.bindClickListeners()
    }

    private fun FragmentUploadAudioBinding.bindClickListeners() {
        root.setClickAction {
            viewModel.clearSignal.value = Unit
        }

        selectAudioContainer.setClickAction {
            reset()
        }

        // When READY, playWhenReady decides between pause and play. When ENDED, it rewinds to 0.
        // Any other state, such as IDLE after stop and setMediaItem, calls prepare, and the
        // listener's READY branch then starts playback.
        playButton.setClickAction {
            player?.apply {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            pause()
                        } else {
                            play()
                        }
                    }

                    Player.STATE_ENDED -> {
                        seekTo(0)
                        play()
                    }

                    else -> prepare()
                }
            }
        }

        // Clears the file in the view model, stops the player and shows the selection area again.
        deleteAudio.setClickAction {
            viewModel.setRecordFile(null)
            player?.stop()
            playAudioContainer.isGone = true
            selectAudioContainer.isGone = false
        }
    }

    private fun createPlayer() = context?.let {
        ExoPlayer.Builder(it)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
    }?.also { exoPlayer ->
        exoPlayer.playWhenReady = false
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.shuffleModeEnabled = false
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Start playback as soon as the media is ready
                when (playbackState) {
                    Player.STATE_READY -> {
                        exoPlayer.play()
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The icon follows the real playing state, so pauses from onPause or from audio
                // becoming noisy also switch it back to play.
                updatePlayButton(isPlaying)
            }
        })
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        binding?.playButton?.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload_audio, container, false)
    }

    /**
     * Only the chooser is freed here; the player outlives the view and is released in onDestroy.
     */
    override fun onDestroyView() {
        release()
        super.onDestroyView()
    }

    override fun pickFile(fragment: Fragment, onChooseAudio: (Uri?, Long?, String?) -> Unit) {
        audioChooser.pickFile(fragment, onChooseAudio)
    }

    fun showSelectedAudio(uri: Uri, size: Long) {
        binding?.apply {
            selectAudioContainer.isGone = true
            playAudioContainer.isGone = false

            val file = uri.uriToFile()
            fileName.text = file.name
            fileSize.text = FileSizeFormatter.INSTANCE.formatSize(size)

            // The view model gets the file only when a player exists. stop before setMediaItem
            // leaves the player idle, so the next play tap goes through prepare.
            player?.apply {
                viewModel.setRecordFile(file)
                stop()
                setMediaItem(MediaItem.fromUri(uri))
            }
        }
    }

    override fun release() {
        audioChooser.release()
    }

    override fun onDestroy() {
        // Reading player without this check would create an ExoPlayer only to release it.
        if (playerLazy.isInitialized()) {
            player?.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun reset() {
        audioChooser.reset()
    }
}
