package app.files

import android.widget.ImageView

/** Loads [model] (url, uri, file or drawable res id) into this view through ImageLoader. */
fun ImageView.loadImage(model: Any?) = ImageLoader.load(this, model)
