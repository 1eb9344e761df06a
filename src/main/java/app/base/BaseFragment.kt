package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.content.CyroLiaNavigationViewModel

/**
 * A page of the create flow (CyroLiaNavigationActivity). The draft and the flow's navigator live in
 * the activity's [CyroLiaNavigationViewModel]; the navigator is this page's [presenter], which
 * takes the page's results on to the next step.
 */
abstract class BaseFragment<P : Any> : Fragment() {

    /** The activity's shared draft, style selection and navigator. */
    val navigationViewModel: CyroLiaNavigationViewModel by activityViewModels()

    /** The flow's navigator seen as the presenter type this page needs. */
    @Suppress("UNCHECKED_CAST")
    val presenter: P get() = navigationViewModel.getNavigator() as P

    /** The page's layout. */
    open val layoutId: Int = 0

    /** Id naming this page's container within the flow. */
    open var containerId: Int = 0

    /**
     * Subclasses must set layoutId; 0 names no layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback is removed with the view and added again
        // with each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }
        initViews(savedInstanceState)
        observeState()
    }

    /** Sets up the views once the view exists. */
    open fun initViews(savedInstanceState: Bundle?) {}

    /** Starts observing the page's view models, bound to the view's lifecycle. */
    open fun observeState() {}

    /** Back (system or the page's back button): goes one page back. */
    open fun onBackPressed(): Boolean = navigateBack()

    /** Goes to the previous page of the flow, or closes the flow on its first page. */
    fun navigateBack(): Boolean {
        // findNavController() throws when the page is outside a navigation host. That case counts
        // as not popped and closes the activity.
        val popped = runCatching { findNavController().popBackStack() }.getOrDefault(false)
        if (!popped) activity?.finish()
        // Always true, so the back press counts as handled.
        return true
    }
}
