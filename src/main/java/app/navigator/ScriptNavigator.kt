package app.navigator

import app.base.ScriptChooserPresenter
import app.content.CyroLiaNavigationViewModel
import com.talvaro.podcast.R

/**
 * Navigator of /create-script (the user's own script file): the style card asks for the script,
 * then the voices for its roles are picked.
 */
class ScriptNavigator(viewModel: CyroLiaNavigationViewModel) : TemplateNavigator(viewModel), ScriptChooserPresenter {
    /**
     * Only the voice page differs from the template flow: scripts go to the script generate page.
     */
    override val voicePage: Int get() = R.id.script_generate_fragment
}
