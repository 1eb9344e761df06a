/*
 * Builds a list footer in code from two children: a 52dp frame holding a loading image, and a 52dp
 * "- END -" text. showLoading, showEnd and hideAll choose which of the two is visible.
 * copyVisibility mirrors another footer. setNoMoreData hands the end text to a caller block for
 * customising. Inside a staggered grid, the footer marks itself full span so it crosses every
 * column.
 */
package app.ui.widget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmOverloads;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.resources.DimensionKt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvaro.podcast.R;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

public final class LoadingFooter extends LinearLayout {
    @NotNull
    public final TextView endText;
    @NotNull
    public final ImageView loadingIcon;
    @NotNull
    public final View container;

    @JvmOverloads
    public LoadingFooter(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, so the bridge constructor substitutes null for attributeSet
        // and 0 for defStyleAttr.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * When mask bit 1 is set, the listener is replaced by null and nothing runs.
     */
    public static void setNoMoreData$default(LoadingFooter loadingFooter, Function1 listener, int mask, Object marker) {
        loadingFooter.setNoMoreData((mask & 1) != 0 ? null : listener);
    }

    /**
     * Only runs the block on the end text; it changes no visibility, so showEnd is still needed to
     * display it.
     */
    public final void setNoMoreData(@Nullable Function1<? super TextView, Unit> listener) {
        if (listener != null) {
            listener.invoke(endText);
        }
    }

    /**
     * Copies visibility only; the text and image of this footer stay as they are.
     */
    public final void copyVisibility(@NotNull LoadingFooter loadingFooter) {
        Intrinsics.checkNotNullParameter(loadingFooter, "footer");
        container.setVisibility(loadingFooter.container.getVisibility());
        endText.setVisibility(loadingFooter.endText.getVisibility());
    }

    public final void showLoading() {
        container.setVisibility(VISIBLE);
        endText.setVisibility(GONE);
    }

    public final void hideAll() {
        container.setVisibility(GONE);
        endText.setVisibility(GONE);
    }

    public final void showEnd() {
        container.setVisibility(GONE);
        endText.setVisibility(VISIBLE);
    }

    @JvmOverloads
    public LoadingFooter(
            @NotNull Context context,
            @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @JvmOverloads
    public LoadingFooter(
            @NotNull Context context,
            @Nullable AttributeSet attributeSet,
            int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, DimensionKt.dpToPxInt(52.0f)));
        textView.setGravity(Gravity.CENTER);
        // The colour is resolved through the application context from the Koin extension, not
        // through the constructor's context.
        textView.setTextColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.footer_text));
        textView.setText("- END -");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // Hidden at first while the frame stays visible, so a new footer shows the loading state.
        textView.setVisibility(GONE);
        this.endText = textView;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, DimensionKt.dpToPxInt(52.0f)));
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 49;
        imageView.setLayoutParams(layoutParams);
        // ImageLoader puts the loading drawable into the icon instead of a direct setImageResource
        // call.
        ImageLoader.load(imageView, R.drawable.ic_loading);
        this.loadingIcon = imageView;
        frameLayout.addView(this.loadingIcon);
        this.container = frameLayout;
        // The children are added in a fixed order, frame first and end text second.
        addView(this.container);
        addView(this.endText);
    }

    public /* synthetic */ LoadingFooter(Context context, AttributeSet attributeSet, int value, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit chooses a default: bit 2 gives a null attributeSet and bit 4 gives a
        // defStyleAttr of 0.
        this(context, (i & 2) != 0 ? null : attributeSet, (i & 4) != 0 ? 0 : value);
    }

    @Override
    public void onAttachedToWindow() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Applies only when a StaggeredGridLayoutManager set the params; under other managers they
        // are left unchanged.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        super.onAttachedToWindow();
    }
}
