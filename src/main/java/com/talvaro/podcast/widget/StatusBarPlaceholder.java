package com.talvaro.podcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view as tall as the status bar, so content below it starts under the bar.
 */
public class StatusBarPlaceholder extends View {
    public StatusBarPlaceholder(Context context) {
        super(context);
    }

    public StatusBarPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the platform's status_bar_height dimen. If the lookup fails (id
        // 0), the view is zero tall.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The width follows the parent's spec as usual, but heightMeasureSpec is ignored.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
