package event

/**
 * The app's event bus: greenrobot's default bus. Events are posted sticky, because the pages that
 * take them subscribe sticky and are to get one posted while they were paused when they register
 * again.
 */
object EventBus {

    fun post(event: Any) {
        // A sticky event stays until removeStickyEvent and is handed to each later sticky
        // subscriber. A newer event of the same class replaces it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event)
    }

    fun isRegistered(subscriber: Any): Boolean = org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)

    fun register(subscriber: Any) = org.greenrobot.eventbus.EventBus.getDefault().register(subscriber)

    fun unregister(subscriber: Any) = org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber)

    fun removeStickyEvent(event: Any) = org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
}
