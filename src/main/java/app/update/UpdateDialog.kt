/*
 * Shows an update prompt that the user cannot dismiss, built from a CheckVersionResult. showDialog
 * serializes the result to JSON in the fragment arguments, and the lazy bean property parses it
 * back. onViewCreated then either dismisses when parsing gave null or fills the inflated layout
 * through bindBean. The cancel link records the offered version with UpdateManager.saveVersion
 * before dismissing, and later optional prompts are compared against that version. Forced upgrades
 * hide the cancel link entirely.
 */
package app.update

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.router.action.ActionResults
import app.binding.ConfirmDialogBinding4
import app.files.applyDialogStyle
import app.gson.Gsons
import app.router.core.startFragmentIntent
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R
import com.talvaro.podcast.net.api.CheckVersionResult
import com.google.gson.reflect.TypeToken

class UpdateDialog : DialogFragment() {

    companion object {
        const val UPDATE_DATA_KEY = "key_update_data"

        const val STYLE_NORMAL = DialogFragment.STYLE_NORMAL
        const val STYLE_NO_TITLE = DialogFragment.STYLE_NO_TITLE
        const val THEME_DEFAULT = 0
        const val THEME_ALT = DialogFragment.STYLE_NO_TITLE

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, data: CheckVersionResult) {
            val dialog = UpdateDialog()
            val bundle = Bundle()
            bundle.putString(UPDATE_DATA_KEY, Gsons.gson.toJson(data))
            dialog.arguments = bundle
            dialog.show(fragmentManager, "update_dialog")
        }
    }

    /**
     * The binding is built lazily from the fragment's current view through BindingProvider. It can
     * be null before the view exists or when binding fails.
     */
    val binding: ConfirmDialogBinding4? by ViewBindingProperty(factory = BindingProvider(this))
    /**
     * The bean is parsed once on first access and cached for this instance. Both onViewCreated and
     * the cancel handler read it.
     */
    val bean by lazy { parseBean(this) }

    private fun parseBean(dialog: UpdateDialog): CheckVersionResult? {
        val jsonText = dialog.arguments?.getString(UPDATE_DATA_KEY)
        return try {
            // Missing arguments fall back to an empty string. Only Gson syntax and parse errors
            // are caught, and each of them yields null.
            Gsons.gson.fromJson<CheckVersionResult>(jsonText ?: "", object : TypeToken<CheckVersionResult>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bean = this.bean
        // Without usable data the dialog closes itself instead of showing blank text.
        if (bean == null) {
            dismiss()
        } else {
            bindBean(bean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = STYLE_NORMAL
        val theme = R.style.UpdateDialogTheme
        setStyle(style, theme)
        // Back presses and outside taps cannot close the dialog. It ends only through the
        // dismiss() calls in code, such as the cancel link or the null-bean path.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_update_dialog, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.applyDialogStyle()
        return dialog
    }

    fun bindBean(bean: CheckVersionResult) {
        // Returns without setting any text if the view is not bound.
        val bind = binding ?: return
        bind.textTitle.text = bean.versionTitle
        bind.textContent.text = bean.versionContent
        bind.btnSure.text = bean.buttonOne
        // forceUpgrade 1 removes the cancel link, which leaves only the confirm button.
        if (bean.forceUpgrade == 1) {
            bind.textCancel.visibility = View.GONE
        } else {
            bind.textCancel.text = bean.buttonTwo
            bind.textCancel.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            bind.textCancel.visibility = View.VISIBLE
        }
        // Confirm launches the app update action and does not dismiss the dialog itself.
        bind.btnSure.setClickAction {
            startFragmentIntent(ActionResults.appUpdate())
        }
        bind.textCancel.setClickAction {
            // This reads the lazily parsed bean rather than the parameter. The saved version is
            // what UpdateManager.isNewerThanCurrent later compares optional updates against.
            UpdateManager.saveVersion(this.bean?.versionNumberStr ?: "")
            dismiss()
        }
    }

    // 根据 Fragment 当前的视图创建绑定，视图不存在或绑定失败时返回 null
    private class BindingProvider(val fragment: Fragment) : () -> ConfirmDialogBinding4? {
        override fun invoke(): ConfirmDialogBinding4? {
            return try {
                fragment.view?.let { ConfirmDialogBinding4.bind(it) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
