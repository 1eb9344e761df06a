package ext

import android.graphics.Rect
import android.view.View
import androidx.activity.ComponentActivity
import app.ui.widget.KeyboardHeightObserver

/**
 * Calls [onChange] with the visible frame and the keyboard's height whenever the height changes,
 * while the activity lives. [view] is the anchor the observer measures against.
 */
fun ComponentActivity.observeKeyboardHeight(view: View, onChange: (Rect?, Int) -> Unit) {
    val observer = KeyboardHeightObserver(this)
    observer.setKeyboardListener { height -> onChange(observer.visibleFrame, height) }
    // View.post runs only once the view is attached, so observing starts on an attached view.
    view.post { observer.startObserving(view, lifecycle) }
}
