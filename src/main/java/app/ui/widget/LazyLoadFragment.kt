/*
 * Inflates layoutId and runs the subclass's onLazyLoad once, tried from onViewCreated when
 * isPrepared is true and again on every onResume, with lazyLoaded blocking repeats.
 */
package app.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class LazyLoadFragment : Fragment() {

    protected open val isPrepared: Boolean get() = prepared

    private var lazyLoaded: Boolean = false

    private var prepared: Boolean = false

    abstract val layoutId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isPrepared) return else loadIfNeeded()
    }

    protected fun isLazyLoaded(): Boolean {
        return lazyLoaded
    }

    protected fun loadIfNeeded() {
        if (lazyLoaded) return
        onLazyLoad()
        // Set only after onLazyLoad returns, so an exception there leaves the flag false and the
        // next onResume tries again.
        lazyLoaded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onResume() {
        super.onResume()
        loadIfNeeded()
    }

    abstract fun onLazyLoad()
}
