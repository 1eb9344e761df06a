@file:JvmName("ImageLoads")

package app.files

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Loads [model] (URL, Uri, File or drawable id) through [ImageLoader], showing [placeholder] meanwhile. */
fun ImageView.load(model: Any?, placeholder: Drawable? = null) = ImageLoader.load(this, model, placeholder, placeholder)
