/*
 * Forwards podcast and text-to-speech playback state, position and speed to three abstract render
 * methods that subclasses implement. Nothing is subscribed until lazy loading starts and the
 * podcast player first reports ready. Both state streams share currentTitle, so when either
 * switches to a different media id, the old id is rendered as stopped 50 ms later. On resume,
 * syncPlayback re-reads the current values from whichever controller matches the session item.
 */
package ui.widget

import androidx.lifecycle.lifecycleScope
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.media.playback.PlaybackSession
import app.playback.PlaybackUtilsKt.isReadType
import app.ui.widget.LazyLoadFragment
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.tts.TtsController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class MainPlayableFragment: LazyLoadFragment() {

    /**
     * Set on the first ready value of true, so initMediaObserver runs at most once per fragment
     * instance; it is not reset when the view is recreated.
     */
    private var mediaInitialized: Boolean = false

    /**
     * Last non-empty media id rendered from either controller; compared against new ids to detect
     * a change of item.
     */
    private var currentTitle: String? = null

    abstract fun renderState(state: PlaybackState)

    abstract fun renderPosition(playPosition: PlayPosition)

    abstract fun renderBuffering(playBuffering: PlayBuffering)

    /**
     * For a ready sequence of false, true, false, true, subscriptions happen only on the first
     * true.
     */
    private fun onReadyChanged(ready: Boolean) {
        if (!ready) return
        if (mediaInitialized) return
        mediaInitialized = true
        initMediaObserver()
    }

    private fun onMediaStateChanged(event: PlaybackState) {

        // Events with a null or empty mediaId are dropped entirely: they are neither rendered nor
        // stored in currentTitle.
        val newTitle = event.mediaId
        if (!newTitle.isNullOrEmpty()) {
            val oldTitle = currentTitle
            // When the title switches, report the previous item as stopped shortly afterwards
            if (!oldTitle.isNullOrEmpty() && !newTitle.isNullOrEmpty() && oldTitle != newTitle) {
                // Nothing is posted when the view is null; otherwise the Stop for the old id
                // renders after the new item's state.
                view?.postDelayed({
                    emitDelayedMediaTitle(oldTitle)
                }, 50)
            }
            currentTitle = event.mediaId
            renderState(event)
        }
    }

    private fun emitDelayedMediaTitle(title: String) {
        renderState(PlaybackState.Stop(title))
    }

    private fun onTtsStateChanged(event: PlaybackState) {

        // Because currentTitle is shared, switching from a podcast item to a TTS item also stops
        // the podcast id.
        val newTitle = event.mediaId
        if (!newTitle.isNullOrEmpty()) {
            val oldTitle = currentTitle
            // When the title switches, report the previous item as stopped shortly afterwards
            if (!oldTitle.isNullOrEmpty() && !newTitle.isNullOrEmpty() && oldTitle != newTitle) {
                view?.postDelayed({
                    emitDelayedTtsTitle(oldTitle)
                }, 50)
            }
            currentTitle = event.mediaId
            renderState(event)
        }
    }

    private fun emitDelayedTtsTitle(title: String) {
        renderState(PlaybackState.Stop(title))
    }

    private fun syncPlayback() {
        val mediaId = PlaybackSession.mediaId
        val currentTitle = currentTitle
        // Here the local currentTitle shadows the field, so the stale title is rendered as stopped
        // but the field itself is left unchanged.
        if(currentTitle != null && currentTitle != mediaId) {
            renderState(PlaybackState.Stop(currentTitle))
        }
        val position: PlayPosition
        val speed: PlayBuffering
        val events: PlaybackState?
        if(isReadType(PlaybackSession.item)) {
            val state = TtsController.playPositionState.value
            val progress = state.readerProgressIndex
            val total = state.allLength
            position = PlayPosition(
                mediaId = state.feedId,
                progress = when {
                    // Guards against division by zero; for example, a progress of 250 out of 1000
                    // gives 0.25, and a total of 0 gives 0.
                    progress == 0L || total == 0L -> 0f
                    else -> progress * 1f / total
                },
                currentPosition = progress,
                duration = total,
            )
            // No speed value is read for TTS, so a zero PlayBuffering keyed to the session id is
            // rendered.
            speed = PlayBuffering(mediaId.orEmpty(), 0f)
            events = TtsController.playerStateData.value
        } else {
            position = PodcastController.getPositionFlow().value
            speed = PodcastController.getSpeedFlow().value
            events = PodcastController.getEventsLiveData().value
        }
        renderPosition(position)
        renderBuffering(speed)
        // When the LiveData holds no value yet, the state render is skipped, but position and
        // buffering are still rendered.
        if(events != null) {
            renderState(events)
        }
    }

    override fun onLazyLoad() {
        PodcastController.getPlaying().observe(viewLifecycleOwner, ::onReadyChanged)
    }

    private fun initMediaObserver() {
        PodcastController.getEventsLiveData().observe(viewLifecycleOwner, ::onMediaStateChanged)
        // Each collect suspends for the life of its flow, so each one needs its own coroutine.
        lifecycleScope.launch {
            PodcastController.getPositionFlow().collect(::renderPosition)
        }
        lifecycleScope.launch {
            PodcastController.getSpeedFlow().collect(::renderBuffering)
        }
        TtsController.playerStateData.observe(viewLifecycleOwner, ::onTtsStateChanged)
        lifecycleScope.launch {
            TtsController.playPositionState.collect {
                val progress = it.readerProgressIndex
                val total = it.allLength
                renderPosition(
                    PlayPosition(
                        mediaId = it.feedId,
                        progress = when {
                            progress == 0L || total == 0L -> 0f
                            else -> progress * 1f / total
                        },
                        currentPosition = progress,
                        duration = total,
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the view is null; otherwise it runs after onResume returns.
        view?.post {
            syncPlayback()
        }
    }

}
