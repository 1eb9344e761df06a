package app.chat

import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.AiTextParams
import com.talvaro.podcast.net.api.ChatApi2
import com.talvaro.podcast.net.api.ChatParams
import com.talvaro.podcast.net.api.ChatService
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.TestServer

/** How the chat reads the answer stream ("data:{json}" lines) into the text it shows. */
@RunWith(RobolectricTestRunner::class)
class ChatStreamTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            PlaybackFixture.server = TestServer.start()
        }
    }

    /** The chat service answers every question with [lines]. */
    private class CannedChat(private val lines: List<String>) : ChatApi2 {
        override suspend fun postChat(param: ChatParams): ResponseBody = lines.joinToString("\n").toResponseBody()
        override suspend fun postAiText(param: AiTextParams): ResponseBody = error("not asked")
        override suspend fun postVoiceChat(param: ChatParams): ResponseBody = error("not asked")
    }

    private fun ask(vararg lines: String): ChatViewModel {
        // The service's api field is swapped for canned lines by reflection. finally puts the real
        // one back even if the ask fails.
        val api = ChatService::class.java.getField("api").apply { isAccessible = true }
        val real = api.get(ChatService.INSTANCE)
        api.set(ChatService.INSTANCE, CannedChat(lines.toList()))
        try {
            return ChatViewModel().also { vm ->
                vm.sendStatus.observeForever { shown += it }
                vm.sendChat("t1", null, "What is it?")
                // The wait also ends on an error, so a broken stream makes the assertions fail
                // rather than hang the test.
                assertTrue(PlaybackFixture.runUntil { vm.chatState.value.let { it is PayloadState.PayloadSuccess || it is PayloadState.PayloadError } })
            }
        } finally {
            api.set(ChatService.INSTANCE, real)
        }
    }

    /**
     * JUnit makes a new instance per test, so this list starts empty for each one.
     */
    private val shown = mutableListOf<Pair<String, Boolean>>()

    /**
     * The text goes into the JSON unescaped, so it must not hold quotes or backslashes.
     */
    private fun message(event: String, text: String) =
        """data:{"event":"$event","data":{"conversation_id":"c1","message_id":"m1","message":"$text"}}"""

    @Test
    fun streamRules() {
        // In order: a start event, a blank line, a chunk, a cut-off JSON line, a whitespace line,
        // a chunk, the whole message and the suggestions.
        val vm = ask(
            """data:{"event":"stream_start","data":{"conversation_id":"c1","message_id":"m1"}}""",
            "",
            message("message", "Hi"),
            "data:{\"event\":\"message\",\"da",
            "   ",
            message("message", " you"),
            message("message_all", "Hello, you!"),
            """data:{"event":"related","data":{"related":["Why?","How?"]}}""",
        )
        // Each chunk is added to the text a character at a time, shown as still typing.
        assertEquals(listOf("H", "Hi", "Hi ", "Hi y", "Hi yo", "Hi you"), shown.filter { it.second }.map { it.first })
        // A whole message replaces what came before and is shown as finished; blank and broken
        // lines in between were skipped.
        assertEquals("Hello, you!" to false, shown.last())
        assertEquals(listOf("Why?", "How?"), vm.suggestions.value)
        // The end of the stream ends the answer; the conversation goes on under the server's id.
        assertTrue(vm.chatState.value is PayloadState.PayloadSuccess)
        assertEquals("c1", vm.conversationId)
    }
}
