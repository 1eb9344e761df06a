package app.files

import android.widget.ImageView

/**
 * Loads an image into this view: a URL, Uri, File or drawable resource id (see ImageLoader).
 */
fun ImageView.load(model: Any?) {
    ImageLoader.load(this, model)
}
