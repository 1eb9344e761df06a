/*
 * Loop pager adapter for home banners. Each page is a full-size image view with rounded corners
 * and side padding, and binding loads the banner's image URL into it with a placeholder drawable.
 * The base class handles looping, view caching and recycling; this class only builds and fills
 * views.
 */
package app.widget;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.model.HomeBanner;
import app.resources.DimensionKt;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.ShapeAppearanceModel;

import androidx.core.content.ContextCompat;

import app.log.Logger;

@SourceDebugExtension("SMAP\nBannerAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BannerAdapter.kt\ncom/talvaro/podcast/widget/banner/BannerAdapter\n+ 2 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,43:1\n38#2:44\n*S KotlinDebug\n*F\n+ 1 BannerAdapter.kt\ncom/talvaro/podcast/widget/banner/BannerAdapter\n*L\n37#1:44\n*E\n")
public final class BannerAdapter extends LoopPagerAdapter<HomeBanner> {
    /**
     * Corner radius and horizontal page padding, converted once from dp to pixels when the adapter
     * is created.
     */
    public final float cornerRadius = DimensionKt.dpToPx(12.0F);
    public final int pagePadding = DimensionKt.dpToPxInt(20.0F);

    @Override
    @NotNull
    public View createView(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ShapeableImageView view = new ShapeableImageView(context);
        ShapeableImageView imageView = view;
        // -1 is MATCH_PARENT for both width and height.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setPadding(this.pagePadding, 0, this.pagePadding, 0);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Corner family 0 is rounded, applied to all four corners with the 12 dp radius.
        view.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(0, this.cornerRadius).build());
        return (View)imageView;
    }

    /**
     * POSITION_NONE (-2) makes the pager destroy and re-instantiate every page on
     * notifyDataSetChanged, so setData binds all banners again.
     */
    @Override
    public int getItemPosition(@NotNull Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return -2;
    }

    @Override
    public void bindView(@NotNull View view, @NotNull HomeBanner banner) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(banner, "banner");
        Logger.info("bind it");
        // The drawable is shown while the image loads; no separate error drawable is set, as by
        // default.
        ImageLoader.load((ImageView)view, banner.getImageUrl(), ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.drawable.J), null);
    }
}
