/*
 * Shows a non-cancellable dialog that submits a task, identified by an argument, to the task
 * service and then offers a link to its details. show() stores the id in the arguments, and
 * onViewCreated dismisses at once if it is missing or empty. Otherwise setupViews styles the card
 * and wires the buttons. submitTask runs the request on the io scheduler, marks the result as
 * personal and saves it there, then updates the UI on the main thread. On success the submit
 * button is relabelled and repurposed to open the details screen.
 */
package app.reader.voice

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.DialogFragmentTransformPodcastBinding
import event.EventBus
import app.event.TaskSubmittedEvent
import app.feed.FeedMusic
import app.files.LayoutHelper
import app.koin.application
import app.koin.getResources2
import app.repo.MusicRepo
import app.resources.DimensionKt.dpToPx
import app.router.core.startContextPath
import app.router.core.startFragmentIntent
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R
import com.talvaro.podcast.net.ResponseSingleObserver
import com.talvaro.podcast.net.api.TaskService
import com.talvaro.podcast.ui.details.DetailsAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TransformPodcastDialogFragment : DialogFragment() {

    /**
     * The factory binds the fragment's current view, and yields null when there is no view or
     * binding throws, so every access goes through a null check.
     */
    private val bindingDelegate: ViewBindingProperty<TransformPodcastDialogFragment, DialogFragmentTransformPodcastBinding?> =
        ViewBindingProperty(factory = ViewBindingProvider(this))
    private val binding: DialogFragmentTransformPodcastBinding? by bindingDelegate
    /**
     * Read once, on first use, from the arguments; null when the argument was never set.
     */
    private val taskId: String? by lazy { readTaskId(this) }

    companion object {
        const val TASK_ID_ARG = "task_id"

        /**
         * The only shown way to pass the id: it travels in the arguments bundle, so a recreated
         * fragment still finds it.
         */
        fun show(manager: FragmentManager, taskId: String) {
            val fragment = TransformPodcastDialogFragment().apply {
                arguments = bundleOf(TASK_ID_ARG to taskId)
            }
            fragment.show(manager, "transform_podcast_dialog")
        }

        private fun readTaskId(fragment: TransformPodcastDialogFragment): String? {
            return fragment.arguments?.getString(TASK_ID_ARG)
        }
    }

    /**
     * Holds the latest request; each submit replaces it.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
        // The back key and outside touches do not close the dialog; only the close button, the
        // details action or a missing id dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_transform_podcast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.background = null
        // Runs before any button is wired, so a dialog without an id never offers submit.
        if (taskId.isNullOrEmpty()) {
            dismiss()
            return
        }
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            val radius = dpToPx(12f)
            // The back layer is a three-colour gradient in mode 0, and the foreground overlay in
            // mode 1 goes from transparent to white. Both use the same start and end radius so
            // their edges line up.
            background.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                setCornerRadiusStart(radius)
                setCornerRadiusEnd(radius)
                setColors(
                    listOf(
                        Color.parseColor("#F4FFFA"),
                        Color.parseColor("#E6EEFF"),
                        Color.parseColor("#FFE3EA")
                    )
                )
                setMode(0)
            })
            background.foreground = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                setCornerRadiusStart(radius)
                setCornerRadiusEnd(radius)
                setColors(listOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.WHITE))
                setMode(1)
            })
            closeButton.setClickAction {
                dismiss()
            }
            submitButton.setClickAction {
                // Clicks do nothing if the id is null, although onViewCreated has already
                // dismissed in that case.
                val id = taskId ?: return@setClickAction
                submitTask(id)
            }
        }
    }

    private fun submitTask(taskId: String) {
        // The spinner stays on until doFinally, which clears it after success, error or disposal,
        // on the main thread because it follows observeOn.
        binding?.submitButton?.loading = true
        subscription =
            TaskService.INSTANCE.createFromReadTaskById(taskId)
                .subscribeOn(Schedulers.io())
                .map { it.applyPersonal() }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { binding?.submitButton?.loading = false }
                .subscribeWith(object : ResponseSingleObserver<FeedMusic>() {
                    // Posts the event first, then swaps the button's label and click action. A
                    // second tap opens the details for result.taskId and closes the dialog instead
                    // of submitting again.
                    override fun onSuccess(result: FeedMusic) {
                        EventBus.post(TaskSubmittedEvent(result))
                        binding
                            ?.submitButton
                            ?.text = getResources2().getString(R.string.view_details)
                        binding
                            ?.submitButton
                            ?.setClickAction {
                                startFragmentIntent(DetailsAction.INSTANCE.buildIntent(result.taskId, true, ""))
                                dismiss()
                            }
                    }

                    override fun showErrorMessage(msg: String?, code: Int) {
                        // Code 521 additionally opens the path held in transform_error_tip; every
                        // code, 521 included, still reaches the default handling below.
                        if (code == 521) {
                            application.startContextPath(
                                getResources2().getString(R.string.transform_error_tip)
                            )
                        }
                        super.showErrorMessage(msg, code)
                    }
                })

    }

    /**
     * Invoked by the binding delegate; it binds only once the fragment has a view.
     */
    class ViewBindingProvider(private val fragment: Fragment) : () -> DialogFragmentTransformPodcastBinding? {

        override fun invoke(): DialogFragmentTransformPodcastBinding? {
            return try {
                fragment.view?.let { view -> DialogFragmentTransformPodcastBinding.bind(view) }
            } catch (e: Exception) {
                null
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sets the window's animation style and applies a zero-margin layout; when there is no
        // window the dialog is returned unchanged.
        dialog.window?.run {
            attributes?.let {
                attributes?.windowAnimations = R.style.DialogAnimation
            }
            LayoutHelper.applyLayout(this, margin = 0)
        }

        return dialog
    }

    /**
     * Runs on the io thread inside map: it sets feedType on the receiver in place, then emits
     * whatever saveMusic returns for it.
     */
    private fun FeedMusic.applyPersonal(): FeedMusic {
        return apply {
            feedType = "personal"
        }.let { MusicRepo.instance.saveMusic(it, null) }
    }
}
