/*
 * Uses reflection to replace the callback of the handler stored in ActivityThread.mH, so that the
 * static finisher queue of android.app.QueuedWork is emptied before certain messages are handled.
 * One AnrHook is picked when the object loads, based on the SDK level. hookHandler installs either
 * a MessageCallback or a proxy around the existing callback, and both send each message to
 * onMessage, which calls restoreFinishers on that hook. simulateAnr fills the same static field
 * with sleeping runnables for testing and turns on logging, which is silent otherwise.
 */
package app.cache

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

@SuppressLint("PrivateApi", "LogNotTimber","DiscouragedPrivateApi","unchecked","ConstantConditions")
object FixSpAnrUtil {

    private const val TAG = "FixSpAnrUtil"

    /**
     * Only simulateAnr sets this, so log() prints nothing until runAnrTest has run.
     */
    private var debugEnabled = false

    // 收到这些消息码时清空 QueuedWork 的完成队列。
    private const val messageCode115 = 115
    private const val messageCode116 = 116
    private const val messageCode137 = 137
    private const val messageCode103 = 103
    private const val messageCode104 = 104
    private const val messageCode149 = 149
    private const val messageCode101 = 101
    private const val messageCode102 = 102


    /**
     * For example, SDK 26 or 27 fails both tests and gets LinkedListHook, 25 gets
     * ConcurrentQueueHook, and 28 gets null, which makes hookHandler, onMessage and runAnrTest
     * return without acting.
     */
    private val hook: AnrHook? = when {
        Build.VERSION.SDK_INT > 27 -> {
            // API 27 以上不再拦截 SharedPreferences 完成队列。
            null
        }
        Build.VERSION.SDK_INT < 26 -> {
            // API 26 以下使用 sPendingWorkFinishers 队列。
            ConcurrentQueueHook()
        }
        else -> {
            LinkedListHook()
        }
    }

    /**
     * Targets the sPendingWorkFinishers field as a ConcurrentLinkedQueue; the two vars cache that
     * field and the queue object it held when it was first looked up.
     */
    class ConcurrentQueueHook : AnrHook {

        var pendingFinishers: ConcurrentLinkedQueue<Runnable>? = null
        var finishersField: Field? = null
        /**
         * 模拟 QueuedWork 堵塞。
         */
        override fun simulateAnr() {
            debugEnabled = true

            try {
                val queuedWorkClass = Class.forName("android.app.QueuedWork")
                val pendingField = queuedWorkClass.getDeclaredField("sPendingWorkFinishers")
                pendingField.isAccessible = true
                val anrPendingQueue: ConcurrentLinkedQueue<Runnable> = ConcurrentLinkedQueue<Runnable>()
                // A single runnable that sleeps for 50000 ms. The new queue replaces the static
                // field outright, so the finishers in the old queue can no longer be reached
                // through the field.
                anrPendingQueue.add(
                    Runnable{
                        sleepForAnr()
                    }
                )
                pendingField[null] = anrPendingQueue
                val pendingWorkFinishers: ConcurrentLinkedQueue<Runnable> =
                    pendingField.get(null) as ConcurrentLinkedQueue<Runnable>
                Log.e("FixSpAnrUtil", pendingWorkFinishers.size.toString())
                Log.e("FixSpAnrUtil", "anr test done ")

            }catch (e: Exception){
                e.printStackTrace()
                Log.e("FixSpAnrUtil", "anr test fail ")
            }
        }

        private fun sleepForAnr() {
            try {
                Thread.sleep(50000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The first call looks the field up, caches it along with the queue it currently holds,
         * and clears that queue. Later calls clear the cached queue and write it back into the
         * field, so a queue placed there in the meantime, such as the one from simulateAnr, is
         * replaced. Reflection failures propagate to onMessage, and a call that fails before
         * pendingFinishers is set makes the next call repeat the lookup.
         */
        override fun restoreFinishers() {
            val list = pendingFinishers
            val field = finishersField
            if (list != null && field != null) {
                list.clear()
                field[null] = pendingFinishers
                return
            }
            val queuedWorkClass = Class.forName("android.app.QueuedWork")
            finishersField = queuedWorkClass.getDeclaredField("sPendingWorkFinishers")
            finishersField!!.isAccessible = true
            pendingFinishers = finishersField!!.get(null) as ConcurrentLinkedQueue<Runnable>
            pendingFinishers!!.clear()
            log( "success hook ")
        }

    }



    /**
     * Follows the same scheme as ConcurrentQueueHook, but for the sFinishers field as a
     * LinkedList; it is used on SDK 26 and 27.
     */
    class LinkedListHook : AnrHook {

        var pendingFinishers: LinkedList<Runnable>? = null
        var finishersField: Field? = null

        /**
         * 模拟 QueuedWork 堵塞。
         */
        override fun simulateAnr() {
            debugEnabled = true

            try {
                val queuedWorkClass = Class.forName("android.app.QueuedWork")
                val pendingField = queuedWorkClass.getDeclaredField("sFinishers")
                pendingField.isAccessible = true
                val anrPendingQueue: LinkedList<Runnable> = LinkedList<Runnable>()
                // Fifty runnables of 1000 ms each add up to 50 × 1000 ms = 50 s when run one after
                // another, matching the single 50000 ms sleep in ConcurrentQueueHook.
                for (i in 0..49) {
                    anrPendingQueue.add(
                        Runnable{
                            sleepForAnr()
                        }
                    )
                }
                pendingField[null] = anrPendingQueue
                val pendingWorkFinishers: LinkedList<Runnable?> =
                    pendingField.get(null) as LinkedList<Runnable?>
                Log.e("FixSpAnrUtil", pendingWorkFinishers.size.toString())

            }catch (e: Exception){
                e.printStackTrace()
            }
            Log.e("FixSpAnrUtil", "test done ")
        }

        companion object {
            private fun sleepForAnr() {

                Log.e("FixSpAnrUtil", "testANR begin")

                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.e("FixSpAnrUtil", "testANR done")
            }
        }

        override fun restoreFinishers() {
            val list = pendingFinishers
            val field = finishersField
            if (list != null && field != null) {
                list.clear()
                field[null] = pendingFinishers
                return
            }
            val queuedWorkClass = Class.forName("android.app.QueuedWork")
            finishersField = queuedWorkClass.getDeclaredField("sFinishers")
            finishersField!!.isAccessible = true
            // This is an unchecked cast. If the field holds another type, this line throws after
            // finishersField is already set, and because pendingFinishers is still null the next
            // call repeats the lookup.
            pendingFinishers = finishersField!!.get(null) as LinkedList<Runnable>
            pendingFinishers!!.clear()
            log( "success hook ")
        }



    }

    /**
     * 替换 mH 的 mCallback，在处理消息前清空 QueuedWork 的完成队列。
     */
    fun hookHandler() {
        if (hook == null) return

        try {
            val activityThreadClazz = Class.forName("android.app.ActivityThread")
            val currentActivityThreadField =
                activityThreadClazz.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // This is a static field, so it is read with a null receiver; its value is the
            // instance whose mH handler is read next.
            val currentActivityThread: Any? = currentActivityThreadField[null]

            val mHField = activityThreadClazz.getDeclaredField("mH")
            mHField.isAccessible = true
            val handler = mHField[currentActivityThread] as Handler
            log( "handler = $handler")
            val mCallbackField = Handler::class.java.getDeclaredField("mCallback")
            mCallbackField.isAccessible = true
            var callback = mCallbackField[handler] as? Handler.Callback
            log( "mCallback = $callback" )
            // An existing Proxy or MessageCallback is kept as it is, so calling hookHandler again
            // does not stack wrappers; any Proxy qualifies, including one not built here. Any
            // other callback is wrapped in a proxy that forwards to it, and a missing callback is
            // replaced by MessageCallback.
            val finalCallback: Handler.Callback = if (callback != null) {
                if (callback is Proxy || callback is MessageCallback) {
                    // 已是代理或无需重复包裹。
                    callback
                } else {
                    val invocationHandler = CallbackProxyHandler(callback)
                    Proxy.newProxyInstance(
                        Handler.Callback::class.java.classLoader,
                        arrayOf<Class<*>>(Handler.Callback::class.java),
                        invocationHandler
                    ) as Handler.Callback
                }
            } else {
                MessageCallback()
            }

            // If reflection fails before this write, mCallback is left unchanged and the exception
            // is only printed.
            mCallbackField[handler] = finalCallback


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // mCallback 为空时使用的回调。
    class MessageCallback : Handler.Callback {
        /**
         * Returning false tells the Handler the message was not consumed, so the handler's own
         * handleMessage still runs after the queue has been cleared.
         */
        override fun handleMessage(msg: Message): Boolean {
            onMessage(msg)
            return false
        }
    }

    // 收到指定消息时清空完成队列，避免等待超时。
    private fun onMessage(msg: Message) {
        val h = hook ?: return

        // Only the eight listed codes trigger a clear, and all other messages pass through
        // untouched. An exception from restoreFinishers is printed and swallowed, so the message
        // is still handled.
        if (msg.what == messageCode115
            || msg.what == messageCode116
            || msg.what == messageCode137
            || msg.what == messageCode103
            || msg.what == messageCode104
            || msg.what == messageCode149
            || msg.what == messageCode101
            || msg.what == messageCode102
        ) {
            try {
                h.restoreFinishers()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun log(message: String) {
        if (debugEnabled) {
            Log.e(TAG, message)
        }
    }

    // 包装 handleMessage，先拦截再执行原逻辑。
    class CallbackProxyHandler(private val thisRef: Any) : InvocationHandler {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun invoke(proxy: Any, method: Method, args: Array<Any>): Any? {
            // Only calls with exactly one argument are intercepted, and that argument is cast to
            // Message. The queue is cleared first, then the original callback runs and its result
            // is returned unchanged.
            if (args.size == 1) {
                // 处理拦截逻辑
                onMessage(args[0] as Message)
            }
            return method.invoke(thisRef, *args)
        }
    }


    // 触发堵塞场景，用于 ANR 测试。
    fun runAnrTest() {
        hook?.simulateAnr()
    }


    /**
     * simulateAnr has an empty default, while each implementation must supply restoreFinishers,
     * the method that onMessage calls.
     */
    interface AnrHook {
        fun simulateAnr() {}
        fun restoreFinishers()
    }
}
