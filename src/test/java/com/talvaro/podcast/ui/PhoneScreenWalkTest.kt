/*
 * Walks a phone-sized app from its launch intent through the privacy consent, the guide, each main
 * tab, the AI search page and a File-tab reader with its podcast dialog, moving between screens
 * only by touches dispatched at each control's centre. Each screen is started through open, which
 * records its controller so close can tear every screen down after the test, and next turns the
 * intent a screen has just fired into the following screen. After each step, check runs faults
 * over the window's view tree and fails with a list of visible clickable controls that have no
 * size or stick out past the root.
 */
package com.talvaro.podcast.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.feed.FeedMusic
import app.ui.widget.DebouncedClickListener
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackFixture.runUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.server.StubServer
import ui.file.FileFragment
import java.time.Duration

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touches at the controls' places:
 * the privacy consent, the guide, each tab of the main screen, the AI search page, and a read item
 * of the File tab with its podcast dialog. On each screen every control that shows has a size and
 * lies on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenWalkTest {
    /**
     * The stub server is started once before any test in the class and stopped after all of them,
     * so every test shares the one held in PlaybackFixture.server.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    /**
     * Controllers of every screen started by open, in start order. close walks them newest first,
     * so a screen is torn down before the one that opened it.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** The screens walked through are closed, so they leave the event bus and the players to later tests. */
    @After
    fun close() = opened.asReversed().forEach { it.pause().stop().destroy() }

    /** The screen [intent] names, started and shown. */
    private fun open(intent: Intent): Activity {
        // The intent must carry an explicit component, since its class is loaded by name. The cast
        // to an Activity class therefore cannot be checked here.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup takes the screen through create, start and resume and makes it visible, so its
        // views are laid out before check or tap measure them.
        return Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()
    }

    /** Controls that show on [root] and have no size, or lie off it (outside scrolled content). */
    private fun faults(root: View): List<String> {
        val out = mutableListOf<String>()
        // walk descends depth first. Once any ancestor scrolls, scrolled stays true for the whole
        // subtree, and those controls are checked only for size, because scrolled content can
        // reach past the screen.
        fun walk(v: View, scrolled: Boolean) {
            // A hidden or gone view is skipped together with all its children, so nothing inside
            // it is reported.
            if (v.visibility != View.VISIBLE) return
            // a pager's other pages lie beside the screen
            if (v.parent is ViewPager && !v.getGlobalVisibleRect(Rect())) return
            // Only clickable views with an id are judged, and the id's entry name labels the
            // control in the message.
            if (v.isClickable && v.id != View.NO_ID) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                val name = v.resources.getResourceEntryName(v.id)
                // A control measured at 0x48 px is reported as "name is 0x48 px". A control
                // reported for its size is not also checked for its position.
                if (v.width == 0 || v.height == 0) out += "$name is ${v.width}x${v.height} px"
                else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + v.width > root.width || at[1] + v.height > root.height)) {
                    out += "$name at ${at[0]},${at[1]} ${v.width}x${v.height} is off the ${root.width}x${root.height} screen"
                }
            }
            // A view counts as scrolled content if any ancestor or the view itself is one of these
            // containers. A ViewPager counts too, because its pages sit side by side.
            val inScroll = scrolled || v is ScrollView || v is NestedScrollView || v is RecyclerView || v is ViewPager
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), inScroll)
        }
        walk(root, false)
        return out
    }

    /**
     * Comparing against an empty list makes a failure print every fault found on that screen, with
     * the screen's name as the message.
     */
    private fun check(root: View, screen: String) = assertEquals(screen, emptyList<String>(), faults(root))

    /** A finger's tap at the middle of [target], given to the window that holds [root]. */
    private fun tap(root: View, target: View) {
        // A zero-size target would be tapped at its corner, so the test fails here first with its
        // own message.
        assertTrue("$target has no size", target.width > 0 && target.height > 0)
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        // Window coordinates match where the root receives events. For example, a 200x100 px view
        // at 40,300 is tapped at 140,350.
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        DebouncedClickListener.enabled = true
        // A tap of its own: a second touch within the double-tap time (the tabs are 90 dp apart) makes a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1L))
        // Down and up share one down time and event time, so the pair reads as a tap with no delay
        // between the touches.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        // The condition is never true, so the loop runs for the whole 500 ms. This gives the click
        // and any screen it starts time to settle.
        PlaybackFixture.runUntil(500) { false }
    }

    private fun next(from: Activity): Activity {
        // nextStartedActivity takes the intent off the queue, unlike the peek used while waiting,
        // so each started screen is opened only once.
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("${from.javaClass.simpleName} opened nothing", intent)
        return open(intent)
    }

    @Test
    fun fromTheLauncherEachScreenIsReachedByTouchAndItsControlsShow() {
        // A signed-in user and one read task are set up before launch, so the File tab has a read
        // item to show later and the reader has a bound music service.
        PlaybackFixture.signIn("13800007360")
        PlaybackFixture.task(FeedMusic.TYPE_READ, "A text to read on a small phone.\n\nIts second paragraph.")
        PlaybackFixture.bindMusicService()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launch)
        // The consent is expected to be the splash's only dialog fragment. It is checked in its
        // own dialog window because its views are not under the activity's decor view.
        val consent = (splash as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val consentWindow = consent.requireDialog().window!!.decorView
        check(consentWindow, "privacy consent")
        tap(consentWindow, consentWindow.findViewById<View>(R.id.agree_button)!!)

        // The test waits by peeking so the guide's intent stays queued for next.
        assertTrue(runUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val guide = next(splash)
        check(guide.window.decorView, "guide")
        tap(guide.window.decorView, guide.findViewById<View>(R.id.o0)!!)

        val main = next(guide) as MainActivity
        // Waiting for the adapter first means the pager's current page can be compared with each
        // tab's page.
        assertTrue(runUntil { main.binding.viewPager.adapter != null })
        // Each tab id is paired with the pager page it should select. The list ends on Home, so
        // the search tile below is tapped while Home shows.
        val tabs = listOf(R.id.tab_file to MainActivity.TAB_FILE, R.id.tab_recommend to MainActivity.TAB_RECOMMEND,
            R.id.tab_mine to MainActivity.TAB_MINE, R.id.tab_home to MainActivity.TAB_HOME)
        for ((tab, page) in tabs) {
            tap(main.window.decorView, main.findViewById<View>(tab)!!)
            assertEquals(page, main.binding.viewPager.currentItem)
            check(main.window.decorView, app.resources.getResourceEntryName(tab))
        }

        // Home's AI search tile opens the question page, with its input and both mode buttons.
        tap(main.window.decorView, main.findViewById<View>(R.id.textReadSearchLayout)!!)
        // The search page must be reached by the touch on the tile. next fails if the main screen
        // started nothing.
        val search = next(main)
        check(search.window.decorView, "AI search")
        // isShown also requires every ancestor to be visible, which is stricter than the checks in
        // faults.
        assertTrue(search.findViewById<View>(R.id.deep_think_button)!!.isShown)

        // The File tab's read item opens the reader, whose podcast button opens a dialog as wide as the phone.
        tap(main.window.decorView, main.findViewById<View>(R.id.tab_file)!!)
        // The list comes from the File fragment. single fails unless exactly one such fragment is
        // attached.
        val list = main.supportFragmentManager.fragments.filterIsInstance<FileFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)!!
        // row is evaluated again on each call because the list binds and recycles its children.
        // Only rows attached at that moment are searched.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            row.findViewById<TextView>(R.id.description_text)?.text?.toString() == "Test read"
        }
        assertTrue(runUntil { row() != null })
        tap(main.window.decorView, row()!!)
        val reader = next(main)
        // Waiting for the title means the reader's content has loaded before its controls are
        // checked.
        assertTrue(runUntil { reader.findViewById<TextView>(R.id.reader_title)!!.text.isNotEmpty() })
        check(reader.window.decorView, "reader")
        tap(reader.window.decorView, reader.findViewById<View>(R.id.transform_podcast_button)!!)
        val dialog = (reader as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val dialogWindow = dialog.requireDialog().window!!.decorView
        // The two decor views' widths are compared in pixels, so the dialog must span the full
        // window width.
        assertEquals(reader.window.decorView.width, dialogWindow.width)
        check(dialogWindow, "podcast dialog")
    }
}
