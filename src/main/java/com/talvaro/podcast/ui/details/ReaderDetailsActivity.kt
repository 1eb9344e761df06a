package com.talvaro.podcast.ui.details

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ParagraphAdapter
import app.binding.PodcastPlayerBinding
import app.feed.FeedMusic
import app.markdown.ParagraphViewModel
import app.playback.PlaybackUtilsKt
import app.reader.voice.ReaderVoiceDialog
import app.reader.voice.TransformPodcastDialogFragment
import app.repo.MusicRepo
import com.talvaro.podcast.R
import com.talvaro.podcast.markdownreader.MarkdownReaderDatabase
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.tts.TtsController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tts.engine.ReaderSegment

/**
 * The details screen of a "read" item (route /details with type=read): its title and text, read
 * aloud by the TTS player on demand. The stored copy shows at once and the server's copy replaces
 * it when it arrives. While the feed is read aloud, its paragraphs are listed and the one being
 * spoken is marked (collectPlaybackState).
 */
class ReaderDetailsActivity : AppCompatActivity() {

    private val viewModel: PodcastDetailsV2ViewModel by viewModels()

    var currentFeed: FeedMusic? = null
        private set

    private lateinit var titleView: TextView

    lateinit var binding: PodcastPlayerBinding
    val readerAdapter = ParagraphAdapter()
    private val paragraphViewModel: ParagraphViewModel by viewModels()
    /** True once a spoken position of this feed has arrived. */
    var ttsFollowing = false
    /** A paragraph waiting to be scrolled to; none in this screen yet. */
    var pendingParagraph: String? = null
    /** Id of the paragraph group being read. */
    var currentFeedId: String? = null
        private set
    var currentSegment: ReaderSegment? = null
        private set
    private lateinit var textView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a task id there is nothing to load, so the screen closes before any view is
        // built.
        val taskId = intent.data?.getQueryParameter(DetailsAction.TASK_ID_PARAM)
        if (taskId.isNullOrEmpty()) {
            finish()
            return
        }
        titleView = TextView(this).apply { textSize = 20f; id = R.id.reader_title }
        // The whole text, kept off screen: the paragraph list below shows it, one paragraph a row.
        textView = TextView(this).apply { textSize = 16f; id = R.id.reader_text; visibility = View.GONE }
        val play = Button(this).apply {
            id = R.id.reader_play
            setText(R.string.reader_play)
            // Plays the feed shown now at its own reader speed; a tap before any copy has loaded
            // does nothing.
            setOnClickListener { currentFeed?.let { PlaybackUtilsKt.playItem(it, it.readerSpeed0, null) } }
        }
        // Turns the read item into a podcast of the user's (the transform dialog submits it).
        val transform = Button(this).apply {
            id = R.id.transform_podcast_button
            setText(R.string.transform_podcast_title)
            setOnClickListener { TransformPodcastDialogFragment.show(supportFragmentManager, taskId) }
        }
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 96, 48, 48)
            addView(titleView)
            addView(play)
            addView(transform)
            addView(textView)
        }
        binding = PodcastPlayerBinding.inflate(layoutInflater)
        binding.readerContainer.addView(column)
        // This screen has no knowledge panel: its view stays hidden so the paragraph list has the room.
        binding.knowledgeBrainView.root.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = readerAdapter
        setContentView(binding.root)
        // The stored copy is shown before the server request starts, so the screen has content
        // while it waits.
        MusicRepo.instance.findMusic(taskId)?.let(::show)
        viewModel.podcast.observe(this) { feed -> feed?.let(::show) }
        viewModel.loadPodcast(taskId)
        lifecycleScope.launch { paragraphViewModel.paragraphs.collectLatest { collectParagraphs(it) } }
        // Every spoken position goes to collectPlaybackState, which marks the paragraph being
        // read.
        lifecycleScope.launch { TtsController.playPositionState.collect { collectPlaybackState(it, binding) } }
        // Paragraphs are paged from index 0, the start of the text.
        paragraphViewModel.getParagraphs(taskId, 0)
        // The voice-limit prompt (TtsVoiceErrorDialogFragment) opens this screen with its voice
        // list shown. The dialog saves the voice chosen, which the next read-aloud takes.
        if (savedInstanceState == null && intent.getBooleanExtra("show_voice_list", false)) {
            ReaderVoiceDialog.show(supportFragmentManager, {}, {})
        }
    }

    fun setFeedId(groupId: String?) {
        currentFeedId = groupId
    }

    fun setCurrentSegment(segment: ReaderSegment?) {
        currentSegment = segment
    }

    fun setPlaybackState(state: PlaybackState?) {
        // A null state counts as not playing.
        binding.playIcon.isSelected = state?.isPlaying == true
    }

    /** Shows how far the reading has got, as a share of the whole text. */
    fun updateProgress(index: Long, length: Long) {
        // Integer percent: index 250 of length 1000 gives 25. A zero or negative length shows 0
        // instead of dividing by zero.
        binding.currentTime.text = getString(R.string.reader_progress, if (length > 0) index * 100 / length else 0L)
    }

    /** Pages the list again from the start of the given paragraph group. */
    fun jumpToFeed(groupId: String?) {
        val feed = currentFeed ?: return
        lifecycleScope.launch {
            // An unknown groupId finds no group and leaves the list as it is.
            val group = MarkdownReaderDatabase.paragraphGroupDao.getAllByFeedId(feed.taskId).firstOrNull { it.idValue == groupId }
            group?.let { paragraphViewModel.getParagraphs(feed.taskId, it.startIndex) }
        }
    }

    private fun show(feed: FeedMusic) {
        // Reading progress is synced only for the first copy shown, not again when the server copy
        // replaces it.
        if (currentFeed == null) lifecycleScope.launch { syncReaderProgress(feed, binding) }
        currentFeed = feed
        titleView.text = feed.title
        // Paragraphs are joined by a blank line; null content gives an empty text.
        textView.text = feed.content.orEmpty().joinToString("\n\n") { it.content.orEmpty() }
    }
}
