/*
 * Drives a home screen that offers ways to start a read task: search, web link, image, AI text,
 * document and PDF import, a Google Drive route, and a list of creation types loaded from
 * PodcastViewModel. Work begins in onLazyLoad, which wires the list observer, backgrounds and
 * click actions, then loadData shows a spinner and asks the view model for the types. Imported
 * files end in CreateReadTaskDialog, reached either from the chooser callback onChooseFile with a
 * Uri string or from the Drive list screen's result with a path. The membership and invite buttons
 * follow login state and user info, and refresh redraws them, optionally reloading the list.
 */
package home

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.PageRoutes
import app.koin.getApplication
import app.koin.getResources2
import app.model.GenerateStyleResult
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.router.core.startContextIntent
import app.router.core.startFragmentIntent
import app.router.core.startFragmentPath
import app.router.action.ActionResults
import app.podcast.filechooser.FileChooser
import app.podcast.filechooser.FileChooserDelegate
import app.ui.widget.LazyLoadFragment
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import app.update.UpdateDialog
import app.update.UpdateManager
import app.account.AppCleaner
import app.interceptor.LoginCheckInterceptor
import com.talvaro.podcast.R
import app.binding.CreateAiBinding
import com.talvaro.podcast.googledrive.GoogleDriveListActivity
import com.talvaro.podcast.googledrive.GoogleDriveManager
import com.talvaro.podcast.ui.Refreshable
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity
import com.talvaro.viewbinding.ViewBindingProperty
import com.google.api.services.drive.model.File
import cyrolia.dialog.CreateReadTaskDialog
import cyrolia.dialog.SourcePickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mine.UserViewModel
import search.viewmodel.PodcastViewModel

class HomeFragment : LazyLoadFragment(), FileChooser, Refreshable {

    /**
     * The binding is resolved against the fragment's current view. runCatching turns the exception
     * requireView throws when no view exists into null, so every caller of binding has to handle
     * null.
     */
    private val bindingDelegate = ViewBindingProperty<HomeFragment, CreateAiBinding?> {
        runCatching { CreateAiBinding.bind(requireView()) }.getOrNull()
    }
    val binding: CreateAiBinding? by bindingDelegate
    private val podcastViewModel: PodcastViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    override val layoutId: Int = R.layout.k0
    override val isPrepared:Boolean=true

    private var updateManager: UpdateManager? = null

    /**
     * Tapping a type opens the script flow for that item, with LoginCheckInterceptor.LOGIN_KEY set
     * to true on the intent.
     */
    private val aiTypeAdapter = CreateAiTypeAdapter { item ->
        val intent = CyroLiaNavigationActivity.createScriptIntent(item).apply {
            putExtra(LoginCheckInterceptor.LOGIN_KEY, true)
        }
        startFragmentIntent(intent)
    }

    /**
     * Holds the file picker registration made in onCreate and is released in onDestroyView. Picked
     * files come back through onChooseFile.
     */
    private val fileChooserHelper = FileChooserDelegate()

    // google drive
    private val googleDriveManager = GoogleDriveManager(object : GoogleDriveManager.Callback2 {
        override fun onDownloadFailed() {

        }

        // Once sign-in completes, opens the Drive file list in reader mode. Its result comes back
        // through importFileLauncher.
        override fun onSignedIn() {
            val intent = Intent(activity, GoogleDriveListActivity::class.java)
            intent.putExtra("is_reader", true)
            importFileLauncher.launch(intent)
        }

        override fun onFilesLoaded(fileList: List<File>, hasNextPage: Boolean) {

        }

        override fun onFileDownloaded(filePath: String, fileName: String) {

        }
    })

    /**
     * Passed to googleDriveManager.signIn. The result is handed on with Dispatchers.IO, off the
     * main thread, inside lifecycleScope, so the work is cancelled if the fragment is destroyed.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        lifecycleScope.launch(Dispatchers.IO) {
            googleDriveManager.onSignInResult(result)
        }
    }

    private val importFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries data goes on. A cancelled screen or a result without
            // data returns without showing anything.
            val intent = result.data ?: return@registerForActivityResult
            val path = intent.getStringExtra("path")
            val fileName = intent.getStringExtra("file_name")

            // The Drive list returns a path string here, while onChooseFile passes a Uri string.
            // Both go to the same dialog.
            CreateReadTaskDialog.show(parentFragmentManager, path!!, fileName)
        }
    }

    /**
     * applyStyles installs the adapter and click actions before any data is shown. The LiveData
     * observer also receives the latest list if one was already loaded. checkVersion then runs on
     * the update manager.
     */
    override fun onLazyLoad() {

        observeList()
        applyStyles()
        updateMembershipButton()
        loadData()
        getUpdateManager().checkVersion()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the chooser with reader mode on and script mode off, early in the lifecycle,
        // before any select call can use it.
        registerForFragment(fragment = this, isReader = true, isScript = false, onChooseFile = ::onChooseFile)
    }

    override fun registerForActivity(
        activity: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
    ) {
        fileChooserHelper.registerForActivity(activity, isReader, isScript, onChooseFile)
    }

    override fun selectPdf() {
        fileChooserHelper.selectPdf()
    }

    /**
     * With false, only the membership button is redrawn. With true, the type list is also
     * reloaded, and the spinner shows again until the view model posts.
     */
    override fun refresh(needRefreshStyle: Boolean) {
        if (needRefreshStyle) {
            loadData()
        }

        updateMembershipButton()
    }

    /**
     * The held update manager and the chooser are let go here, before the view is torn down.
     */
    override fun onDestroyView() {
        updateManager?.dispose()
        updateManager = null
        release()
        super.onDestroyView()
    }

    override fun selectDocuments() {
        fileChooserHelper.selectDocuments()
    }

    override fun release() {
        fileChooserHelper.release()
    }

    override fun registerForFragment(
        fragment: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
    ) {
        fileChooserHelper.registerForFragment(fragment, isReader, isScript, onChooseFile)
    }

    override fun selectTextAndSheets() {
        fileChooserHelper.selectTextAndSheets()
    }

    // A new manager is built whenever none is held
    fun getUpdateManager() = updateManager ?: UpdateManager {
        // launchWhenStarted holds the dialog until the fragment is at least STARTED, so the
        // transaction is not committed on a stopped fragment.
        lifecycleScope.launchWhenStarted {
            UpdateDialog.showDialog(childFragmentManager, it)
        }
    }

    private fun observeList() {
        // With no view, nothing is observed. The observer is tied to viewLifecycleOwner, so it
        // stops with the view, and it keeps using the binding captured here.
        val currentBinding = binding ?: return
        podcastViewModel.createTypeList.observe(viewLifecycleOwner) { items ->
            bindListState(currentBinding, items)
        }
    }

    /**
     * Any result hides the spinner. A null or empty list shows only the retry button, and a
     * non-empty list shows only the list and fills the adapter.
     */
    private fun bindListState(binding: CreateAiBinding, items: List<GenerateStyleResult>?) {
        binding.loadingView.isVisible = false
        if (items.isNullOrEmpty()) {
            binding.retryButton.isVisible = true
            binding.createAiTypeRecyclerView.isVisible = false
        } else {
            binding.retryButton.isVisible = false
            binding.createAiTypeRecyclerView.isVisible = true
            aiTypeAdapter.setItems(items)
        }
    }

    /**
     * Returns early without a view. Otherwise it gives each tile a rounded shadow background,
     * picks the import tile's icon and label, and attaches the click actions.
     */
    private fun applyStyles() {
        val binding = this.binding ?: return

        binding.textReadLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 20.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.z1)
        })

        binding.textReadSearchLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })


        binding.webLinkLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        binding.addImgLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        binding.importFileLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        // The same flag chooses the import tile's action below: true leads to Google Drive
        // sign-in, false to the local document chooser.
        if (PageRoutes.isChinese) {
            binding.importFileImg.setImageResource(R.drawable.S0)
            binding.importFileText.text = getResources2().getString(R.string.j1)
        } else {
            binding.importFileImg.setImageResource(R.drawable.Q0)
            binding.importFileText.text = getResources2().getString(R.string.k1)
        }

        binding.importPdfLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        binding.aiTextLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        binding.moreLayout.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            cornerRadius = 16.dpToPx
            fillColor = ContextCompat.getColor(getApplication(), R.color.U1)
        })

        binding.createAiLayout.background =
            ShadowShapeDrawable(ShadowShapeBuilder().apply {
                cornerRadius = 16.dpToPx
                fillColor = ContextCompat.getColor(getApplication(), R.color.C1)
            })

        binding.inviteButton.setClickAction {
            startFragmentPath(PageRoutes.invitePage())
        }
        binding.membershipButton.setClickAction {
            val path = getResources2().getString(R.string.Z7)
            startFragmentPath(path)
        }
        // Vertical list of creation types, with SpacingDecoration adding space between rows.
        binding.createAiTypeRecyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = aiTypeAdapter
            addItemDecoration(SpacingDecoration())
        }
        binding.retryButton.setClickAction {
            loadData()
        }

        binding.textReadSearchLayout.setClickAction {
            startFragmentIntent(CyroLiaNavigationActivity.createSearch())
        }

        binding.webLinkLayout.setClickAction {
            startFragmentIntent(CyroLiaNavigationActivity.createLink())
        }
        binding.addImgLayout.setClickAction {
            startFragmentIntent(CyroLiaNavigationActivity.createImage())
        }
        // Import needs a logged-in user. Otherwise the user is sent to /login and the tap ends
        // there.
        binding.importFileLayout.setClickAction {
            if (AppCleaner.isLoggedIn().not()) {
                startFragmentPath("/login")
                return@setClickAction
            }
            if (PageRoutes.isChinese) {
                // activity?.let skips sign-in when the fragment is no longer attached.
                activity?.let {
                    googleDriveManager.signIn(it, signInLauncher)
                }
            } else {
                selectDocuments()
            }
        }
        binding.importPdfLayout.setClickAction {
            // The same login gate as the import tile applies before the PDF picker opens.
            if (AppCleaner.isLoggedIn().not()) {
                startFragmentPath("/login")
                return@setClickAction
            }
            selectPdf()
        }
        binding.aiTextLayout.setClickAction {
            startFragmentIntent(CyroLiaNavigationActivity.createAiText())
        }

        binding.moreLayout.setClickAction {
            // context?. skips the launch when the fragment has no context.
            context?.startContextIntent(ActionResults.fragmentIntent(SourcePickerDialog::class))
        }
    }

    private fun loadData() {
        // Without a view, nothing is shown and no request is sent. Otherwise only the spinner is
        // visible until bindListState receives the list.
        val binding = this.binding ?: return
        binding.createAiTypeRecyclerView.isVisible = false
        binding.retryButton.isVisible = false
        binding.loadingView.isVisible = true
        podcastViewModel.loadCreateTypes()
    }

    private fun onChooseFile(uri: Uri?, fileName: String?, allFile: Boolean) {
        // A null Uri is ignored. Otherwise the Uri's string form is given to the dialog as the
        // file's path.
        uri ?: return
        CreateReadTaskDialog.show(parentFragmentManager, uri.toString(), fileName)
    }

    fun updateMembershipButton() {
        // Logged out hides both buttons. Logged in, the when checks run in order, so an effective
        // member wins over isExpFlag. For example, isExpFlag with 0 points gives the M1/I1 colors
        // and string V0, while 5 points gives the u1/b0 look with F0 formatted with 5, the same as
        // the else branch.
        val binding = this.binding ?: return

        val isLogin = AppCleaner.isLoggedIn()
        if (isLogin) {
            val invitePointInfo = AppCleaner.getUserInfo()
            // Null user info counts as 0 points.
            val sendPoint = invitePointInfo?.getPointsOrZero() ?: 0
            binding.membershipButton.visibility = View.VISIBLE
            binding.inviteButton.visibility = View.VISIBLE

            // Every when branch assigns both values, and Kotlin checks this before they are used
            // below.
            val backgroundColor: Int
            val textColor: Int

            val text = when {
                invitePointInfo?.isEffectiveMember() == true -> {
                    backgroundColor = ContextCompat.getColor(getApplication(), R.color.R1)
                    textColor = ContextCompat.getColor(getApplication(), R.color.J1)
                    getString(
                        R.string.W0,
                        invitePointInfo.getAdvVoiceTimeOrZero()
                    )
                }

                invitePointInfo?.isExpFlag() == true -> {
                    if (sendPoint > 0) {
                        backgroundColor = ContextCompat.getColor(getApplication(), R.color.u1)
                        textColor = ContextCompat.getColor(getApplication(), R.color.b0)
                        getString(R.string.F0, sendPoint)
                    } else {
                        backgroundColor = ContextCompat.getColor(getApplication(), R.color.M1)
                        textColor = ContextCompat.getColor(getApplication(), R.color.I1)
                        getResources2().getString(R.string.V0)
                    }
                }

                else -> {
                    backgroundColor = ContextCompat.getColor(getApplication(), R.color.u1)
                    textColor = ContextCompat.getColor(getApplication(), R.color.b0)
                    getString(R.string.F0, sendPoint)
                }
            }

            binding.membershipButton.background =
                ShadowShapeDrawable(ShadowShapeBuilder().apply {
                    // The button gets a new drawable on every call, filled with the color chosen
                    // above.
                    cornerRadius = 18.dpToPx
                    fillColor = backgroundColor
                })

            binding.membershipButton.setTextColor(textColor)
            binding.membershipButton.text = text

        } else {
            binding.inviteButton.visibility = View.GONE
            binding.membershipButton.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for a membership refresh on each resume. The button itself changes only when
        // updateMembershipButton runs, from onLazyLoad or refresh.
        userViewModel.refreshMembership(false)
    }

    /**
     * Puts 12dp above every item except adapter position 0, so space appears only between rows.
     * For example, positions 0, 1 and 2 get top offsets of 0, 12dp and 12dp.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = 12.dpToPxInt

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
            // adapter position. That case falls into the else branch and gets 0.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = spacing
            } else {
                outRect.top = 0
            }
        }
    }
}
