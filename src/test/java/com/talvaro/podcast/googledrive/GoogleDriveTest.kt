package com.talvaro.podcast.googledrive

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding.ListScreenBinding2
import app.cache.CacheUtil
import app.feed.UploadFileConfig
import app.podcast.filechooser.FileChooserDelegate
import com.talvaro.podcast.room.PodcastDatabase
import googledrive.adapter.GoogleDriveAdapter
import org.robolectric.shadows.ShadowToast
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer
import java.io.File

/** Import a file from Google Drive (the Drive stand-in) for a read-aloud task. */
@RunWith(RobolectricTestRunner::class)
class GoogleDriveTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private fun signedInHost(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The account Google sign-in would have saved.
        Storage.getInstance(host).saveDefaultGoogleSignInAccount(
            GoogleSignInAccount.fromAccount(Account("reader@example.com", "com.google")), GoogleSignInOptions.DEFAULT_SIGN_IN)
        return host
    }

    private fun download(host: AppCompatActivity, id: String, name: String): Pair<String, String>? {
        var result: Pair<String, String>? = null
        GoogleDriveLoadingDialog.show(host.supportFragmentManager, id, name) { path, fileName -> result = path to fileName }
        shadowOf(Looper.getMainLooper()).idle()
        Accounts.waitUntil { result != null || host.supportFragmentManager.findFragmentByTag("google_drive_loading_dialog") == null }
        return result
    }

    @Test
    fun pickedFileIsDownloadedAndHandedBack() {
        val host = signedInHost()
        val (path, name) = download(host, "d-notes", "Reading notes.txt")!!
        assertEquals("Reading notes.txt", name)
        val file = File(Uri.parse(path).path!!)
        assertEquals(File(CacheUtil.getGoogleCloudDownloadDir(), "Reading notes.txt").canonicalPath, file.canonicalPath)
        assertTrue(file.readText().startsWith("Reading notes. A podcast is a series"))
        Accounts.waitUntil { host.supportFragmentManager.findFragmentByTag("google_drive_loading_dialog") == null }
    }

    @Test
    fun unsafeNamesAndMissingFilesAreNotDownloaded() {
        val host = signedInHost()
        // A name leading out of the download folder starts no download; the dialog stays for Close.
        GoogleDriveLoadingDialog.show(host.supportFragmentManager, "d-notes", "../escape.txt") { _, _ -> error("no download") }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(CacheUtil.getGoogleCloudDownloadDir().parentFile, "escape.txt").exists())
        val dialog = host.supportFragmentManager.findFragmentByTag("google_drive_loading_dialog") as GoogleDriveLoadingDialog
        Accounts.click(app.binding.LoadingDialogBinding.bind(dialog.requireView()).closeButton)
        assertNull(host.supportFragmentManager.findFragmentByTag("google_drive_loading_dialog"))
        // A file Drive doesn't have: the download fails and the dialog closes without a result.
        assertNull(download(host, "d-missing", "Missing.txt"))
    }

    @Test
    fun driveListOpensFoldersAndReturnsThePickedFile() {
        signedInHost()
        // Read-aloud file limits as stored from the server's config: txt up to 1 MB, pdf up to 10 bytes.
        PodcastDatabase.uploadFileConfigDaoInstance.insert(UploadFileConfig(1,
            "[{\"suffix\":\"txt\",\"max_size\":1048576},{\"suffix\":\"pdf\",\"max_size\":10}]"))
        val controller = Robolectric.buildActivity(GoogleDriveListActivity::class.java,
            Intent().putExtra(GoogleDriveListActivity.IS_READER_KEY, true)).setup()
        val activity = controller.get()
        val views = ListScreenBinding2.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val adapter = views.recyclerView.adapter as GoogleDriveAdapter
        fun names() = adapter.files.map { it.name }
        fun row(name: String) = views.recyclerView.findViewHolderForAdapterPosition(names().indexOf(name))!!.itemView

        // Folders first; the trashed file is left out.
        Accounts.waitUntil { names() == listOf("Books", "Reading notes.txt", "Paper.pdf") }
        assertFalse(views.groupEmpty.visibility == android.view.View.VISIBLE)
        // Into a folder and back out.
        Accounts.click(row("Books"))
        Accounts.waitUntil { names() == listOf("Chapter one.txt") }
        activity.onBackPressed()
        Accounts.waitUntil { names().size == 3 }

        // A file over its size limit is refused with the limit shown.
        Accounts.click(row("Paper.pdf"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("google_drive_loading_dialog"))
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())

        // A text file is downloaded and handed back to the caller, also when the phone is turned while it downloads.
        app.ui.widget.DebouncedClickListener.enabled = true
        row("Reading notes.txt").performClick()
        val turned = controller.recreate().get()
        Accounts.waitUntil { turned.isFinishing }
        val result = shadowOf(turned)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Reading notes.txt", result.resultIntent.getStringExtra(GoogleDriveListActivity.FILE_NAME_KEY))
        val file = File(Uri.parse(result.resultIntent.getStringExtra(GoogleDriveListActivity.PATH_KEY)).path!!)
        assertTrue(file.readText().startsWith("Reading notes."))
    }

    @Test
    fun fileTypesAndSizesRefused() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        PodcastDatabase.uploadFileConfigDaoInstance.insert(UploadFileConfig(1,
            "[{\"suffix\":\"txt\",\"max_size\":1000},{\"suffix\":\"pdf\",\"max_size\":10},{\"suffix\":\"zip\",\"max_size\":5000}]"))
        fun accepted(suffix: String, size: Long, ignored: List<String> = emptyList()) =
            FileChooserDelegate.isFileAcceptable(suffix, size, true, false, false, ignored)
        // An empty file, whatever its type.
        assertFalse(accepted("txt", 0))
        assertEquals(app.getString(com.talvaro.podcast.R.string.empty_file), ShadowToast.getTextOfLatestToast())
        // A type the read-aloud limits don't name.
        assertFalse(accepted("docx", 10))
        assertEquals(app.getString(com.talvaro.podcast.R.string.unsupported_file_type), ShadowToast.getTextOfLatestToast())
        // The limit itself is already too big; below it, any letter case passes.
        assertFalse(accepted("pdf", 10))
        assertTrue(accepted("pdf", 9))
        assertTrue(accepted("TXT", 999))
        // The Drive list leaves zip out even where the limits name it.
        assertTrue(accepted("zip", 10))
        assertFalse(accepted("ZIP", 10, googledrive.adapter.GoogleDriveHolder.SUPPORTED_EXTENSIONS))
    }
}
