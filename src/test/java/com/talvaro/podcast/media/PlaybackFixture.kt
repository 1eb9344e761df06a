package com.talvaro.podcast.media

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.feed.FeedMusic
import com.google.gson.JsonObject
import com.talvaro.podcast.web.WebActivity
import com.google.gson.JsonParser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mmkv.CacheInitializer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stub.server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * What the playback tests need around the app: a signed-in user and tasks on the server stand-in
 * (set up over plain HTTP, as the sign-in and create screens would), MusicService bound for
 * MediaControllers, and a main looper that is run while real time passes.
 */
object PlaybackFixture {
    lateinit var server: StubServer
    /**
     * Sent as the Token header once signIn has set it.
     */
    private var token: String? = null
    private var service: MusicService? = null
    private var stub: IBinder? = null

    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Token", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // For a status of 400 or more inputStream throws, so the error body is read from
        // errorStream.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        // An empty body becomes an empty object, so calls whose reply is not needed still return.
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** Signs a user in on the server and keeps its token where the app reads it. */
    fun signIn(phone: String = "13800001234") {
        // Cleared so the SMS request is not sent with a previous user's token.
        token = null
        call("POST", "v1/auth/send_sms", """{"phone":"$phone"}""")
        // The code is read back from the server's record of the last SMS sent to this phone.
        token = call("POST", "v1/auth/auth_sms", """{"phone":"$phone","code":"${server.lastSmsCode(phone)}"}""")
            .get("token").asString
        CacheInitializer.store().putString("account_token", token)
    }

    /** A task made from text on the server; a podcast is polled until its audio is ready. */
    fun task(type: String, text: String): FeedMusic {
        // Read tasks have their own creation route and are returned without waiting for audio.
        val create = if (type == FeedMusic.TYPE_READ) "v4/task/read_task" else "v1/task"
        val id = call("POST", create, """{"original_title":"Test $type"}""").get("task_id").asString
        call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        var t = call("GET", "v1/task/$id")
        // Repeats the GET until the status is "completed"; only tasks that are not of the read
        // type wait here.
        while (type != FeedMusic.TYPE_READ && t.get("status").asString != "completed") t = call("GET", "v1/task/$id")
        return FeedMusic(
            id = id, title = t.get("title")?.asString, taskType = type, status = t.get("status").asString,
            audioUrl = t.get("audio_url")?.takeIf { !it.isJsonNull }?.asString,
            duration = t.get("duration")?.asLong ?: 0L,
        )
    }

    /** The server's encrypted "tts" config entry: data and aes_info. */
    fun ttsConfigEntry(): Pair<String, String> {
        val c = URL(server.baseUrl() + "v1/common/config").openConnection() as HttpURLConnection
        val list = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonArray
        // first throws if the config list has no "tts" entry.
        val tts = list.map { it.asJsonObject }.first { it.get("id").asString == "tts" }
        return tts.get("data").asString to tts.get("aes_info").asString
    }

    /**
     * Creates MusicService once per process, as the app's process keeps one (the players talk to
     * it through their controllers for good), and lets bindService (what MediaController does)
     * reach it from the current test's app.
     */
    fun bindMusicService(): MusicService {
        val app = RuntimeEnvironment.getApplication()
        online()
        // The notification opens the app's launch activity; until the build holds one, stand a page in.
        if (app.packageManager.getLaunchIntentForPackage(app.packageName) == null) {
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = app.packageName; name = WebActivity::class.java.name }
            }
            shadowOf(app.packageManager).addResolveInfoForIntent(launch, info)
        }
        // The service's own reader connection binds while onCreate runs, so the binder handed to
        // bindService passes calls on to the session stub once onCreate has made it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            object : Binder() {
                // The stub is looked up at call time, since it stays null until onCreate below has
                // run.
                override fun queryLocalInterface(descriptor: String): IInterface? = stub?.queryLocalInterface(descriptor)
            },
        )
        // Kept across tests: built and created only once per process, and later calls reuse it.
        val service = service ?: Robolectric.buildService(MusicService::class.java).get().also {
            service = it
            it.onCreate()
            // The binder MediaController receives for this action; the Binder registered above
            // hands calls to its interface.
            stub = it.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        }
        // Runs what onCreate posted before the players are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric drops the main looper's pending work between tests. A player's news from its
        // own thread may be among it, and an ExoPlayer that lost the news of a command it gave that
        // thread takes no later news (its state stays, it never gets ready, nothing plays). Once
        // both loopers are idle no such news is on its way, and the players stop waiting for it.
        listOf("readerSession", "podcastSession").forEach { name ->
            val player = ReflectionHelpers.getField<MediaSession?>(service, name)?.player as? ExoPlayer ?: return@forEach
            // Two passes, since idling one looper can post new work to the other.
            repeat(2) {
                shadowOf(player.playbackLooper).idle()
                shadowOf(Looper.getMainLooper()).idle()
            }
            if (shadowOf(player.playbackLooper).isIdle && shadowOf(Looper.getMainLooper()).isIdle) {
                // Zeroed only when both loopers are idle; with work in flight a real
                // acknowledgement could still arrive.
                ReflectionHelpers.setField(player, "pendingOperationAcks", 0)
            }
        }
        // It also ends the controller's position loop: a reused service's player is set up again.
        onMain { PodcastController.getPlayer() }?.let { PodcastController.initPlayer(it) }
        // It also drops a pending postValue of the controllers' LiveData, after which that LiveData
        // never posts again: the pending value is applied now.
        listOf(PodcastController, com.talvaro.podcast.tts.TtsController).forEach(::applyPendingPosts)
        return service
    }

    private fun applyPendingPosts(holder: Any) {
        // LiveData's marker for "no pending value"; mPendingData holds it when no post waits.
        val notSet = ReflectionHelpers.getStaticField<Any>(LiveData::class.java, "NOT_SET")
        val queue = Looper.getMainLooper().queue
        holder.javaClass.declaredFields.filter { LiveData::class.java.isAssignableFrom(it.type) }.forEach { field ->
            val data = field.apply { isAccessible = true }.get(holder) as? LiveData<*> ?: return@forEach
            val post = ReflectionHelpers.getField<Runnable>(data, "mPostValueRunnable")
            // The queue's own lock, so its message list does not change while it is walked.
            synchronized(queue) {
                // A post still queued runs by itself; only a dropped one is run here.
                var message = ReflectionHelpers.getField<android.os.Message?>(queue, "mMessages")
                // Walks the queue's linked list looking for this LiveData's post runnable.
                while (message != null && message.callback !== post) message = ReflectionHelpers.getField(message, "next")
                if (message == null && ReflectionHelpers.getField<Any>(data, "mPendingData") !== notSet) post.run()
            }
        }
    }

    /** Runs a suspending call of the app on the main thread (its dispatchers post there) and waits for it. */
    fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        // MainScope runs on the main dispatcher, which only proceeds while runUntil idles the main
        // looper.
        MainScope().launch { result = runCatching { block() } }
        // Gives up after runUntil's default of 20 000 ms.
        check(runUntil { result != null }) { "no result" }
        // A failure inside block is rethrown here, on the test thread.
        return result!!.getOrThrow()
    }

    /** The phone has a working internet connection (media downloads wait for one). */
    fun online() {
        // The capabilities are set on the currently active network, so checks on it see INTERNET
        // and VALIDATED.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Runs the main looper while real time passes, until done() holds (false after the time-out).
     * The looper's clock moves step ms per turn (about 20 ms of real time).
     */
    fun runUntil(timeoutMs: Long = 20_000, step: Long = 20, done: () -> Boolean): Boolean {
        // Wall-clock time, not looper time, so the server and player threads get real time to
        // work.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock by step ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (done()) return true
            // The real sleep lets other threads progress; with the default step of 20 both clocks
            // move at about the same pace, giving about 1000 turns in 20 000 ms.
            Thread.sleep(20)
        }
        return false
    }
}
