package app.feed

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import mmkv.CacheInitializer
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/** The feed-list tests' setup: server calls as the signed-in user, and a tab fragment in a page. */
object FeedsFixture {

    /** A call to the server stand-in with the signed-in user's token; the JSON answer. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        // The token comes from the account store. When no one is signed in, an empty token is
        // sent.
        val c = URL(PlaybackFixture.server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Token", CacheInitializer.store().getString("account_token", ""))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // For codes of 400 and up the error stream holds the body, so the check message can show
        // the server's answer.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        // A blank body gives an empty object instead of a parse failure.
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** A podcast of [style] made from [text] on the server (its id); [done] waits until its audio is made. */
    fun podcast(title: String, style: String, text: String, done: Boolean = true): String {
        val id = call("POST", "v1/task", """{"original_title":"$title","style_id":"$style"}""").get("task_id").asString
        // The text is added through JsonObject, so quotes and newlines in it are escaped.
        call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        // This polls every 10 ms until the status is "completed". With done false it returns at
        // once, while the audio may still be in progress.
        while (done && call("GET", "v1/task/$id").get("status").asString != "completed") Thread.sleep(10)
        return id
    }

    /** The tab fragment in a page of its own, resumed and laid out. */
    private var page: org.robolectric.android.controller.ActivityController<AppCompatActivity>? = null

    fun <F : Fragment> host(fragment: F): Pair<AppCompatActivity, F> {
        // The controller is kept so close() can run the rest of the lifecycle.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { page = it }.get()
        // commitNow, so the fragment's view exists when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /** Closes the page (the tab leaves the event bus and its view models stop). */
    fun close() {
        // The lifecycle runs in order: pause, stop, destroy. Without a page this does nothing.
        page?.pause()?.stop()?.destroy()
        page = null
    }

    /** The feed list of the page, laid out. */
    fun list(activity: AppCompatActivity, height: Int = 1920): RecyclerView {
        val root = activity.findViewById<View>(android.R.id.content)!!
        // Exact specs fix the size. A taller height puts more rows on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, height)
        return activity.findViewById(R.id.recycler_view)!!
    }

    /** Taps [view] as a user would: after the 200 ms in which the app ignores a second tap. */
    fun tap(view: View) {
        // 250 ms is past the 200 ms window, so a tap right after an earlier one still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.performClick()
    }

    /** Whether [text] is shown (visible) inside [view]. */
    fun shows(view: View, text: String): Boolean =
        ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /** The titles the rows on screen show. */
    fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.description_text)?.text?.toString() }
}
