package app.navigator

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.base.ChooserPresenter
import app.base.ComposePresenter
import app.base.VoiceGenerationHandler
import app.content.ContentItem
import app.content.CyroLiaNavigationViewModel
import app.feed.FeedMusic
import com.talvaro.podcast.R

/**
 * Navigator of /create-template: the style card leads to the voice page, where the podcast is
 * composed with the style and the chosen voices.
 */
open class TemplateNavigator(protected val viewModel: CyroLiaNavigationViewModel) : CreatePodcastNavigator,
    ChooserPresenter, ComposePresenter, VoiceGenerationHandler {

    /** The voice page of this flow. */
    protected open val voicePage: Int get() = R.id.voice_list_fragment

    /**
     * This is the style card's submit. Subclasses choose where it leads by overriding voicePage.
     */
    override fun submit(fragment: Fragment) {
        fragment.findNavController().navigate(voicePage)
    }

    /**
     * Compose and generate results both finish the flow through openCreatedTask, as the read flow
     * does.
     */
    override fun onComposeSuccess(fragment: Fragment, content: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(content, feed)

    override fun startGenerate(fragment: Fragment, content: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(content, feed)
}
