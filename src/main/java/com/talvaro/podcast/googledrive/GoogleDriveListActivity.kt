/*
 * Shows a paginated list of Google Drive files and returns a chosen file to the caller. Folder
 * navigation is a stack kept in selectedIds: opening a folder adds its id, back removes the last
 * one, and each change reloads the first page of the last id. Loads go through
 * GoogleDriveManager.loadOrSignIn, which may start sign-in through signInLauncher. Pages arrive in
 * onFilesLoaded, which updates the adapter, the spinners and paging. A tapped file is downloaded
 * in GoogleDriveLoadingDialog, and its path and name come back as RESULT_OK before the activity
 * finishes.
 */
package com.talvaro.podcast.googledrive

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvaro.podcast.R
import app.binding.ListScreenBinding2
import com.talvaro.viewbinding.viewBinding
import com.google.api.services.drive.model.File
import androidx.activity.enableEdgeToEdge
import app.files.LayoutHelper
import googledrive.adapter.GoogleDriveAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resources.dpToPxInt
import app.ui.widget.EndlessScrollListener
import app.ui.widget.setClickAction

class GoogleDriveListActivity : AppCompatActivity() {

    companion object {
        const val ROUTE = "/google-drive-list"

        // 传递 Key 常量
        const val IS_READER_KEY = "is_reader"
        const val PATH_KEY = "path" // 文件本地路径
        const val FILE_NAME_KEY = "file_name" // google云盘的文件名称
    }


    private val binding: ListScreenBinding2 by viewBinding(ListScreenBinding2::bind)

    private val loader: GoogleDriveManager = GoogleDriveManager(object :
        GoogleDriveManager.Callback2 {
        override fun onSignedIn() = Unit

        override fun onDownloadFailed() = Unit

        override fun onFilesLoaded(fileList: List<com.google.api.services.drive.model.File>, refresh: Boolean) {
            binding.loadingView.isVisible = false
            binding.swipeRefreshLayout.isRefreshing = false
            // An empty page stops endless scrolling, so load-more ends after the first page that
            // comes back with no files.
            scrollListener.setHasMore(fileList.isNotEmpty())
            scrollListener.resetLoading()

            adapter.setData(fileList, refresh)

            // The empty view is checked after merging. A refresh that returns no files shows it,
            // but an empty appended page keeps the rows already shown.
            binding.groupEmpty.isVisible = adapter.itemCount < 1
        }

        override fun onFileDownloaded(filePath: String, fileName: String) = Unit

    })

    var isReader = true

    /**
     * Registered as a field because AndroidX requires launchers to be registered before the
     * activity is started.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> lifecycleScope.launch(Dispatchers.Main) { loader.onSignInResult(result) } }

    // 选择的 google 云盘路径
    private val selectedIds = mutableSetOf<String>()

    /**
     * Lazy, so isReader is read on first access. setupViews runs after isReader is set from the
     * intent, so the adapter gets the caller's value rather than the default true.
     */
    private val adapter: GoogleDriveAdapter by lazy { GoogleDriveAdapter(isReader, object : GoogleDriveAdapter.Callback {

        override fun onFileClick(file: com.google.api.services.drive.model.File) {
            GoogleDriveLoadingDialog.show(
                supportFragmentManager,
                file.id,
                file.name,
                this@GoogleDriveListActivity::returnFile
            )
        }

        override fun onFolderClick(file: File) {
            // Because this is a set, re-adding an id that is already present leaves its position
            // unchanged.
            selectedIds += file.id
            fetchGoogleDriveList(refresh = true)
        }

    }) }

    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            fetchGoogleDriveList(refresh = false)
        }
    }

    // 从 google 云盘获取数据
    fun fetchGoogleDriveList(refresh: Boolean): Job {
        // Only refreshes show the full loading view. Appends rely on the scroll listener's own
        // loading state.
        binding.loadingView.isVisible = refresh
        return lifecycleScope.launch(Dispatchers.Main) {
            // Null when no folder is open.
            val folderId = selectedIds.lastOrNull()
            loader.loadOrSignIn(this@GoogleDriveListActivity, signInLauncher, folderId, refresh)
        }
    }

    private fun setupViews() {
        binding.backButton.setClickAction { onBackPressed() }

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)
        // Blocks load-more until the first page reports whether more exist.
        scrollListener.setHasMore(false)

        binding.swipeRefreshLayout.setOnRefreshListener { fetchGoogleDriveList(refresh = true) }
    }

    // 返回上一级文件夹
    fun popSelection(): Boolean {
        val lastId = selectedIds.lastOrNull()
        if (lastId != null) selectedIds -= lastId
        // True only when a folder level was removed, so the caller knows to reload.
        return lastId != null
    }

    override fun onBackPressed() {
        // At the top level, back leaves the screen as usual.
        if (popSelection()) fetchGoogleDriveList(refresh = true)
        else super.onBackPressed()
    }

    // The caller receives the local path and the file name from the download dialog.
    private fun returnFile(filePath: String, fileName: String) {
        val intent = Intent().apply {
            putExtra(PATH_KEY, filePath)
            putExtra(FILE_NAME_KEY, fileName)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_drive_list)
        // A download dialog recreated with this screen (the phone turned) hands the file back here.
        supportFragmentManager.setFragmentResultListener(GoogleDriveLoadingDialog.RESULT_KEY, this) { _, result ->
            returnFile(result.getString(GoogleDriveLoadingDialog.KEY_DOWNLOAD_ID)!!, result.getString(GoogleDriveLoadingDialog.KEY_DOWNLOAD_NAME)!!)
        }

        // 适配底部导航栏
        val defaultPaddingBottom = 20f.dpToPxInt()
        // The bottom padding is the fixed 20dp plus the current bottom inset, so the last row
        // clears the navigation bar.
        LayoutHelper.setOnApplyInsets(binding.recyclerView) { _, bottom ->
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                defaultPaddingBottom + bottom
            )
        }

        isReader = intent.getBooleanExtra(IS_READER_KEY, true)

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the current folder from its first page, including after returning
        // from the sign-in screen.
        fetchGoogleDriveList(refresh = true)
    }

}
