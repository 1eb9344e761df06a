/*
 * Checks the shared Gson, Gsons.default, against the app's models. Fields marked @AsString keep
 * their raw JSON text, and polymorphic types are chosen by a "type", "event", "event_type" or
 * "factory" tag. An unknown or missing tag gives null. The read helper builds a TypeToken from the
 * reified type, so generic lists and nullable types go through the same adapters. The last test
 * compares this instance with Gsons.gson, which has none of these bindings, and fixes which bad
 * inputs raise JsonSyntaxException.
 */
package app.gson

import app.content.ContentItem
import app.feed.User
import app.model.AnchorSize
import app.model.ChatEvent
import app.model.ChatMessage
import app.model.ChatMetadata
import app.model.ConfigUploadSize
import app.model.QuestionAllMessage
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionResult
import app.model.QuestionStreamMessage
import app.model.RemoteConfig
import app.model.RemoteDynamicConfig
import app.model.RemoteTtsConfig
import app.model.Voice
import app.upload.UploadMetaInfo
import app.upload.UploadMetaTypeToken
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.talvaro.podcast.tts.engine.httphandler.Authorization
import com.talvaro.podcast.tts.engine.httphandler.BytedanceAuthorization
import com.talvaro.podcast.tts.engine.httphandler.BytedanceVoiceSetting
import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiAuthorization
import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiVoiceSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's Gson setup: @AsString fields, the "type"/"event"/"factory" bindings, nulls and bad input. */
class GsonsTest {
    /**
     * The configured instance; Gsons.gson is a separate plain one, compared at the end.
     */
    private val gson = Gsons.default

    /**
     * The reified T keeps generic arguments such as List<RemoteConfig?> in the type handed to
     * Gson.
     */
    private inline fun <reified T> read(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    @Test
    fun asStringFieldsKeepTheirJsonTextWhateverTheType() {
        // Places a value as the text of a text-chunk event and returns that field as it was read.
        fun text(value: String) = read<QuestionResult>("""{"event":"e","data":{"event_type":"text-chunk","text":$value}}""")
            .let { (it.data as QuestionStreamMessage).text }
        // Objects and arrays are written back in compact form, so the spaces in the input are
        // gone.
        assertEquals("""{"a":1,"b":[true]}""", text("""{"a": 1, "b": [true]}"""))
        assertEquals("""[1,"x"]""", text("""[1, "x"]"""))
        // A JSON string gives its content without quotes, a number gives its literal, and JSON
        // null gives null.
        assertEquals("plain", text("\"plain\""))
        assertEquals("12.5", text("12.5"))
        assertNull(text("null"))
        // Other kinds with marked fields, and a type read directly
        val error = read<QuestionResult>("""{"data":{"event_type":"error","detail":{"code":3}}}""").data as QuestionError
        assertEquals("""{"code":3}""", error.detail)
        val all = read<QuestionResult>("""{"data":{"event_type":"final-response","message":["a"]}}""").data as QuestionAllMessage
        assertEquals("""["a"]""", all.message)
        val user = read<User>("""{"nick_name":"n","user_mem":{"points":5}}""")
        // The nested user_mem object is kept as text, and parseInviteInfo parses it back to points
        // 5.
        assertEquals("""{"points":5}""", user.inviteInfo)
        assertEquals(5, user.parseInviteInfo()!!._points)
        // Writing leaves the field a JSON string
        assertTrue(gson.toJson(user).contains(""""user_mem":"{\"points\":5}""""))
    }

    @Test
    fun remoteConfigEntriesAreChosenByType() {
        // Entries 1 to 4 each name a known type, entries 5 and 6 both read as ConfigUploadSize,
        // and the last three cover the null cases.
        val list = read<List<RemoteConfig?>>(
            """[{"id":"1","type":"tts","data":"d","aes_info":"k"},
                {"id":"2","type":"dynamic_config","enable_youtube":true},
                {"id":"3","type":"anchor_size","size":4},
                {"id":"4","type":"upload_file_size","files":[{"suffix":"pdf","max_size":10}]},
                {"id":"5","type":"upload_read_file_size"},{"id":"6","type":"user_script_file_size"},
                {"id":"7","type":"TTS"},{"id":"8"},null]"""
        )
        val tts = list[0] as RemoteTtsConfig
        assertEquals(listOf("1", "tts", "d", "k"), listOf(tts.id, tts.type, tts.dataOrNull, tts.aesInfoOrNull))
        assertEquals(true, (list[1] as RemoteDynamicConfig).enableYoutube)
        assertEquals(4, (list[2] as AnchorSize).size)
        val upload = list[3] as ConfigUploadSize
        // A max_size of 10 comes back as 10L, so no unit scaling applies to this value.
        assertEquals(10L, upload.files!![0].getMaxSizeBytes())
        assertEquals(listOf("upload_read_file_size", "user_script_file_size"), list.subList(4, 6).map { (it as ConfigUploadSize).type })
        // Unknown (case differs), missing type and JSON null give null entries
        assertEquals(listOf(null, null, null), list.subList(6, 9))
    }

    @Test
    fun eventsAndCredentialsAreChosenByTheirTag() {
        val message = read<ChatEvent>("""{"event":"message_all","data":{"conversation_id":"c","message_id":"m","message":"hi"}}""")
        assertEquals("hi", (message as ChatMessage).data!!.message)
        assertEquals("c", message.data!!.conversationId)
        // For ChatEvent the known tag is "stream_end" with an underscore; the hyphenated form on
        // the next line gives null.
        assertTrue(read<ChatEvent>("""{"event":"stream_end","data":{"message_id":"m"}}""") is ChatMetadata)
        assertNull(read<ChatEvent?>("""{"event":"stream-end"}"""))
        // For QuestionResult the tag is data.event_type, and here the hyphenated "stream-end" is
        // the known form, the reverse of ChatEvent.
        val end = read<QuestionResult>("""{"data":{"event_type":"stream-end","thread_id":7,"question_id":"q"}}""").data as QuestionEnd
        assertEquals(7, end.threadId)
        // The outer "event" does not choose the data type; the underscore form is unknown for
        // event_type, so data is null.
        assertNull(read<QuestionResult>("""{"event":"x","data":{"event_type":"stream_end"}}""").data)

        val auths = read<List<Authorization?>>(
            """[{"factory":"HS","url":"u","access_token":"t","appid":"a","cluster":"c"},
                {"factory":"MINI_MAXI","url":"u2","access_token":"t2","group_id":"g","model":"m"},{"factory":"hs"}]"""
        )
        // The HS factory's header value joins "Bearer" and the access token with a semicolon.
        assertEquals("Bearer;t", (auths[0] as BytedanceAuthorization).getAuthorization())
        assertEquals("g", (auths[1] as MiniMaxiAuthorization).groupId)
        // Tags are case-sensitive: lowercase "hs" gives null.
        assertNull(auths[2])

        val voices = read<List<Voice>>(
            """[{"voice_type":"v1","voice_config":{"factory":"HS","vol":2}},
                {"voice_type":"v2","free":1,"voice_config":{"factory":"MINI_MAXI","pitch":3}},{"voice_type":"v3"}]"""
        )
        assertEquals(2f, (voices[0].voiceSetting as BytedanceVoiceSetting).volume)
        assertEquals(3f, (voices[1].voiceSetting as MiniMaxiVoiceSetting).pitchRatio)
        // A free value of 1 reads as true, and a missing free reads as false.
        assertEquals(listOf(false, true, false), voices.map { it.isFree })
        // A voice without voice_config has no setting.
        assertNull(voices[2].voiceSetting)

        // A draft's content item comes back as the kind named by "type"
        val info = UploadMetaInfo("f", ContentItem.LinkItem(link = "https://a.example", isYoutube = true))
        // UploadMetaTypeToken supplies the declared type; the round trip must come back equal, so
        // the LinkItem subtype survives it.
        val back: UploadMetaInfo = gson.fromJson(gson.toJson(info), UploadMetaTypeToken().type)
        assertEquals(info, back)
        // "pdf" in the type field selects PdfItem.
        assertTrue(read<UploadMetaInfo>("""{"feed_id":"f","create_type":{"type":"pdf","fileUri":"x"}}""").createTypeValue is ContentItem.PdfItem)
    }

    @Test
    fun nullAndMalformedInput() {
        assertNull(read<ChatEvent?>("null"))
        // An empty string reads as null instead of throwing.
        assertNull(read<QuestionResult?>(""))
        // A JSON null for a type with marked fields reads as null
        assertNull(read<User?>("null"))
        // Not JSON, a tag on a non-object and a bad number all surface as JsonSyntaxException,
        // the type the app's parsers catch.
        assertThrows(JsonSyntaxException::class.java) { read<QuestionResult>("""{"data":""") }
        assertThrows(JsonSyntaxException::class.java) { read<ChatEvent>("\"message\"") }
        // The tag is known, but size holds non-numeric text, so reading the number fails.
        assertThrows(JsonSyntaxException::class.java) { read<RemoteConfig>("""{"id":"3","type":"anchor_size","size":"big"}""") }
        // The plain Gson has no bindings: a marked field must already be a string there
        assertThrows(JsonSyntaxException::class.java) { Gsons.gson.fromJson("""{"user_mem":{"points":5}}""", User::class.java) }
        // These are distinct instances, so code that uses Gsons.gson does not get the bindings
        // checked above.
        assertFalse(Gsons.gson === gson)
    }
}
