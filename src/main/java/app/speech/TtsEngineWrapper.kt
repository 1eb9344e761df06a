/*
 * Plays a long text as speech by splitting it into short items and synthesizing them one at a time
 * through the base engine. start stops the engine synchronously, splits the text, starts the
 * engine and sends the first synthesis. Each synthesis-end message advances currentIndex. Each
 * play-end message either finishes the run, when it belongs to the last item sent, or releases a
 * synthesis deferred by a -902 result. Request ids from synthesis-start messages are mapped to
 * item indices so progress and play messages can render a highlighted window of items. Audio focus
 * is requested before playing and released when the engine stops.
 */
package app.speech

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.koin.getApplication
import com.bytedance.speech.speechengine.SpeechEngine
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import logging.Logging
import org.json.JSONException
import org.json.JSONObject

class TtsEngineWrapper : BaseSpeechEngine<TtsEngineWrapper.TtsListener>() {

    /**
     * Set from requestAudioFocus results and cleared on permanent focus loss or engine stop; start
     * refuses to play without it.
     */
    private var hasAudioFocus: Boolean = false
    private var paused = false
    private var progress = 0F
    /**
     * Remaining retries for the current failure streak. Each retrySynthesis decrements it, and it
     * is restored to RETRY_LIMIT whenever a synthesis ends.
     */
    private var retryCount = RETRY_LIMIT
    private var currentText: String? = null

    /**
    the index of the text item for each reqid.
     */
    private val indexByReqId = mutableMapOf<String, Int>()
    /**
     * The split pieces of currentText, in order; currentIndex points at the item most recently
     * sent for synthesis.
     */
    private val textItems = mutableListOf<String>()
    private var currentIndex = 0
    /**
     * Set when the synthesis directive returns -902; the same item is then re-sent from onPlayEnd
     * rather than after synthesis end.
     */
    private var pendingSynthesis = false
    /**
     * Set when an error cannot be retried; it suppresses highlighting until the next start clears
     * it.
     */
    private var fatalError = false
    /**
     * Dispatches engine messages by numeric type and ignores types not listed. The error type is
     * first forwarded to the listener through notifyError, then onError decides whether to
     * continue.
     */
    override fun onCallback(type: Int, data: String, arg: Int) {
        when (type) {
            1001 -> {
                logger.info("Callback: 引擎启动成功: data: $data")
                onStart()
            }

            1002 -> {
                logger.info("Callback: 引擎关闭: data: $data")
                onStop()
                paused = false
                // Focus is released on every engine stop, so start must request it again.
                audioManager.abandonAudioFocus(focusListener)
                hasAudioFocus = false
            }

            1003 -> {
                logger.error("Callback: 错误信息: $data")
                notifyError(data)
                onError(data)
            }

            1403 -> {
                logger.error("Callback: 合成开始: $data")
                onSynthesisStart(data)
            }

            1404 -> {
                logger.error("Callback: 合成结束: $data")
                onSynthesisEnd(data)
            }

            1401 -> {
                logger.error("Callback: 播放开始: $data")
                onPlayStart(data)
            }

            1402 -> {
                logger.error("Callback: 播放结束: $data")
                onPlayEnd(data)
            }

            1400 -> {
                logger.error("Callback: 音频数据，长度 ${data.length} 字节")
                onAudioData(data)
            }

            1407 -> {
                logger.error("Callback: 播放进度: $data")
                onProgress(data)
            }
        }
    }

    private fun onFatalError(data: String) {

    }

    private fun onAudioData(data: String) {
    }

    /**
     * Sorts err_code values into three outcomes. Listed codes skip to the next item, 4000, 4001
     * and 4003 retry the current item while retries remain, and any other code is fatal. Only
     * fatal codes, exhausted retries and non-JSON messages reach the end, which sends the stop
     * directive and reports onFatalError. A JSON message lacking err_code or err_msg returns early
     * and changes nothing.
     */
    private fun onError(data: String) {
        try {
            val json = JSONObject(data)
            if (!json.has("err_code") || !json.has("err_msg")) {
                return
            }

            when (json.getInt("err_code")) {
                3003, 3004, 3005 -> {
                    logger.warn("When meeting this kind of error, continue to synthesize.")
                    synthesizeNext()
                    return
                }

                3010, 3011, 3099 -> {
                    logger.warn("When meeting this kind of error, continue to synthesize.")
                    synthesizeNext()
                    return
                }

                3030, 3031, 3032 -> {
                    logger.warn("When meeting this kind of error, continue to synthesize.")
                    synthesizeNext()
                    return
                }

                4003 -> {
                    val retryFailed = !retrySynthesis()
                    if (retryFailed) {
                        fatalError = true
                    }
                    if (!retryFailed) {
                        return
                    }
                }

                4000, 4001 -> {
                    val retryFailed = !retrySynthesis()
                    if (retryFailed) {
                        fatalError = true
                    }
                    if (!retryFailed) {
                        return
                    }
                }

                else -> {
                    fatalError = true
                    onFatalError(data)
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        engine?.sendDirective(1001, "")
        callback?.onFatalError()
    }

    /**
     * reset always empties textItems, so the isEmpty check always holds and the text is split
     * again on every call. Returns true when at least one non-blank item remains.
     */
    private fun prepareTexts(text: String): Boolean {
        this.currentText = text
        // trigger the reset
        reset()

        if (textItems.isEmpty()) {
            //使用以下正则规则来拆分文本段落，然后进行合成。
            val regex = "[;|!|?|。|！|？|；|…|、|,]"

            // Inside the character class '|' is literal, so it also splits. Example:
            // "one,two;;three" splits into "one", "two", "", "three"; trailing empties are trimmed
            // and blanks dropped, leaving three items.
            var parts = regex.toRegex().split(currentText ?: "", limit = 0)
            // remove tail end empty lines
            parts = parts.take(
                parts.indexOfLast { it.isNotEmpty() } + 1
            )
            // drop blank items
            parts = parts.filter { it.isNotEmpty() && it.trim().isNotEmpty() }
            textItems.addAll(parts)
        }

        logger.debug("Synthesis text item num: ${textItems.size}")
        return textItems.isNotEmpty()
    }

    /**
     * Asks for permanent focus on the music stream. A result other than failed or granted leaves
     * hasAudioFocus unchanged.
     */
    private fun requestAudioFocus() {
        when (audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                hasAudioFocus = false
            }

            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                hasAudioFocus = true
            }
        }
    }

    /**
     * Clears per-text state. A highlightIndex of -1 means no playing request has been matched to
     * an item yet.
     */
    private fun reset() {
        highlightIndex = -1
        currentIndex = 0
        pendingSynthesis = false
        indexByReqId.clear()
        textItems.clear()
    }

    fun notifyHighlight(text: Spannable) {
        callback?.onHighlight(text)
    }

    /**
    Resume playback by sending a DIRECTIVE_RESUME_PLAYER instruction.
     */
    fun resumePlayback() {
        // Focus is requested again only if it was lost. paused and onResume change only when the
        // directive returns 0.
        val engine = engine ?: return
        if (!hasAudioFocus) {
            requestAudioFocus()
        }
        logger.info("继续播放")
        logger.info("Directive: DIRECTIVE_RESUME_PLAYER")
        val ret = engine.sendDirective(1501, "")
        if (ret == 0) {
            paused = false
            callback?.onResume()
        }
        logger.debug("Resume playback status:$ret")
    }

    /**
    Pause playback by sending a DIRECTIVE_PAUSE_PLAYER instruction.
     */
    fun pausePlayback() {
        // paused and onPause update only on a 0 result; audio focus is kept while paused.
        val engine = engine ?: return
        logger.info("暂停播放")
        logger.info("Directive: DIRECTIVE_PAUSE_PLAYER")
        val ret = engine.sendDirective(1500, "")
        if (ret == 0) {
            paused = true
            callback?.onPause()
        }
        logger.debug("Pause playback status:$ret")
    }

    /**
     * Ignored while busy or without focus, and aborted if the synchronous stop fails. The first
     * synthesis is sent right after the start directive. A failed start only clears busy and
     * reports onEngineError.
     */
    fun start(text: String) {
        val engine = engine ?: return
        if (busy) {
            return
        }

        requestAudioFocus()
        if (!hasAudioFocus) {
            logger.warn("Acquire audio focus failed, can't play audio")
            return
        }

        // Cleared for each run so highlighting resumes for the new text.
        fatalError = false
        logger.info("关闭引擎（同步）")
        logger.info("Directive: DIRECTIVE_SYNC_STOP_ENGINE")
        val ret = engine.sendDirective(2001, "")
        if (ret != 0) {
            logger.error("send directive syncstop failed, $ret")
            return
        }

        prepareTexts(text)
        logger.info("启动引擎")
        logger.info("Directive: DIRECTIVE_START_ENGINE")
        val ret2 = engine.sendDirective(1000, "")

        // initiate the synthesis.
        synthesizeCurrent()

        if (ret2 != 0) {
            logger.error("发送启动引擎指令失败, $ret2")
            busy = false
            callback?.onEngineError()
        }
    }

    /**
    For next synthesis.
     */
    private fun synthesizeNext() {
        // Advances only while the engine is running. After the last item it does nothing, so the
        // run ends through the play-end check in onPlayEnd.
        if (!busy) {
            return
        }

        if (currentIndex + 1 < textItems.size) {
            currentIndex++
            synthesizeCurrent()
        }
    }

    private fun synthesizeCurrent() {
        // An empty item list or an out-of-range index sends nothing.
        val synthesisText = textItems.getOrNull(currentIndex) ?: return
        logger.error("Synthesis Text: $synthesisText")

        engine?.setOptionString("tts_text", synthesisText)
        logger.info("触发合成")
        logger.info("Directive: DIRECTIVE_SYNTHESIS")
        val ret = engine?.sendDirective(1400, "")
        if (ret != 0) {
            logger.error("Synthesis faile: $ret")
            // -902 defers the same item until onPlayEnd. Any other nonzero result sends the stop
            // directive.
            if (ret == -902) {
                // wait for the finish to start synthesis next.
                pendingSynthesis = true
            } else {
                logger.error("发送合成指令失败, $ret")
                engine?.sendDirective(1001, "")
            }
        }
    }

    fun stop() = stopAsync()

    /**
     * Sends the asynchronous stop only while busy. busy itself is cleared later, when the stop
     * message reaches onStop.
     */
    private fun stopAsync() {
        logger.info("关闭引擎（异步）")
        logger.info("Directive: DIRECTIVE_STOP_ENGINE")
        if (busy) {
            engine?.sendDirective(1001, "")
        }
    }

    /**
     * With RETRY_LIMIT 3, up to three consecutive failures each re-send the current item one
     * second later on the main handler. The fourth failure returns false, and onError then treats
     * it as fatal.
     */
    private fun retrySynthesis(): Boolean {
        val retrying = busy && retryCount > 0
        if (retrying) {
            logger.warn("Retry synthesis for text: ${textItems.getOrNull(currentIndex) ?: ""}")
            mainHandler.postDelayed({ synthesizeCurrent() }, 1000L)
            retryCount -= 1
        }
        return retrying
    }

    private fun onSynthesisStart(data: String) {
        // save the index for highlight text later play.
        recordTextIndex(data)
        callback?.onSynthesisStart()
    }

    /**
     * Normally chains to the next item as soon as the previous one is synthesized, so synthesis
     * runs ahead of playback. While a deferred item is pending, onPlayEnd restarts it instead.
     */
    private fun onSynthesisEnd(data: String) {
        // reset the failed counting.
        if (retryCount < RETRY_LIMIT) {
            retryCount = RETRY_LIMIT
        }
        callback?.onSynthesisEnd()

        // a pending synthesis is handled when playback ends.
        if (pendingSynthesis) {
            return
        }

        synthesizeNext()
    }

    private fun onPlayStart(data: String) {
        // Progress 0 gives an empty highlight range for the item that starts playing.
        this.progress = 0f
        highlightText(data)
        callback?.onPlayStart()
    }

    private fun onPlayEnd(data: String) {
        // Progress 1 highlights the whole item, and highlighting happens before the request id is
        // removed so it still resolves. Each id is consumed once, and the run finishes only when
        // the ending request maps to currentIndex. Example: with items 0 to 2 and currentIndex 2,
        // play-end for item 0 or 1 returns or restarts a deferred synthesis, while play-end for
        // item 2 reports onPlayFinished and stops.
        this.progress = 1f
        highlightText(data)
        //1. stop engine when reach the last text item.
        val index: Int? = indexByReqId[data]
        indexByReqId.remove(data)
        if (index == null || index != currentIndex) {
            //When meets the playing-end message, check if this message is triggered due to finish fetching all text.
            //Then check if there is any pending synthesis to be handled.
            if (pendingSynthesis) {
                pendingSynthesis = false
                synthesizeCurrent()
            }
            return
        }

        callback?.onPlayFinished(currentText)
        stopAsync()
    }

    private var resumeOnFocusGain = true

    private val audioManager: AudioManager by lazy {
        getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * A transient loss records whether a run was active, so the next gain reports onFocusGained
     * once. A permanent loss clears that flag and hasAudioFocus, so resumePlayback asks again. The
     * wrapper neither pauses nor resumes here; it only notifies the listener.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                logger.debug("onAudioFocusChange: AUDIOFOCUS_GAIN, $resumeOnFocusGain")
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false
                    callback?.onFocusGained()
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                logger.debug("onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT")
                resumeOnFocusGain = busy
                callback?.onFocusLost()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                logger.debug("onAudioFocusChange: AUDIOFOCUS_LOSS")
                resumeOnFocusGain = false
                callback?.onFocusLost()
                hasAudioFocus = false
            }
        }
    }

    /**
    How to record and compute for the callback of play end,
     * 1. record which text response for the current playing reqid.
     * 2. show the text accordingly in callback of progress with index
     * 3. match the reqid to decide the finish.
     * 4. show the text for next reqid(next doc line)
     */
    private fun recordTextIndex(data: String) {
        // Runs on synthesis start, while currentIndex still names the item just sent, which ties
        // the request id to that item.
        if (currentIndex < textItems.size) {
            indexByReqId[data] = currentIndex
        }
    }

    /**
    based on the filled index plus current progress, compute which text range to highlight.
     */
    private fun highlightText(data: String) {
        // Lists up to 16 items, one per line, starting at the highlighted one, and colours the
        // first ceil(length × progress) characters of that item red. Example: "hello" at progress
        // 0.5 gives ceil(2.5) = 3, so "hel" is red. An unknown request id keeps the previous
        // highlightIndex. With -1, no item matches and start and end stay 0, giving an empty span.
        if (fatalError) {
            logger.warn("When a fatal error occurs, prevent the playback text from being displayed.")
            return
        }

        val id = data
        if (indexByReqId.containsKey(id)) {
            highlightIndex = indexByReqId[id]!!
        }

        //make the render limited to no more than 16 lines.
        val showLine = min(textItems.size, 16)
        val startIndex = max(highlightIndex, 0)
        val sb = StringBuilder()

        //only highlight the index item's fetched doc text.
        var start = 0
        var end = 0
        for (i in 0 until showLine) {
            val docIndex = startIndex + i
            if (docIndex < textItems.size) {
                if (docIndex == highlightIndex) {
                    start = sb.length
                }
                sb.append(textItems[docIndex])
                sb.append("\n")
                if (docIndex == highlightIndex) {
                    end = start + min(
                        ceil(textItems[docIndex].length * progress).toInt().toDouble(),
                        textItems[docIndex].length.toDouble()
                    ).toInt()
                }
            }
        }

        val highlightSpannable: Spannable = SpannableString(sb.toString())
        val color: ForegroundColorSpan = ForegroundColorSpan(Color.RED)
        highlightSpannable.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        notifyHighlight(highlightSpannable)
    }

    /**
     * The index of the first item in the highlight window, updated only from request ids recorded
     * in indexByReqId.
     */
    private var highlightIndex: Int = -1

    /**
     * The progress value is stored as given and multiplied by the item length in highlightText,
     * capped at the full length. Messages missing either field are logged and ignored.
     */
    private fun onProgress(data: String) {
        try {
            val json = JSONObject(data)

            if (!json.has("reqid") || !json.has("progress")) {
                logger.warn("Can't find necessary field in progress callback. ")
                return
            }
            val progressValue = json.getDouble("progress")

            val reqid = json.getString("reqid")
            logger.debug("playing id: " + reqid + ", progress in percent: " + progressValue)

            progress = progressValue.toFloat()
            logger.debug("当前播放的文本对应的 reqid: " + reqid + ", 播放进度：" + progressValue)
            highlightText(reqid)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * configure the engine for action.
     */
    override fun configure(engine: SpeechEngine) {
        // Called from initialize before initEngine.
        TtsEngineConfig.INSTANCE.configure(engine)
    }

    /**
     * Logging.tag is called on every access.
     */
    override val logger: Logging.Logger
        get() = Logging.tag("TtsEngineWrapper")

    /**
     * Does nothing until initialize has created an engine. Null speed, volume or pitch values are
     * passed on to applyVoiceParams unchanged.
     */
    fun configureVoice(
        uid: String, voice: String, voiceType: String, speed: Float? = null,
        volume: Float? = null, pitch: Float? = null
    ) {
        val engine = engine ?: return
        TtsEngineConfig.INSTANCE.applyVoiceParams(
            engine,
            uid,
            voice,
            voiceType,
            speed,
            volume,
            pitch
        )
    }

    /**
     * Adds playback, highlight, pause and focus events to the base events. onHighlight,
     * onFatalError, onPlayFinished, onPause and the two focus events have no default, while the
     * remaining events default to doing nothing.
     */
    interface TtsListener : EngineListener {
        fun onHighlight(text: Spannable)
        fun onFatalError()
        fun onPlayFinished(text: String?)
        fun onPause()
        fun onResume() {}
        fun onFocusGained()
        fun onFocusLost()
        fun onSynthesisStart() {}
        fun onSynthesisEnd() {}
        fun onPlayStart() {}
        fun onPlayEnd() {}
        override fun onInitFailed() {}
        override fun onEngineError() {}
        override fun onInitSucceeded() {}
        override fun onEngineStop() {}
        override fun onEngineStart() {}
    }

    companion object {
        /**
         * The number of retries allowed per failure streak, and the starting value of retryCount.
         */
        const val RETRY_LIMIT = 3
    }
}
