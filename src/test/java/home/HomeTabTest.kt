package home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CreateAiBinding
import app.binding.EditPageBinding
import app.binding.ScriptStyleBinding
import app.dialog.ImportTaskTypeDialogFragment
import app.feed.UploadFileConfig
import app.repo.MusicRepo
import com.talvaro.podcast.databinding.DialogFragmentImportTaskTypeBinding
import com.talvaro.podcast.databinding.DialogFragmentStyleListBinding
import com.talvaro.podcast.databinding.DialogFragmentSourceListBinding
import com.talvaro.podcast.net.api.StyleService
import com.talvaro.podcast.room.PodcastDatabase
import com.talvaro.podcast.router.DialogContainerActivity
import com.talvaro.podcast.ui.cyrolia.CreateFlow
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity
import com.talvaro.podcast.ui.cyrolia.StyleCardFragment
import com.talvaro.podcast.ui.cyrolia.VoiceListFragment
import com.talvaro.podcast.ui.details.PodcastDetailsV2Activity
import cyrolia.dialog.CreateReadTaskDialog
import cyrolia.dialog.ImportFileHandler
import cyrolia.dialog.SourcePickerDialog
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.TestServer
import java.io.File

/** The Home tab in a host screen: its styles and tiles, a document made a read-aloud task, a file made a styled podcast. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            server = TestServer.start()
        }
    }

    private fun openHome(): Pair<AppCompatActivity, CreateAiBinding> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return host to CreateAiBinding.bind(home.requireView())
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A text file and the size limits the server's config names for it (podcast files and read-aloud files). */
    private fun notes(): File {
        for (id in 0..1) PodcastDatabase.uploadFileConfigDaoInstance.insert(UploadFileConfig(id, "[{\"suffix\":\"txt\",\"max_size\":1048576}]"))
        return File(getApplication().cacheDir, "notes.txt").apply { writeText("Notes. A podcast is a series of spoken episodes.") }
    }

    private fun shown(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    @Test
    fun homeListsTheServersStylesAndItsTilesOpenTheirFlows() {
        Accounts.signIn(server, "13600017101")
        val (host, views) = openHome()
        val list = views.createAiTypeRecyclerView
        Accounts.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(StyleService.INSTANCE.getStyles().blockingGet().size, list.adapter!!.itemCount)
        assertEquals(View.GONE, views.loadingView.visibility)
        assertEquals(View.GONE, views.retryButton.visibility)
        // Signed in: the points and invite buttons show.
        assertEquals(View.VISIBLE, views.membershipButton.visibility)
        assertEquals(View.VISIBLE, views.inviteButton.visibility)

        // A style opens the template flow with that style; the link tile the read flow's link page.
        Accounts.click(row(list, 0))
        val style = shadowOf(host).nextStartedActivity
        assertEquals(CyroLiaNavigationActivity::class.java.name, style.component!!.className)
        assertEquals(CyroLiaNavigationActivity.CREATE_TEMPLATE_PATH, style.data!!.path)
        Accounts.click(views.webLinkLayout)
        assertEquals("link", shadowOf(host).nextStartedActivity.data!!.getQueryParameter(CyroLiaNavigationActivity.CREATE_TYPE_KEY))
        // "More" opens the source sheet over the tab.
        Accounts.click(views.moreLayout)
        val sheet = shown(host.supportFragmentManager).filterIsInstance<SourcePickerDialog>().single()
        // Its local-files row opens the document chooser, and the sheet stays for the file picked.
        Accounts.click(row(DialogFragmentSourceListBinding.bind(sheet.requireView()).recyclerView, 0))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(host).nextStartedActivityForResult.intent.action)
        assertTrue(sheet.isAdded)
    }

    @Test
    fun signedOutFileAndPdfTilesLeadToSignIn() {
        val (host, views) = openHome()
        assertEquals(View.GONE, views.membershipButton.visibility)
        for (tile in listOf(views.importFileLayout, views.importPdfLayout)) {
            Accounts.click(tile)
            assertTrue(shadowOf(host).nextStartedActivityForResult == null)
            val signIn = shown(host.supportFragmentManager).filterIsInstance<login.LoginDialogFragment>()
            assertEquals(1, signIn.size)
            signIn.single().dismissNow()
        }
    }

    @Test
    fun aPickedDocumentBecomesAReadAloudTask() {
        Accounts.signIn(server, "13600017102")
        val file = notes()
        val (host, views) = openHome()
        // The import tile opens the document chooser; the picked file goes to the read-task dialog.
        Accounts.click(views.importFileLayout)
        val chooser = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.action)
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // CreateReadTaskDialog has the server make the read task; the details route opens and the file is uploaded.
        CreateFlow.waitUntil("details opened") { shadowOf(host).peekNextStartedActivity()?.data?.path == "/details" }
        val taskId = shadowOf(host).nextStartedActivity.data!!.getQueryParameter("task_id")!!
        assertEquals("read", MusicRepo.instance.findMusic(taskId)!!.taskType)
        assertFalse(host.supportFragmentManager.fragments.any { it is CreateReadTaskDialog })
        CreateFlow.uploaded(taskId)
    }

    @Test
    fun anImportedFileBecomesAStyledPodcast() {
        Accounts.signIn(server, "13600017103")
        val file = notes()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ImportTaskTypeDialogFragment.show(host.supportFragmentManager, Uri.fromFile(file).toString(), file.name, file.length(), "txt")
        CreateFlow.idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("import_task_type_dialog")!!
        // "Podcast" instead of "read aloud": the style sheet for the file opens in the dialog screen.
        val choice = DialogFragmentImportTaskTypeBinding.bind(dialog.requireView())
        choice.podcastButton.isChecked = true
        Accounts.click(choice.submitButton)
        val container = shadowOf(getApplication()).nextStartedActivity
        assertEquals(DialogContainerActivity::class.java.name, container.component!!.className)
        val screen = Robolectric.buildActivity(DialogContainerActivity::class.java, container).setup().get()
        CreateFlow.idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ImportFileHandler>().single()
        val styles = DialogFragmentStyleListBinding.bind(sheet.requireView())
        Accounts.waitUntil { (styles.recyclerView.adapter?.itemCount ?: 0) > 0 }
        // A style (not the server's default, the first): the template flow opens for the file with that style.
        val style = StyleService.INSTANCE.getStyles().blockingGet().last()
        Accounts.click(row(styles.recyclerView, styles.recyclerView.adapter!!.itemCount - 1))
        val flow = shadowOf(screen).nextStartedActivity ?: shadowOf(getApplication()).nextStartedActivity
        assertEquals(CyroLiaNavigationActivity::class.java.name, flow.component!!.className)
        assertEquals(CyroLiaNavigationActivity.CREATE_TEMPLATE_PATH, flow.data!!.path)
        assertEquals(Uri.fromFile(file).toString(), flow.data!!.getQueryParameter(CyroLiaNavigationActivity.FILE_URI_KEY))
        // Through the style card and the voice page, the podcast is made with the file's name and that style.
        val create = Robolectric.buildActivity(CyroLiaNavigationActivity::class.java, flow).setup().get()
        CreateFlow.idle()
        Accounts.click(ScriptStyleBinding.bind(CreateFlow.page<StyleCardFragment>(create).requireView()).submitButton)
        val voices = CreateFlow.page<VoiceListFragment>(create)
        CreateFlow.waitUntil("voices chosen") { voices.navigationViewModel.createType!!.selectedVoice.size == style.supportLanguage!!.first().voiceSettingsValue!!.size }
        Accounts.click(EditPageBinding.bind(voices.requireView()).composeButton)
        val task = MusicRepo.instance.findMusic(CreateFlow.createdTask(create, PodcastDetailsV2Activity::class.java))!!
        assertEquals(file.name, task.title)
        assertEquals(style.name, task.styleName)
    }
}
