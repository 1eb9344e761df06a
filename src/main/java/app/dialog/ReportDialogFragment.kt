/*
 * Shows a list of report reasons and sends the chosen one as a report. Taps are wired in
 * onViewCreated, after a view exists for the binding to bind to. Reason taps pass a fixed id of
 * "1", "2" or "3" to submitReport. The report request runs on a background scheduler, and its
 * result is delivered on the main scheduler. The dialog closes at once, without waiting for the
 * request, and a toast appears when the request completes.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talvaro.podcast.R
import com.talvaro.podcast.net.ReportRepository
import com.talvaro.podcast.net.ResponseObserver
import app.binding.ReasonsBinding
import app.ui.widget.setClickAction
import mainthread.MainScheduler
import schedulers.BackgroundSchedulers
import app.toast.ToastUtils
import com.talvaro.viewbinding.ViewBindingProperty

class ReportDialogFragment : DialogFragment() {
    // Null while there is no view or it can't be bound
    val binding: ReasonsBinding? by ViewBindingProperty {
        try {
            view?.let { ReasonsBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, or the style would not
        // be applied.
        setStyle(STYLE_NORMAL, R.style.ReportDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // If binding is null, nothing is wired and no tap does anything.
        binding?.apply {
            title.setClickAction { onTitleClicked(it) }
            reason1.setClickAction { onReason1Clicked(it) }
            reason2.setClickAction { onReason2Clicked(it) }
            reason3.setClickAction { onReason3Clicked(it) }
            root.setClickAction { onRootClicked(it) }
        }
    }

    // Takes taps on the title so they don't dismiss the dialog
    private fun onTitleClicked(view: View) {}
    private fun onReason1Clicked(view: View) = submitReport("1")
    private fun onReason2Clicked(view: View) = submitReport("2")
    private fun onReason3Clicked(view: View) = submitReport("3")
    private fun onRootClicked(view: View) {
        dismiss()
    }

    fun submitReport(id: String) {
        ReportRepository.INSTANCE.report(id)
            .subscribeOn(BackgroundSchedulers.background())
            .observeOn(MainScheduler.get())
            .subscribe(ReportSubscriber())
        // This runs right after subscribing, so the dialog closes before the request finishes, and
        // the user sees the outcome only through ReportSubscriber.
        dismiss()
    }

    /**
     * A nested class rather than inner, so it keeps no reference to the fragment and can still
     * show its toast after the dialog has been dismissed.
     */
    class ReportSubscriber : ResponseObserver() {
        override fun onComplete() {
            ToastUtils.showToast(R.string.report_submitted)
        }
    }
}
