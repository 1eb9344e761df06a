/*
 * Wraps a speech SDK engine in a reusable lifecycle. initialize creates an engine through the SDK
 * generator, lets the subclass configure it, initializes it and attaches a listener that forwards
 * each engine message to the subclass's onCallback on the main thread. Subclasses call onStart and
 * onStop from those callbacks to set the shared busy flag, which both initialize and destroy check
 * before acting. The class serves as its own coroutine scope, backed by MainScope.
 * prepareEnvironment hands the Application to the SDK generator.
 */
package app.speech

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.koin.getApplication
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logging
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

abstract class BaseSpeechEngine<T : BaseSpeechEngine.EngineListener> : CoroutineScope {

    abstract val logger: Logging.Logger

    var engine: SpeechEngine? = null

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var callback: T? = null

    var busy = false

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The callback is stored even when busy, so a rejected call still replaces the listener that
     * receives later events. If initEngine returns nonzero, the message listener is never attached
     * and onInitFailed is reported instead.
     */
    fun initialize(callback: T) {
        this.callback = callback
        if (busy) {
            logger.warn("Engine is busy, stop it first!")
            return
        }

        val engine = SpeechEngineGenerator.getInstance()
        this.engine = engine
        engine.createEngine()
        engine.setContext(getApplication())
        logger.debug("SDK 版本号: ${engine.version}")
        logger.info("配置初始化参数.")
        configure(engine)

        logger.info("引擎初始化.")
        val ret = engine.initEngine()
        if (ret != 0) {
            logger.error("初始化失败，返回值: $ret this:$this")
            callback.onInitFailed()
            return
        }

        logger.info("设置消息监听")
        engine.setListener(speechListener)

        callback.onInitSucceeded()
    }

    // engine messages are delivered on the main thread
    private val speechListener = SpeechEngine.SpeechListener { type, data, arg1 ->
        launch(Dispatchers.Main.immediate) {
            // The message bytes are decoded as UTF-8. Immediate dispatch runs the handler inline
            // when already on the main thread, instead of posting it again.
            onCallback(type, String(data!!, Charsets.UTF_8), arg1)
        }
    }

    /**
     * If the message is not JSON or lacks err_code, the code passed on is null. The raw message is
     * forwarded in every case.
     */
    fun notifyError(message: String) {
        val errCodeInt: Int? = try {
            JSONObject(message).getInt("err_code")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        callback?.onErrorCode(message, errCodeInt)
    }

    fun onStart() {
        busy = true
        callback?.onEngineStart()
    }

    fun onStop() {
        busy = false
        callback?.onEngineStop()
    }

    abstract fun onCallback(type: Int, data: String, arg: Int)

    /**
    configure the engine for action.
     */
    abstract fun configure(engine: SpeechEngine)

    /**
     * Refuses while busy, so a running engine must be stopped first; its stop message clears busy
     * through onStop. Afterwards engine is null, and initialize must run again before the engine
     * is used.
     */
    fun destroy() {
        if (busy) {
            logger.warn("Engine is busy, stop it first!")
            return
        }

        logger.info("引擎析构.")
        engine?.destroyEngine()
        engine = null
        logger.info("引擎析构完成!")
    }

    interface EngineListener {
        fun onInitFailed()
        fun onEngineError()
        fun onInitSucceeded()
        fun onEngineStop()
        fun onEngineStart()
        fun onErrorCode(message: String, code: Int?)
    }

    companion object {

        fun prepareEnvironment(application: Application) {
            SpeechEngineGenerator.PrepareEnvironment(application, application)
        }
    }
}
