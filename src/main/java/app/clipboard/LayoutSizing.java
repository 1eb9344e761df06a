package app.clipboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Utility for computing layout measure specs for auto/zero-sized views.
 */
public class LayoutSizing {

  /**
   * Whether a layout dimension is "auto" (WRAP_CONTENT) or zero.
   */
  public static boolean isSizeAutoOrZero(int layoutDimension) {
    // Zero is treated like WRAP_CONTENT, so a 0dp dimension also gets derived from the aspect
    // ratio.
    return layoutDimension == 0 || layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  /**
   * Holder for mutable width/height MeasureSpec values.
   */
  public static class MeasureSpecPair {
    /**
     * Both fields hold packed MeasureSpec values, not raw pixel sizes.
     */
    public int width;
    public int height;
  }

  /**
   * Compute aspect-ratio-derived measure spec adjustment for auto-sized views.
   *
   * <p>When one dimension is auto/zero, it is computed from the other dimension's
   * MeasureSpec and the given aspect ratio.
   *
   * @param measureSpecs       width and height MeasureSpec values to mutate in-place
   * @param aspectRatio        the width:height ratio
   * @param layoutParams       the view's LayoutParams
   * @param paddingHorizontal  horizontal padding
   * @param paddingVertical    vertical padding
   */
  public static void applyAspectRatio(
      MeasureSpecPair measureSpecs,
      float aspectRatio,
      @Nullable ViewGroup.LayoutParams layoutParams,
      int paddingHorizontal,
      int paddingVertical) {
    // A non-positive ratio would divide by zero or flip signs, so the specs are left untouched.
    if (aspectRatio <= 0 || layoutParams == null) {
      return;
    }

    // Height takes priority: when both dimensions are auto, only height is derived and width keeps
    // its spec.
    if (isSizeAutoOrZero(layoutParams.height)) {
      // height is auto → derive from width
      int height = (int) ((View.MeasureSpec.getSize(measureSpecs.width) - paddingHorizontal) / aspectRatio + paddingVertical);
      // resolveSize clamps the derived size to the parent's AT_MOST or EXACTLY limit, and the
      // result is then forced to EXACTLY.
      measureSpecs.height = View.MeasureSpec.makeMeasureSpec(
          View.resolveSize(height, measureSpecs.height), View.MeasureSpec.EXACTLY);
    } else if (isSizeAutoOrZero(layoutParams.width)) {
      // width is auto → derive from height
      int width = (int) ((View.MeasureSpec.getSize(measureSpecs.height) - paddingVertical) * aspectRatio + paddingHorizontal);
      measureSpecs.width = View.MeasureSpec.makeMeasureSpec(
          View.resolveSize(width, measureSpecs.width), View.MeasureSpec.EXACTLY);
    }
  }
}
