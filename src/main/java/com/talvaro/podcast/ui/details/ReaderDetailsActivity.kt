package com.talvaro.podcast.ui.details

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.feed.FeedMusic
import app.playback.PlaybackUtilsKt
import app.reader.voice.TransformPodcastDialogFragment
import app.repo.MusicRepo
import com.talvaro.podcast.R

/**
 * The details screen of a "read" item (route /details with type=read): its title and text, read
 * aloud by the TTS player on demand. The stored copy shows at once and the server's copy replaces
 * it when it arrives.
 */
class ReaderDetailsActivity : AppCompatActivity() {

    private val viewModel: PodcastDetailsV2ViewModel by viewModels()

    var currentFeed: FeedMusic? = null
        private set

    private lateinit var titleView: TextView
    private lateinit var textView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val taskId = intent.data?.getQueryParameter(DetailsAction.TASK_ID_PARAM)
        if (taskId.isNullOrEmpty()) {
            finish()
            return
        }
        titleView = TextView(this).apply { textSize = 20f; id = R.id.reader_title }
        textView = TextView(this).apply { textSize = 16f; id = R.id.reader_text }
        val play = Button(this).apply {
            id = R.id.reader_play
            setText(R.string.reader_play)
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
        setContentView(ScrollView(this).apply { addView(column) })
        MusicRepo.instance.findMusic(taskId)?.let(::show)
        viewModel.podcast.observe(this) { feed -> feed?.let(::show) }
        viewModel.loadPodcast(taskId)
    }

    private fun show(feed: FeedMusic) {
        currentFeed = feed
        titleView.text = feed.title
        textView.text = feed.content.orEmpty().joinToString("\n\n") { it.content.orEmpty() }
    }
}
