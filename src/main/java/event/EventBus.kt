package event

/**
 * The app's event bus: greenrobot's default bus. Events are posted sticky, because the pages that
 * take them subscribe sticky and are to get one posted while they were paused when they register
 * again.
 */
object EventBus {

    fun post(event: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event)
    }
}
