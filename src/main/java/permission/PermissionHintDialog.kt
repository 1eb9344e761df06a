/*
 * Shows a dismissable dialog explaining a permission. The style is set in onCreate, the layout is
 * inflated in onCreateView, the window background is adjusted in onCreateDialog, and the text and
 * tap-to-dismiss are wired in onViewCreated. Set hint before the view is created, because it is
 * read only there.
 */
package permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.PermissionBinding
import app.ui.widget.setClickAction
import app.ui.window.setBackgroundDrawable
import com.talvaro.podcast.R
import com.talvaro.viewbinding.viewBinding

class PermissionHintDialog : DialogFragment() {
  var hint: String? = null
  val binding by viewBinding(PermissionBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    isCancelable = true
    // A tap anywhere on the root view closes the dialog.
    view.setClickAction(action = { dismiss() })
    // A null hint leaves the layout's own description text in place.
    hint?.let { binding?.permissionDescription?.setText(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) =
    super.onCreate(savedInstanceState).also { setStyle(STYLE_NORMAL, R.style.PermissionHintDialogStyle) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.dialog_permission_hint, container, false)

  override fun onCreateDialog(savedInstanceState: Bundle?) =
    super.onCreateDialog(savedInstanceState).also { dialog ->
      dialog.window?.setBackgroundDrawable()
    }
}
