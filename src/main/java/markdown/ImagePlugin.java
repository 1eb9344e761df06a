/*
 * Markwon plugin that loads markdown images with Glide, sized to the screen width minus 48dp with
 * 12dp rounded corners, and remembers loaded drawables by URL. The inner DrawableCache is
 * Markwon's async loader: load reuses a still-live drawable from drawableRefs, or otherwise starts
 * a Glide request whose DrawableTarget sets the result on the AsyncDrawable when the image
 * arrives. pendingTargets tracks unfinished requests, so a cancelled or cleared drawable is not
 * written to. beforeSetText and afterSetText unschedule and then reschedule the TextView's async
 * drawables around each text change.
 */
package markdown;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.koin.KoinExtensionKt;
import app.resources.DimensionKt;

import com.talvaro.podcast.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.AsyncDrawableScheduler;
import io.noties.markwon.image.DrawableUtils;
import io.noties.markwon.image.ImageSpanFactory;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.commonmark.node.Image;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nImagePlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImagePlugin.kt\ncom/talvaro/podcast/markdown/ImagePlugin\n+ 2 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 3 ContextMetrics.kt\ncom/talvaro/podcast/ext/ContextMetricsKt\n*L\n1#1,123:1\n38#2:124\n12#3:125\n*S KotlinDebug\n*F\n+ 1 ImagePlugin.kt\ncom/talvaro/podcast/markdown/ImagePlugin\n*L\n47#1:124\n42#1:125\n*E\n"})
public final class ImagePlugin extends AbstractMarkwonPlugin {

    // Used by Glide.with and for the display metrics read when bounds is first computed.
    @NotNull
    public final Context context;

    @NotNull
    public final DrawableCache drawableCache;

    // Maps each URL to the last drawable loaded for it. Weak references let a drawable be
    // collected once nothing else holds it; an entry whose referent is gone counts as a miss.
    @NotNull
    public final Map<String, WeakReference<Drawable>> drawableRefs;

    // Computed once, on the first getBounds call, so it keeps the screen width seen at that
    // moment.
    @NotNull
    public final Lazy bounds$delegate = LazyKt.lazy(() -> bounds_delegate$lambda$2(this));

    // Shared placeholder for images with no cached drawable. It may be null, and then
    // placeholder() returns null for those images.
    @Nullable
    public final Drawable placeholder;

    public final class DrawableCache extends AsyncDrawableLoader {

        /**
         * Maps each AsyncDrawable to its unfinished Glide target. An entry leaves on success, on
         * clear or on cancel. Results are applied only when that removal finds the entry. A second
         * load of the same drawable replaces its entry.
         */
        @NotNull
        public final Map<AsyncDrawable, CustomTarget<?>> pendingTargets = new LinkedHashMap<>();

        /**
         * Ties one Glide request to one AsyncDrawable. Each callback first checks isAttached, so
         * nothing is set on a drawable that is no longer shown.
         */
        public final class DrawableTarget extends CustomTarget<Drawable> {
            @NotNull
            public final AsyncDrawable drawable;

            public DrawableTarget(AsyncDrawable drawable) {
                super();
                Intrinsics.checkNotNullParameter(drawable, "drawable");
                this.drawable = drawable;
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // Drops any earlier result so stale content isn't drawn while the new load runs.
                if (this.drawable.isAttached()) {
                    this.drawable.clearResult();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // With a null errorDrawable the AsyncDrawable keeps its current state. An error
                // drawable is given its intrinsic size only if its bounds are empty.
                if (errorDrawable != null && this.drawable.isAttached()) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(errorDrawable);
                    this.drawable.setResult(errorDrawable);
                }
            }

            @Override
            public void onResourceReady(@NotNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                // The resource is cached for its URL before the pending check, so a result that
                // arrives after cancel can still serve later loads of the same URL.
                Map map = ImagePlugin.this.drawableRefs;
                String destination = this.drawable.getDestination();
                map.put(destination, new WeakReference(resource));
                // remove returns null once cancel or onLoadCleared has run for this drawable, and
                // then the resource is not applied.
                if (DrawableCache.this.pendingTargets.remove(this.drawable) != null && this.drawable.isAttached()) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(resource);
                    this.drawable.setResult(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                // The placeholder is shown only if the request was still pending and is not null.
                if (DrawableCache.this.pendingTargets.remove(this.drawable) != null && placeholderDrawable != null && this.drawable.isAttached()) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(placeholderDrawable);
                    this.drawable.setResult(placeholderDrawable);
                }
            }
        }

        public DrawableCache() {
        }

        @Override
        public void cancel(@NotNull AsyncDrawable drawable) {
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            this.pendingTargets.remove(drawable);
        }

        @Override
        public void load(@NotNull AsyncDrawable drawable) {
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            String destination = drawable.getDestination();
            WeakReference<Drawable> weakReference = ImagePlugin.this.drawableRefs.get(destination);
            Drawable cached = weakReference != null ? weakReference.get() : null;
            if (cached != null) {
                drawable.setResult(cached);
                return;
            }
            // The target is registered before the request starts, so its callbacks find their
            // entry in pendingTargets.
            DrawableTarget drawableTarget = new DrawableTarget(drawable);
            this.pendingTargets.put(drawable, drawableTarget);
            // override with one argument uses the bounds width for both target dimensions;
            // RoundedCorners then rounds the result by 12dp, and dontAnimate skips Glide's
            // transition.
            Glide.with(ImagePlugin.this.context).load(drawable.getDestination()).transform(new RoundedCorners(DimensionKt.dpToPxInt(12.0f))).dontAnimate().override(ImagePlugin.this.getBounds().width()).into(drawableTarget);
        }

        /**
         * Prefers the drawable already loaded for this URL, so a re-rendered image doesn't flash
         * the generic placeholder; otherwise it falls back to the shared one.
         */
        @Override
        @Nullable
        public Drawable placeholder(@NotNull AsyncDrawable drawable) {
            Drawable placeholder;
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            WeakReference<Drawable> weakReference = ImagePlugin.this.drawableRefs.get(drawable.getDestination());
            if (weakReference != null && (placeholder = weakReference.get()) != null) {
                return placeholder;
            }
            return ImagePlugin.this.placeholder;
        }
    }

    // Sizing the placeholder calls getBounds, which forces the lazy bounds computation during
    // construction, using the context just stored.
    public ImagePlugin(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.drawableCache = new DrawableCache();
        this.drawableRefs = new LinkedHashMap();
        int i = R.drawable.image_placeholder;
        Drawable placeholderDrawable = ContextCompat.getDrawable(KoinExtensionKt.getApplication(), i);
        if (placeholderDrawable != null) {
            placeholderDrawable.setBounds(getBounds());
        }
        this.placeholder = placeholderDrawable;
    }

    public final Rect getBounds() {
        return (Rect) this.bounds$delegate.getValue();
    }

    // Screen width minus 48dp, with a 1180:668 aspect ratio.
    public static final Rect bounds_delegate$lambda$2(ImagePlugin imagePlugin) {
        Intrinsics.checkNotNullParameter(imagePlugin, "this$0");
        // For example, on a 1080 px screen where 48dp is 144 px, the width is 936 px and the
        // height is 668 × 936 / 1180 ≈ 529.9, which is truncated to 529 px.
        long ratioHeight = 668;
        long ratioWidth = 1180;
        int displayWidth = (int) (imagePlugin.context.getResources().getDisplayMetrics().widthPixels - DimensionKt.dpToPxInt(48.0f));
        float width = displayWidth;
        return new Rect(0, 0, displayWidth, (int) ((ratioHeight * width) / ratioWidth));
    }

    @Override
    public void configureConfiguration(@NotNull MarkwonConfiguration.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Makes Markwon send every image load, cancel and placeholder request to DrawableCache.
        builder.asyncDrawableLoader(this.drawableCache);
    }

    @Override
    public void afterSetText(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Starts the async drawables of the new text, so they redraw the TextView when their
        // results arrive.
        AsyncDrawableScheduler.schedule(textView);
    }

    @Override
    public void configureSpansFactory(@NotNull MarkwonSpansFactory.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Image nodes become Markwon's standard async image spans, whose drawables are loaded
        // through the loader set in configureConfiguration.
        builder.setFactory(Image.class, new ImageSpanFactory());
    }

    @Override
    public void beforeSetText(@NotNull TextView textView, @NotNull Spanned markdown) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(markdown, "markdown");
        // Detaches the drawables of the previous text before it is replaced.
        AsyncDrawableScheduler.unschedule(textView);
    }
}
