package app.files;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into image views through Glide: a URL, Uri, File or drawable resource id; Glide
 * cancels an earlier load into the same view and ties the request to the view's screen.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, Object model) {
        // With no placeholder or error drawable, the view stays empty while loading and after a
        // failed load.
        load(view, model, null, null);
    }

    /**
     * placeholder shows while loading (and for a null model), error when the load fails.
     */
    public static void load(ImageView view, Object model, Drawable placeholder, Drawable error) {
        Glide.with(view).load(model).placeholder(placeholder).error(error).into(view);
    }
}
