package events

import org.greenrobot.eventbus.EventBus

/** The app's event bus (greenrobot's default bus) for screens that subscribe with @Subscribe. */
object EventBusHelper {
    fun isRegistered(subscriber: Any): Boolean = EventBus.getDefault().isRegistered(subscriber)

    fun register(subscriber: Any) = EventBus.getDefault().register(subscriber)

    fun unregister(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    /**
     * Unlike event.EventBus, this posts without sticking. Only current subscribers get it; nothing
     * is kept.
     */
    fun post(event: Any) = EventBus.getDefault().post(event)

    fun removeStickyEvent(event: Any) = EventBus.getDefault().removeStickyEvent(event)
}
