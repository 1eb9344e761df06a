/*
 * Lets a screen sign in to Google with read-only Drive access, list a Drive folder one page at a
 * time, and download a Drive file to local storage, reporting each outcome through Callback2.
 * signIn and loadOrSignIn use the last signed-in account if there is one, and otherwise launch the
 * sign-in intent, whose result comes back through onSignInResult. The Drive client is built on
 * first use on the main dispatcher, then cached in drive. Network reads and file writes run on the
 * IO dispatcher, and results go back on the main dispatcher. pageToken is shared by every listing,
 * so a new folder is read from its start only when refresh is true.
 */
package com.talvaro.podcast.googledrive

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.files.withMainDispatcher
import app.files.withIoDispatcher
import app.koin.application
import app.koin.getResources2
import com.talvaro.podcast.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.FileOutputStream

internal class GoogleDriveManager(
    private val callback: Callback2
) {
    /**
     * Built once from whichever account is signed in at the time and never reset, so later calls
     * reuse that account's client.
     */
    private var drive: Drive? = null

    // Token of the next page to read; null once the last page has been read
    private var pageToken: String? = null

    /**
     * onFilesLoaded, onDownloadFailed and onFileDownloaded are called on the main dispatcher;
     * onSignedIn runs on the caller's thread.
     */
    interface Callback2 {
        /**
         * refresh repeats the flag of the request, so the receiver can tell a first page from a
         * later one.
         */
        fun onFilesLoaded(files: List<File>, refresh: Boolean)
        fun onDownloadFailed()
        fun onSignedIn()
        fun onFileDownloaded(uri: String, fileName: String)
    }

    fun signIn(activity: FragmentActivity, signInLauncher: ActivityResultLauncher<Intent>) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            callback.onSignedIn()
        } else {
            launchSignIn(activity, signInLauncher)
        }
    }

    suspend fun downloadGoogleDriveFile(activity: FragmentActivity, fileId: String, fileName: String, localFile: java.io.File) {
        // When no account is signed in, the client is still built and cached, with no account
        // selected.
        val driveService = withMainDispatcher {
            drive
                ?: GoogleSignIn.getLastSignedInAccount(activity).let { account ->
                    GoogleAccountCredential.usingOAuth2(application, listOf(DriveScopes.DRIVE_READONLY))
                        .apply { selectedAccount = account?.account }
                }
                    .let {
                        Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), it)
                            .setRootUrl(driveRootUrl())
                            .setApplicationName(getResources2().getString(R.string.h))
                            .build()
                    }
                    .also {
                        drive = it
                    }
        } ?: return
        withIoDispatcher {
            try {
                // Opening the stream creates or empties localFile before the request runs, so a
                // failed download can leave an empty file behind.
                val stream = FileOutputStream(localFile)
                driveService.files()?.get(fileId)?.executeMediaAndDownloadTo(stream)
                stream.flush()
                stream.close()
                // Any exception thrown while opening, downloading, flushing or closing goes to the
                // catch below and becomes onDownloadFailed instead.
                withMainDispatcher { callback.onFileDownloaded(localFile.toURI().toString(), fileName) }
            } catch (_: Exception) {
                withMainDispatcher { callback.onDownloadFailed() }
            }
        }
    }

    /**
     * A null parentId lists the root of My Drive; without an account this only launches sign-in
     * and lists nothing.
     */
    suspend fun loadOrSignIn(activity: FragmentActivity, signInLauncher: ActivityResultLauncher<Intent>, parentId: String?, refresh: Boolean) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            loadGoogleDriveFiles(account, parentId, refresh)
        } else {
            launchSignIn(activity, signInLauncher)
        }
    }

    /**
     * Only a RESULT_OK result that carries data and a successful task calls onSignedIn; a
     * cancelled or failed sign-in reports nothing.
     */
    fun onSignInResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data ?: return
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                callback.onSignedIn()
            }
        }
    }

    private suspend fun loadGoogleDriveFiles(account: GoogleSignInAccount, folderId: String?, refresh: Boolean) {
        val driveService = withMainDispatcher {
            drive
                ?: GoogleAccountCredential.usingOAuth2(application, listOf(DriveScopes.DRIVE_READONLY))
                    .apply { selectedAccount = account.account }
                    .let {
                        Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), it)
                            .setRootUrl(driveRootUrl())
                            .setApplicationName(getResources2().getString(R.string.h))
                            .build()
                    }
                    .also {
                        drive = it
                    }
        } ?: run {
            withMainDispatcher { callback.onFilesLoaded(emptyList(), refresh) }
            return
        }
        val fileList: List<File> = withIoDispatcher { readGoogleDriveFiles(driveService, folderId, refresh) }
        withMainDispatcher { callback.onFilesLoaded(fileList, refresh) }
    }

    /**
     * Example with 70 files and PAGE_SIZE 30: a refresh call returns 30 files and stores a token,
     * the next call returns 30, the next returns 10 and stores null, and any later non-refresh
     * call returns an empty list without a request. A failed request is swallowed, so it returns
     * an empty list and leaves pageToken as it was, which makes the next call ask for the same
     * page again. The final sort is stable, so folders come first and each group keeps Drive's
     * order.
     */
    private suspend fun readGoogleDriveFiles(drive: Drive, parentId: String?, refresh: Boolean): List<File> = withIoDispatcher {
        if (refresh) {
            pageToken = null
        } else if (pageToken == null) {
            return@withIoDispatcher emptyList()
        }
        val list: MutableList<File> = ArrayList()
        var result: FileList? = null
        try {
            val request = drive.files().list()
            // Only the root query filters out trashed items; a folder listing includes them.
            if (parentId != null) {
                request.q = "'" + parentId + "' in parents"
            } else {
                request.q = "'root' in parents and trashed = false"
            }
            // Fields "*" asks Drive for every field of each file, mimeType among them, which
            // isFolder reads.
            result = request.setFields("*").setPageSize(PAGE_SIZE).setPageToken(pageToken).execute()
        } catch (_: Exception) {
        }
        if (result != null) {
            result.files?.let { list.addAll(it) }
            pageToken = result.nextPageToken
        }
        // Folders first
        list.sortedWith(compareBy<File> { !it.isFolder() })
    }

    /**
     * Asks for the email and the DRIVE_READONLY scope; the launcher's result is what
     * onSignInResult reads.
     */
    private fun launchSignIn(activity: FragmentActivity, signInLauncher: ActivityResultLauncher<Intent>) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_READONLY))
            .build()
        val gsc = GoogleSignIn.getClient(activity, gso)
        signInLauncher.launch(gsc.signInIntent)
    }

    companion object {
        /**
         * Largest number of files asked for in one list request.
         */
        private const val PAGE_SIZE = 30
        private const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"

        /**
         * Drive marks folders only by this MIME type, so a file with no mimeType counts as a file.
         */
        fun File.isFolder(): Boolean = mimeType == FOLDER_MIME_TYPE

        /** System property with the Drive API's address (ending in "/"); runs and tests point it at the server stand-in. */
        const val DRIVE_URL_PROPERTY = "podcast.drive_url"

        /** The Drive API's address: the podcast.drive_url setting, else Google's own. */
        fun driveRootUrl(): String = System.getProperty(DRIVE_URL_PROPERTY) ?: Drive.DEFAULT_ROOT_URL

        /** Bytes taken by a local file or folder, its subfolders included. */
        fun getSize(file: java.io.File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

        /** Deletes a local file or folder with everything in it. */
        fun delete(file: java.io.File): Boolean = file.deleteRecursively()

        /**
         * Uses the same options as launchSignIn. It clears neither drive nor pageToken in any
         * manager, so a manager that already built its client keeps using that account.
         */
        fun signOut() {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_READONLY))
                .build()
            val gsc = GoogleSignIn.getClient(application, gso)
            gsc.signOut()
        }
    }
}
