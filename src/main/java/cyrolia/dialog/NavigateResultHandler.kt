/*
 * Style picker that opens the navigation activity's script page for the chosen style while a
 * context exists, then always dismisses.
 */
package cyrolia.dialog

import app.model.GenerateStyleResult
import app.router.core.RouterExtensionsKt.startContextIntent
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity

class NavigateResultHandler : BaseStyleListDialogFragment() {
    override fun onStyleResult(result: GenerateStyleResult) {
        context?.let { ctx ->
            startContextIntent(ctx, CyroLiaNavigationActivity.createScriptIntent(result))
        }
        dismiss()
    }
}
