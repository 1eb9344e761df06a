/*
 * Lifecycle callbacks keep a list of live activities in creation order and the one currently
 * resumed. Create adds to the list, destroy removes from it, and the unused callbacks do nothing.
 */
package router

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.Logger

/**
 * Follows the app's activities through their life cycle (registered in App.onCreate): which ones
 * exist, in creation order, and which one is in front.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()
    private var resumed: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        Logger.debug("created ${activity.javaClass.simpleName}, ${activities.size} open")
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only while it still refers to this activity, so the pause of an activity that is
        // no longer in front leaves the newer reference in place.
        if (resumed === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumed === activity) resumed = null
        Logger.debug("destroyed ${activity.javaClass.simpleName}, ${activities.size} open")
    }
}
