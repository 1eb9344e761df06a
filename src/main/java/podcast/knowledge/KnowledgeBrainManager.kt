/*
 * Runs one streamed chat query at a time for a task id and replays the reply to registered
 * listeners. searchChat calls ChatApi on an IO scope and reads the body as "data:" lines. Each
 * line is parsed into a QuestionResult, and its payload is pushed to listeners on the main thread
 * as typed-out text. A cyclic recommendation pointer moves forward on every search. start must run
 * first to set the task id and create the scope, and release cancels that scope.
 */
package podcast.knowledge

import app.gson.Gsons
import app.model.BrainResult
import app.model.KnowledgeQuestion
import app.model.QuestionBegin
import app.model.QuestionError
import app.model.QuestionResult
import app.model.QuestionStreamMessage
import com.talvaro.podcast.net.api.ChatApi
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.BufferedSource
import timber.log.Timber

object KnowledgeBrainManager {
    private var taskId: String? = null
    var query: String? = null
        private set
    private var searchJob: Job? = null
    private var scope: CoroutineScope? = null
    var streamedText: String? = null
        private set
    /**
     * recommendIndex is not reset by setRecommendList, so after the list shrinks it can point past
     * the end until the next search wraps it to 0.
     */
    private val recommendList = mutableListOf<String>()
    private var recommendIndex = 0
    val currentRecommend get() = recommendList.getOrNull(recommendIndex)

    /**
     * Written from the IO coroutine and read from the caller's thread, so later calls see when a
     * search ends.
     */
    @Volatile
    var searching: Boolean = false

    var currentIndex: Int = -1
        private set
    private val listeners = mutableListOf<KnowledgeBrainListener>()

    /**
     * Each call creates a new scope, and searchChat needs both the task id and the scope set here.
     */
    fun start(taskId: String, callback: KnowledgeBrainListener) {
        this.taskId = taskId
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        listeners.add(callback)
    }

    fun addListener(callback: KnowledgeBrainListener) {
        listeners.add(callback)
    }

    fun removeListener(callback: KnowledgeBrainListener) {
        listeners.remove(callback)
    }

    /**
     * Returns false when the pointer is out of range or the entry is empty.
     */
    fun hasRecommend(): Boolean {
        return !recommendList.getOrNull(recommendIndex).isNullOrEmpty()
    }

    fun setRecommendList(list: List<String>?) {
        recommendList.clear()
        if (!list.isNullOrEmpty()) {
            recommendList.addAll(list)
        }
    }

    /**
     * The recommendation pointer advances even for typed queries. With three entries, index 2
     * becomes 3, which wraps to 0.
     */
    fun searchChat(isRecommend: Boolean, query: String?, pageIndex: Int) {
        if (searching) return
        if ((taskId ?: "").isEmpty() || (query ?: "").isEmpty()) return
        searching = true
        this.query = query
        this.currentIndex = pageIndex
        recommendIndex++
        if (recommendIndex >= recommendList.size) {
            recommendIndex = 0 // 循环回到第一个
        }
        // This callback runs on the caller's thread, not on Main.
        listeners.forEach { it.onSearchStateChanged(isRecommend) }
        searchJob = scope?.launch(Dispatchers.IO) {
            // A null response becomes an exception and is reported as onSearchError. Both branches
            // clear searching so the next search can start.
            runCatching { ChatApi.INSTANCE.searchChatSimple(query!!, null, taskId)!!.source() }.onSuccess {
                processSearchChat(isRecommend, it)
                searching = false
            }.onFailure {
                Timber.e(it)
                withContext(Dispatchers.Main) { listeners.forEach { it.onSearchError(isRecommend) } }
                searching = false
            }
        }
    }

    /**
     * Sends the entry under the pointer, or does nothing if the pointer is out of range.
     */
    fun searchRecommend(pageIndex: Int) {
        if (searching) return
        if (recommendIndex < recommendList.size) {
            searchChat(true, recommendList.getOrNull(recommendIndex), pageIndex)
        }
    }

    /**
     * One builder is shared by every message of a search, so the text keeps growing across stream
     * chunks. Reading stops when the job is cancelled or the body runs out.
     */
    private suspend fun processSearchChat(isRecommend: Boolean, source: BufferedSource) {
        val builder = StringBuilder()
        runCatching {
            source.use { source ->
                // 逐行读取 SSE 数据，直到任务结束或数据读完
                while (searchJob?.isActive == true && !source.exhausted()) {
                    val line = source.readUtf8Line()
                    if (!line.isNullOrEmpty()) {
                        // For example, "data:{...}" becomes "{...}". Lines that fail to parse, or
                        // parse with no data, are skipped.
                        val dataLine = line.replace("data:", "")
                        var result: QuestionResult? = null
                        try {
                            val type = object : TypeToken<QuestionResult?>() {}.type
                            result = Gsons.default.fromJson(dataLine, type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                        }
                        val sseResult = result?.data ?: continue
                        processSseResult(builder, sseResult)
                    }
                }
            }
        }.onSuccess {
            withContext(Dispatchers.Main) {
                listeners.forEach { it.onSearchCompleted(isRecommend) }
            }
        }.onFailure {
            Timber.e(it)
            withContext(Dispatchers.Main) { listeners.forEach { it.onSearchError(isRecommend) } }
        }
    }

    /**
     * Text is appended one code point at a time, so surrogate pairs stay whole, with a 5 ms
     * suspend between updates. If the builder holds "He" and the chunk is "ll", listeners see
     * "Hel" and then "Hell".
     */
    private suspend fun processSseResult(builder: StringBuilder, result: KnowledgeQuestion) {
        withContext(Dispatchers.Main) {
            when (result) {
                is QuestionBegin -> {
                    streamedText = result.messageId
                    listeners.forEach { it.onResultUpdated(result) }
                }

                is QuestionStreamMessage -> {
                    val points = (result.text ?: "").codePoints().toArray()
                    for (codePoint in points) {
                        builder.append(String(Character.toChars(codePoint)))
                        result.text = builder.toString()
                        listeners.forEach { it.onResultUpdated(result) }
                        delay(5)
                    }
                }

                is QuestionError -> {
                    // 打字机效果渲染detail内容
                    val points = (result.detail ?: "").codePoints().toArray()
                    for (codePoint in points) {
                        builder.append(String(Character.toChars(codePoint)))
                        result.detail = builder.toString()
                        listeners.forEach { it.onResultUpdated(result) }
                        delay(5)
                    }
                    // The error detail is appended after any text already streamed. After the
                    // typing ends, one more update is sent with final set to true.
                    result.final = true
                    listeners.forEach { it.onResultUpdated(result) }
                }

                else -> listeners.forEach { it.onResultUpdated(result) }
            }
        }
    }

    /**
     * 在第一个列表中找到最后一个名称存在于推荐列表的元素，并把推荐索引移到该名称的下一个位置
     */
    fun updateRecommendIndex(selfBrainList: List<BrainResult>, recommendList: List<String>) {
        // This uses the recommendList parameter, which shadows the field. For [a,b,c], a last
        // match of b gives index 2, and a last match of c gives (2+1)%3 = 0. If nothing matches,
        // the index is left as it is.
        val last: BrainResult? =
            selfBrainList.findLast { br -> recommendList.contains(br.name) }
        val name = last?.name
        if (name != null) {
            recommendIndex = (recommendList.indexOf(name) + 1) % recommendList.size;
        }
    }

    /**
     * taskId and the recommendations are kept, but start must run again before searching because
     * the cancelled scope launches nothing.
     */
    fun release() {
        searching = false
        listeners.clear()
        scope?.cancel()
        searchJob?.cancel()
    }

    /**
     * onSearchStateChanged is called on the thread that started the search, and the other three
     * callbacks are called on Main.
     */
    interface KnowledgeBrainListener {

        fun onSearchStateChanged(isRecommend: Boolean)

        fun onResultUpdated(result: KnowledgeQuestion)

        fun onSearchError(isRecommend: Boolean)

        fun onSearchCompleted(isRecommend: Boolean)
    }
}
