package app.files

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * Lets the activity draw behind the system bars; call before super.onCreate.
 */
fun ComponentActivity.setupEdgeToEdge() {
    // This affects the window only; views still have to apply the system bar insets themselves.
    enableEdgeToEdge()
}
