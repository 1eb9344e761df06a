/*
 * Resolves a Lottie Font to an Android Typeface in two cached stages. resolveTypeface finds a base
 * typeface per family, from the delegate, the font's own typeface, or an asset file named after
 * the family. getTypeface then applies bold or italic from the style string and caches the result
 * per family-and-style pair. Both maps are plain HashMaps shared by every call, and fontKeys is
 * reused as the lookup key on each request.
 */
package app.font;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;

public class FontAssetManager {
  public final AssetManager assetManager;
  public final MutablePair<String> fontKeys = new MutablePair<>();
  public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
  public final Map<String, Typeface> typefaceByFamily = new HashMap<>();
  public String fontExtension = ".ttf";
  @Nullable public com.airbnb.lottie.FontAssetDelegate delegate;

  /**
   * Assets are only reachable through a View's Context; any other callback leaves assetManager
   * null.
   */
  public FontAssetManager(Drawable.Callback callback, @Nullable com.airbnb.lottie.FontAssetDelegate delegate) {
    this.delegate = delegate;
    if (callback instanceof View) {
      assetManager = ((View) callback).getContext().getAssets();
    } else {
      Logger.warning(
          "LottieDrawable must be inside of a view for images to work.");
      assetManager = null;
    }
  }

  public final Typeface resolveTypeface(Font font) {
    String key = font.getFamily();
    Typeface typeface = typefaceByFamily.get(key);
    if (typeface != null) {
      return typeface;
    }
    String style = font.getStyle();
    String family = font.getName();
    // Delegate lookups go from most to least specific: family, style and name first, then family
    // alone; the path lookup below uses the same order.
    if (delegate != null) {
      typeface = delegate.fetchFont(key, style, family);
      if (typeface == null) {
        typeface = delegate.fetchFont(key);
      }
    }
    if (delegate != null && typeface == null) {
      String path = delegate.getFontPath(key, style, family);
      if (path == null) {
        path = delegate.getFontPath(key);
      }
      if (path != null) {
        typeface = Typeface.createFromAsset(assetManager, path);
      }
    }
    // A typeface carried by the Font wins over any delegate result and is returned without being
    // stored in typefaceByFamily.
    if (font.getTypeface() != null) {
      return font.getTypeface();
    }
    // Fallback asset path, e.g. family "Roboto" with the default extension gives
    // "fonts/Roboto.ttf".
    if (typeface == null) {
      String path = "fonts/" + key + fontExtension;
      typeface = Typeface.createFromAsset(assetManager, path);
    }
    typefaceByFamily.put(key, typeface);
    return typeface;
  }

  public Typeface getTypeface(Font font) {
    fontKeys.set(font.getFamily(), font.getStyle());
    Typeface typeface = typefaceByKey.get(fontKeys);
    if (typeface != null) {
      return typeface;
    }
    typeface = resolveTypeface(font);
    typeface = applyStyle(typeface, font.getStyle());
    typefaceByKey.put(fontKeys, typeface);
    return typeface;
  }

  public void setFontExtension(String fontExtension) {
    this.fontExtension = fontExtension;
  }

  public void setDelegate(@Nullable com.airbnb.lottie.FontAssetDelegate assetDelegate) {
    this.delegate = assetDelegate;
  }

  public final Typeface applyStyle(Typeface typeface, String style) {
    // Substring matching, so "Bold Italic" maps to BOLD_ITALIC and "Regular" to NORMAL; a base
    // typeface already in that style is returned as is.
    final boolean isItalic = style.contains("Italic");
    final boolean isBold = style.contains("Bold");
    int styleEnum = Typeface.NORMAL;
    if (isItalic && isBold) {
      styleEnum = Typeface.BOLD_ITALIC;
    } else if (isItalic) {
      styleEnum = Typeface.ITALIC;
    } else if (isBold) {
      styleEnum = Typeface.BOLD;
    }
    if (typeface.getStyle() == styleEnum) {
      return typeface;
    }
    return Typeface.create(typeface, styleEnum);
  }

}
