package com.talvaro.podcast.widget;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.Logger;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

@Metadata(mv = {2, 0, 0}, k = 1, xi = 48, d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0003\u0018\u00002\u00020\u0001B'\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0004\b\b\u0010\t¨\u0006\n"}, d2 = {"Lcom/talvaro/podcast/widget/NavigationBarPlaceholder;", "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "<init>", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "app_mainlandRelease"})
public final class NavigationBarPlaceholder extends FrameLayout {
    @JvmOverloads
    public NavigationBarPlaceholder(@NotNull final Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        final NavigationBarPlaceholder navigationBarPlaceholder = this;
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> applyNavigationBarInsets(context, navigationBarPlaceholder, view, insets));
    }

    // Adds a spacer view as tall as the navigation bar inset, if there is one.
    public static final WindowInsetsCompat applyNavigationBarInsets(Context context, NavigationBarPlaceholder navigationBarPlaceholder2, View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(navigationBarPlaceholder2, "this$0");
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        int navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        Logger.i("navigationBarHeight:" + navigationBarHeight);
        if (navigationBarHeight == 0) {
            return insets;
        }
        View navPlace = new View(context);
        navPlace.setLayoutParams(new FrameLayout.LayoutParams(-1, navigationBarHeight));
        navigationBarPlaceholder2.addView(navPlace);
        return insets;
    }

    public NavigationBarPlaceholder(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public NavigationBarPlaceholder(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @JvmOverloads
    public NavigationBarPlaceholder(@NotNull Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
