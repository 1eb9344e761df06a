/*
 * Base for create-flow fragments: shares one activity-scoped view model and exposes its navigator
 * as the subclass's type.
 */
package podcast.ui.cyrolia

import androidx.fragment.app.activityViewModels
import app.content.CyroLiaNavigationViewModel
import ui.fragment.BaseNavigationFragment
import app.navigator.CreatePodcastNavigator

abstract class BaseCreateNavigationFragment<T : CreatePodcastNavigator> : BaseNavigationFragment() {
    private val viewModelLazy: Lazy<CyroLiaNavigationViewModel> = activityViewModels()

    /**
     * Unchecked cast: a wrong navigator type fails where navigator is used.
     */
    @Suppress("UNCHECKED_CAST")
    protected val navigator: T get() = viewModel.getNavigator() as T

    protected val viewModel: CyroLiaNavigationViewModel
        get() = viewModelLazy.value
}
