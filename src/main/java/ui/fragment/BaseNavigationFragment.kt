/*
 * Base fragment that inflates the layout from getLayoutId, runs a fixed setup sequence when its
 * view is created, and routes Navigation component calls through a destination check.
 * onViewCreated fits the view to the system windows, then calls onViewPrepared and
 * onBindViewContent in that order, and can hold the enter transition until the parent's pre-draw.
 * A back-press callback tied to the view lifecycle sends presses to onBackPressed. By default that
 * pops the navigation back stack, or finishes the activity when nothing is popped. Every
 * navigation helper goes through withNavController, which yields null when destinationId is set
 * and is not the current destination.
 */
package ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import app.files.LayoutHelper
import app.log.Logger

abstract class BaseNavigationFragment : Fragment() {
    /**
     * 为 true 时，在 [onViewCreated] 中推迟进入过渡，等父布局预绘制时再开始。
     */
    open var finishOnPop: Boolean = false


    /**
     * 统一处理 onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The transition is postponed before content is bound and started again on the parent's
        // first pre-draw, so it runs only once the bound content is laid out; without the matching
        // start below, the transition would stay postponed.
        if (finishOnPop) postponeEnterTransition()
        LayoutHelper.fitsSystemWindowsV35(view = view)
        onViewPrepared()
        onBindViewContent(savedInstanceState)
        if (finishOnPop) (view.parent as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }
    }

    /**
     * [onViewCreated] 时，先进行 view 的准备工作
     */
    open fun onViewPrepared() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        registerBackHandler { onBackPressed() }
    }

    /**
     * When block returns true the back press is consumed and nothing below runs. Otherwise the
     * callback removes itself, then the parent fragment manager pops if its count is above zero, or
     * the press is handed on to the dispatcher.
     */
    fun registerBackHandler(block: () -> Boolean) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (block()) return@addCallback
            // The callback removes itself before forwarding, because the dispatcher's
            // onBackPressed would otherwise call this same callback again.
            remove()
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    abstract fun onBindViewContent(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    open fun onEnterAnimationEnd() {}

    /**
     * This default always returns true, so the fallback in registerBackHandler does not run;
     * popping, or finishing the activity, happens inside tryPopBackStack instead.
     */
    open fun onBackPressed() = true.also { tryPopBackStack() }

    /**
     * 在 fragment 过渡动画开始执行之前被调用，它允许应用程序提供自定义的动画
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            // With an enter animation, onEnterAnimationEnd waits for the animation to end; without
            // one it is called at once and the default from super is returned.
            if (nextAnim > 0) {
                return AnimationUtils.loadAnimation(requireActivity(), nextAnim).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            onEnterAnimationEnd()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationStart(animation: Animation?) {}
                    })
                }
            } else {
                this.onEnterAnimationEnd()
            }
        } else if (nextAnim > 0) {
            // The exit animation gets no listener, so onEnterAnimationEnd fires only for entering.
            return AnimationUtils.loadAnimation(requireActivity(), nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    @IdRes
    open var destinationId = 0


    /**
     * 设置了 [destinationId] 时，只有当前目的地与之相同才执行 [block]
     */
    inline fun <T> withNavController(block: NavController.() -> T): T? {
        // A destinationId of 0 turns the check off. If destinationId is set while the controller
        // shows another screen, the block is skipped and null is returned, which the try helpers
        // turn into false.
        if (destinationId != 0) {
            val destination = findNavController().currentDestination
            if (destination == null || destination.id != destinationId) return null
        }
        return try {
            findNavController().block()
        } catch (e: IllegalArgumentException) {
            Logger.error(e.toString())
            null
        }
    }

    fun tryNavigateUp() = withNavController {
        val ret = navigateUp()
        // The activity finishes only when navigateUp() returns false. A dropped call yields false without
        // finishing.
        if (!ret) activity?.finish()
        ret
    } ?: false

    open fun doNavigate(
        @IdRes resId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null,
    ) = withNavController {
        // Returns Unit when navigation ran, and null when the call was dropped or threw.
        navigate(resId, args, navOptions, navigatorExtras)
    }

    fun tryPopBackStackTo(
        @IdRes destinationId: Int,
        inclusive: Boolean,
    ) = withNavController {
        // Returns false when the call was dropped, threw, or popped nothing.
        popBackStack(destinationId, inclusive)
    } ?: false

    fun tryPopBackStack() = withNavController {
        val ret = popBackStack()
        // The activity finishes only when popBackStack() returns false. A dropped or failed call returns
        // false and leaves the activity open.
        if (!ret) activity?.finish()
        ret
    } ?: false


    fun finishActivity() {
        activity?.finish()
    }
}
