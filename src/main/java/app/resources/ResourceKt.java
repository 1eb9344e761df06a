/*
 * Resolves resource IDs without a caller-supplied Context, going through the application object or
 * the shared Resources from KoinExtensionKt. Colors, color lists and drawables are loaded with
 * ContextCompat against the application context, so they follow the application theme rather than
 * any activity theme; dimensions, integers and strings come straight from Resources. The two URI
 * helpers build an android.resource address from the package, type and entry names of an ID. An ID
 * that does not exist makes these calls throw Resources.NotFoundException.
 */
package app.resources;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.koin.KoinExtensionKt;

import androidx.core.content.ContextCompat;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

@SourceDebugExtension("SMAP\nResource.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,50:1\n29#1:51\n42#1,4:52\n41#1,6:56\n*S KotlinDebug\n*F\n+ 1 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n35#1:51\n49#1:52,4\n49#1:56,6\n*E\n")
public final class ResourceKt {

    public static final int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(KoinExtensionKt.getApplication(), resId);
    }

    @NotNull
    public static final ColorDrawable getColorDrawable(@ColorRes int resId) {
        // Each call creates a new ColorDrawable holding the resolved color, so the instance is not
        // shared between views.
        return new ColorDrawable(ContextCompat.getColor(KoinExtensionKt.getApplication(), resId));
    }

    @Nullable
    public static final ColorStateList getColorStateList(@ColorRes int resId) {
        return ContextCompat.getColorStateList(KoinExtensionKt.getApplication(), resId);
    }

    public static final float getDimension2(@DimenRes int resId) {
        // getDimension returns the scaled float unrounded, while getDimensionPixelSize below
        // rounds it to whole pixels and returns at least 1 for a non-zero size.
        return KoinExtensionKt.getResources2().getDimension(resId);
    }

    public static final int getDimensionPixelSize2(@DimenRes int resId) {
        return KoinExtensionKt.getResources2().getDimensionPixelSize(resId);
    }

    @Nullable
    public static final Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(KoinExtensionKt.getApplication(), resId);
    }

    public static final int getInteger2(@IntegerRes int resId) {
        return KoinExtensionKt.getResources2().getInteger(resId);
    }

    @NotNull
    public static final String getString2(@StringRes int resId) {
        String string = KoinExtensionKt.getResources2().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @NotNull
    public static final Uri getResourceUri(@AnyRes int resId) {

        Uri uri = Uri.parse("android.resource://" + KoinExtensionKt.getResources2().getResourcePackageName(resId) + '/' +
                KoinExtensionKt.getResources2().getResourceTypeName(resId) + '/' +
                KoinExtensionKt.getResources2().getResourceEntryName(resId));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        return uri;
    }

    @NotNull
    public static final String getResourceUriString(@AnyRes int resId) {
        // Builds the same URI as getResourceUri and returns its string form.
        Uri uri = Uri.parse("android.resource://" + KoinExtensionKt.getResources2().getResourcePackageName(resId) + '/' +
                KoinExtensionKt.getResources2().getResourceTypeName(resId) + '/' +
                KoinExtensionKt.getResources2().getResourceEntryName(resId));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        String string = uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
