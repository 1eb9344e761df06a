/*
 * Collects up to twelve images from the camera or the system picker, shows them in a three-column
 * grid that can be reordered by dragging, and on submit packs them into a zip of JPEGs scaled to
 * one shared width. The list imageUris is the shared state: the launchers append to it, the delete
 * buttons and the drag callback change it in place, the adapter reads it, and submit reads it to
 * fix the zip's order. After the zip is built, its file URI goes through the presenter into the
 * view model, whose observed state toggles the loading view and, on success, hands the result back
 * to the presenter.
 */
package com.talvaro.podcast.ui.cyrolia

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ImagePresenter
import app.binding.FragmentImageBinding
import app.binding.ItemImportImageBinding
import app.cache.CacheUtil
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.files.FileUriKt.decodeSize
import app.files.getFileInfo
import app.files.load
import app.files.toImportMediaFileUri
import app.files.withMainDispatcher
import app.image.ImageSizer
import app.log.Logger
import app.resources.dpToPxInt
import app.toast.ToastUtils
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.PayloadState.PayloadError
import com.talvaro.podcast.net.PayloadState.PayloadStart
import com.talvaro.podcast.net.PayloadState.PayloadSuccess
import com.talvaro.viewbinding.viewBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ImageFragment : BaseFragment<ImagePresenter>() {

    companion object {
        /**
         * The cap is checked twice: before a launcher opens (size already at 12 blocks it) and
         * after picking, where e.g. 10 held plus 3 picked gives 13 > 12 and the whole batch is
         * rejected.
         */
        const val MAX_IMAGES = 12
    }

    override val layoutId: Int = R.layout.fragment_image

    override var containerId: Int = R.id.image_fragment

    val binding by viewBinding(FragmentImageBinding::bind)

    private val viewModel by viewModels<CyroLiaViewModel>()

    /**
     * The camera only reports success; the image itself is written to photoUri, which the
     * take-photo click sets just before launching.
     */
    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onPhotoTaken(success)
    }

    private val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        onImagesPicked(it)
    }

    /**
     * onPhotoTaken adds nothing when this is still null.
     */
    private var photoUri: Uri? = null

    /**
     * Positions in this list are the adapter positions, so every change to it is paired with a
     * notify call on the adapter and a setSubmitEnabled refresh.
     */
    private val imageUris = mutableListOf<Uri>()

    private val adapter = Adapter()

    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    /**
     * Holds the most recent submit coroutine so onDestroy can cancel it.
     */
    private var submitJob: Job? = null

    override fun observeState() {
        // Returns without observing when the view binding is not available.
        val binding = binding ?: return
        viewModel.stateData.observe(viewLifecycleOwner) {
            handleUiState(binding, it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.backButton.setClickAction {
            navigateBack()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 3)
        binding.recyclerView.addItemDecoration(GridSpacingDecoration())
        binding.recyclerView.adapter = adapter
        // Attaching the touch helper is what makes long-press drag reordering work through
        // SwipeCallback.
        ItemTouchHelper(SwipeCallback()).attachToRecyclerView(binding.recyclerView)
        binding.takePhotoButton.setClickAction {
            if (!checkImageLimit()) return@setClickAction
            // Each capture gets a new file named by the current time in milliseconds; the URI's
            // authority string has to match a FileProvider declared for the app.
            val file = File(CacheUtil.getPictureDir(), "${System.currentTimeMillis()}.jpg")
            val currentUri = FileProvider.getUriForFile(binding.root.context, "com.talvaro.podcast.provider", file)
            this@ImageFragment.photoUri = currentUri
            takePhotoLauncher.launch(currentUri)
        }
        binding.selectPhotoButton.setClickAction {
            if (!checkImageLimit()) return@setClickAction
            pickPhotoLauncher.launch("image/*")
        }
        binding.submitButton.setClickAction {
            submit()
        }
        // With an empty list this disables submit, hides the grid and tips, and shows the empty
        // container.
        setSubmitEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears previously cached pictures on the IO dispatcher without waiting for the result.
        lifecycleScope.launch(Dispatchers.IO) {
            CacheUtil.deletePictureCache()
        }
    }

    override fun onDestroy() {
        submitJob?.cancel()
        super.onDestroy()
    }

    private fun onPhotoTaken(success: Boolean) {
        if (!success) return
        val currentUri = photoUri ?: return
        imageUris += currentUri
        adapter.notifyDataSetChanged()
        setSubmitEnabled()
    }

    private fun onImagesPicked(list: List<Uri>) {
        Logger.info("list:$list")
        // The picked batch is added whole or not at all; it is never trimmed to fit.
        if (imageUris.size + list.size > MAX_IMAGES) {
            ToastUtils.showToast(R.string.image_limit_reached)
            return
        }
        // Picked URIs whose file info cannot be read are dropped; the rest are converted using
        // their display name and the picture directory before being appended.
        lifecycleScope.launch {
            val pictureDir = CacheUtil.getPictureDir()
            val uris = list.mapNotNull {
                val fileInfo = it.getFileInfo() ?: return@mapNotNull null
                it.toImportMediaFileUri(fileInfo.displayName, pictureDir)
            }
            imageUris += uris
            adapter.notifyDataSetChanged()
            setSubmitEnabled()
        }
    }

    /**
     * A non-null focusEnable overrides the count rule; otherwise submit is enabled only when at
     * least one image is held. Tips and grid follow the button and the empty container does the
     * opposite, so forcing false while loading also hides the grid. Example: 3 images with
     * focusEnable false hides the grid but the label still shows 3.
     */
    fun setSubmitEnabled(focusEnable: Boolean?=null) {
        val binding = binding ?: return
        val size = imageUris.size
        binding.submitButton.isEnabled = if (focusEnable != null) {
            focusEnable
        } else {
            size > 0
        }
        binding.submitButton.text = getString(R.string.submit_image_count, size)

        binding.tips.isVisible = binding.submitButton.isEnabled
        binding.recyclerView.isVisible = binding.tips.isVisible
        binding.emptyContainer.isGone = binding.tips.isVisible
    }

    fun checkImageLimit(): Boolean {
        if (imageUris.size >= MAX_IMAGES) {
            ToastUtils.showToast(R.string.image_limit_reached)
            return false
        }
        return true
    }

    private fun handleUiState(binding: FragmentImageBinding, state: PayloadState) {
        when(state) {
            is PayloadStart -> {
                setSubmitEnabled(false)
                binding.generateLoading.isVisible = true
            }
            is PayloadSuccess -> {
                binding.generateLoading.isVisible = false
                // A success payload is expected to be a Pair of ContentItem and FeedMusic; any
                // other payload is ignored after the loading view is hidden.
                val items = state.payload as? Pair<*, *> ?: return
                val contentItem = items.first as ContentItem
                val feedMusic = items.second as FeedMusic
                presenter.onContentCreated(this, contentItem, feedMusic)
            }
            is PayloadError -> {
                // On error the button goes back to the count-based rule.
                setSubmitEnabled()
                binding.generateLoading.isVisible = false
            }
        }
    }

    fun submit() {
        val binding = binding ?: return
        // Disabled first so a second tap cannot start another build while this one runs.
        binding.submitButton.isEnabled = false
        submitJob = lifecycleScope.launch(Dispatchers.IO) {
            if (!isActive) return@launch
            // Removes earlier zips before writing a new one.
            CacheUtil.deleteZipCache()
            val uris = imageUris.mapNotNull {
                // Images whose size cannot be decoded, or whose width or height is below 1, are
                // left out of the zip.
                decodeSize(it)?.takeIf { size -> size.width >= 1 && size.height >= 1 }?.let { size ->
                    it to size
                }
            }
            // The list is empty when no selected image decodes to a positive size, and the build
            // stops here in that case.
            val width = uris.maxOfOrNull { it.second.width } ?: return@launch
            // Total height when every image is scaled to the widest width
            val height = uris.sumOf { (it.second.height * (width * 1.0f / it.second.width)).toDouble() }.toFloat()
            // The name is the prefix string plus a timestamp, e.g. prefix followed by
            // 20240101_120000.zip for that moment.
            val fileName = binding.root.context.getString(R.string.image_zip_prefix) + dateFormat.format(Date(System.currentTimeMillis()))+".zip"
            val zipFile = try {
                val file = File(CacheUtil.getZipDir(), fileName)
                val zos = ZipOutputStream(FileOutputStream(file))
                // All images share targetWidth; with sizes 1000x500 and 500x500, width is 1000 and
                // height is 500 + 500 * 2 = 1500, and with a targetWidth of 800 the heights become
                // 400 and 800.
                val imageSize = ImageSizer.calculate(width, height)
                val targetWidth = imageSize.width
                uris.forEachIndexed { index, pair ->
                    val targetHeight = (targetWidth * 1.0f / pair.second.width * pair.second.height).toInt()
                    val bitmap = try {
                        // get() blocks until Glide delivers the bitmap, which is acceptable here
                        // because the job runs on the IO dispatcher; a failed load skips that
                        // image.
                        Glide.with(binding.root.context).asBitmap().load(pair.first).override(targetWidth, targetHeight).submit().get()
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    } ?: return@forEachIndexed
                    ByteArrayOutputStream().use {
                        // Quality 100 keeps the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        val data = it.toByteArray()
                        // Entries are named a.jpg, b.jpg, ... by position in the list
                        val entry = ZipEntry("${('a' + index)}.jpg")
                        zos.putNextEntry(entry)
                        zos.write(data)
                        zos.closeEntry()
                    }
                }
                // Closing writes the zip's central directory; an exception anywhere in the build
                // yields null and ends the job.
                zos.close()
                file
            } catch (e: Exception) {
                Logger.error(e)
                null
            } ?: return@launch
            // Switches back to the main thread for the button and the presenter; a null request or
            // null createType ends the submit quietly.
            withMainDispatcher {
                val url = Uri.fromFile(zipFile).toString()
                binding.submitButton.isEnabled = true
                val request = presenter.buildRequest(this@ImageFragment, url, fileName) ?: return@withMainDispatcher
                val content = navigationViewModel.createType ?: return@withMainDispatcher
                viewModel.cyroLiaFromRequest(request, content)
            }
        }
    }

    /**
     * Stable ids come from each URI's hashCode, letting RecyclerView keep track of items across
     * moves.
     */
    private inner class Adapter : RecyclerView.Adapter<Holder>() {

        init {
            setHasStableIds(true)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            imageUris.getOrNull(position)?.let {
                holder.bind(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_import_image, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return imageUris.size
        }

        override fun getItemId(position: Int): Long {
            return imageUris.getOrNull(position)?.hashCode()?.toLong() ?: 0L
        }
    }

    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding(ItemImportImageBinding::bind)

        fun bind(uri: Uri) {
            binding.image.load(uri)
            binding.deleteButton.setClickAction {
                // adapterPosition is read at click time, so removal targets the item's current
                // slot even after drags or earlier deletions.
                imageUris.removeAt(this.adapterPosition)
                adapter.notifyItemRemoved(this.adapterPosition)
                setSubmitEnabled()
            }
        }
    }

    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * Every side gets 3 dp, so neighbouring cells are 6 dp apart.
         */
        private val spacing = 3f.dpToPxInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }

    private inner class SwipeCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Dragging is allowed in all four directions; the swipe flags are zero, so no swipe
            // direction is granted.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, 0)
        }

        override fun isLongPressDragEnabled(): Boolean = true

        override fun isItemViewSwipeEnabled(): Boolean = true

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Moves the item by adjacent swaps so list and adapter stay in step; e.g. from 0 to 2
            // on A, B, C swaps 0 and 1, then 1 and 2, giving B, C, A.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(imageUris, i, i + 1)
                    adapter.notifyItemMoved(i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(imageUris, i, i - 1)
                    adapter.notifyItemMoved(i, i - 1)
                }
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
}
