/*
 * Tests two input widgets without the app's own Application. The bottom bar must select one tab at
 * a time and report a repeat tap as a reselect. An out-of-range index must clear every tab
 * silently. Two text hooks on EditText must collapse line breaks, tabs and runs of spaces into
 * single spaces. They must also drop leading spaces and report the length or text after cleanup.
 */
package com.talvaro.podcast.ui.widget

import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import app.chat.EditTextKt
import app.ui.widget.SpaceNormalizingWatcher
import com.talvaro.podcast.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// Plain Application: these rules need neither Koin nor the server that App reports to.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiKitViewsTest {
    /**
     * The theme wrapper lets the custom views resolve AppTheme's attributes when they inflate
     * their children.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun bottomNavigationSelectsOneTabAndReportsReselects() {
        val layout = BottomNavigationLayout(context)
        // Only BottomNavigationItem children count as tabs, in layout order; their order gives the
        // positions used below.
        val items = layout.children.filterIsInstance<BottomNavigationItem>().toList()
        assertEquals(listOf("Home", "Files", "For you", "Me"),
            items.map { it.findViewById<TextView>(R.id.name)!!.text.toString() })

        val events = mutableListOf<String>()
        // The callback turns every notice into a string, so one list checks both the order and the
        // kind of notices.
        layout.callback = object : BottomNavigationLayout.Callback {
            override fun onItemSelected(position: Int) { events += "select $position" }
            override fun onItemReselected(position: Int) { events += "reselect $position" }
            override fun onItemDoubleTapped(position: Int) { events += "double $position" }
            // Returns false for every tap, so this callback does not intercept any tab.
            override fun onTapIntercepted(position: Int) = false
        }
        layout.selectPosition(2)
        // The second call with the same index must give a reselect, not a second select.
        layout.selectPosition(2)
        assertEquals(listOf("select 2", "reselect 2"), events)
        // Exactly one tab is selected, at index 2; the others are cleared.
        assertEquals(listOf(false, false, true, false), items.map { it.isSelected })
        // The inner name label carries the selected state too, not just the item view.
        assertTrue(items[2].findViewById<TextView>(R.id.name)!!.isSelected)

        // An index past the tabs deselects all without a selection callback.
        layout.selectPosition(7)
        // The index is kept as lastPosition even though no tab matches it.
        assertEquals(7, layout.lastPosition)
        assertFalse(items.any { it.isSelected })
        // Still two notices, so the out-of-range call fired nothing.
        assertEquals(2, events.size)
    }

    @Test
    fun typedTextLosesLineBreaksTabsRepeatedAndLeadingSpaces() {
        val lengths = mutableListOf<Int>()
        val watched = EditText(context)
        EditTextKt.watchLength(watched) { lengths += it }
        // Traced: leading "  " dropped, "\t\t" becomes one space, and the trailing "\n" becomes a
        // space. That gives "hello world ", which has 12 characters, and 12 is what the length
        // callback reports last.
        watched.setText("  hello\t\tworld\n")
        assertEquals("hello world ", watched.text.toString())
        assertEquals(12, lengths.last())

        val reported = mutableListOf<String>()
        val normalized = EditText(context)
        // The watcher is given its own EditText so it can rewrite the text it is watching, and it
        // passes the result to the lambda.
        normalized.addTextChangedListener(SpaceNormalizingWatcher(normalized) { reported += it })
        // Traced: "\r\n" becomes one space and "   " becomes one space, giving "a b c", which is
        // both shown and reported.
        normalized.setText("a\r\nb   c")
        assertEquals("a b c", normalized.text.toString())
        assertEquals("a b c", reported.last())
    }
}
