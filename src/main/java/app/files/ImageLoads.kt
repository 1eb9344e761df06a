package app.files

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Loads an image into this view: a URL, Uri, File or drawable resource id (see ImageLoader),
 * showing [placeholder] while it loads and if it fails.
 */
@JvmOverloads
fun ImageView.load(model: Any?, placeholder: Drawable? = null) {
    // The same drawable serves as both the loading placeholder and the error image.
    ImageLoader.load(this, model, placeholder, placeholder)
}
