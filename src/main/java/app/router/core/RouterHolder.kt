/*
 * Holds one router manager, plus the base URI and key values taken from it, as static members that
 * Java can reach. The manager is built as soon as the object is first touched. Because any error
 * there is caught, loading this object does not throw. The base URI and the keys are lazy and are
 * only worked out on first read.
 */
package app.router.core

import android.net.Uri
import android.util.Log
import com.talvaro.router.gen.RouterConfig
import com.talvaro.router.transform.ActualRouterManager

object RouterHolder {
    const val TAG = "Router"

    /**
     * The lookup and the cast are both inside the try. If either fails, a manager with two empty
     * lists, an empty sorted map and a fresh RouteBuilder takes the place of the generated one.
     */
    @JvmStatic val routerManager: AbsRouterManager = try {
        ActualRouterManager.getRouterManager() as AbsRouterManager
    } catch (e: Throwable) {
        Log.w(TAG, "init error, maybe the annotation is not be used: ", e)
        object : AbsRouterManager(
            emptyList(),
            emptyList(),
            sortedMapOf(),
            RouteBuilder.create()
        ) {}
    }

    /**
     * Parsed once, on first read. If the generated config can't be read, the error is logged and a
     * fallback URI is returned instead of thrown.
     */
    @JvmStatic val baseUri: Uri by lazy {
        try {
            Uri.parse(RouterConfig.baseUri)
        } catch (e: Throwable) {
            Log.w(
                TAG,
                "No baseUri be found, maybe you should add a @RouterBaseUri annotation on any class.",
                e
            )
            Uri.parse("")
        }
    }

    /**
     * This key and the three below have no fallback. A failure is wrapped in
     * IllegalStateException, and lazy does not store a thrown exception, so every later read tries
     * again.
     */
    @JvmStatic val pathParamKey: String by lazy {
        try {
            routerManager.getPathParamKey()
        } catch (e: Throwable) {
            throw IllegalStateException("No pathParamKey generated", e)
        }
    }

    @JvmStatic val postPathSegmentKey: String by lazy {
        try {
            routerManager.getPostPathSegmentKey()
        } catch (e: Throwable) {
            throw IllegalStateException("No postPathSegmentKey generated", e)
        }
    }

    @JvmStatic val activityOptionKey: String by lazy {
        try {
            routerManager.getActivityOptionKey()
        } catch (e:Throwable) {
            throw IllegalStateException("No activityOptionsKey generated", e)
        }
    }

    @JvmStatic val dialogFragmentIntentKey: String by lazy {
        try {
            routerManager.getDialogFragmentIntentKey()
        } catch (e:Throwable) {
            throw IllegalStateException("No dialogFragmentIntentKey generated", e)
        }
    }

    // Calling this only forces the holder to be initialized.
    fun initRouter() {

    }
}
