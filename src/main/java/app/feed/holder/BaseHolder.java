/*
 * Base RecyclerView view holder for the feed rows. It checks that the item view is non-null and
 * lets a subclass stretch its item across every column of a staggered grid.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    @Nullable
    public View containerView;

    @Nullable
    public View getContainerView() {
        return containerView;
    }

    public BaseHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * 设置该项在瀑布流布局中是否占满一行
     */
    public final void setFullSpan(boolean isFullScreen) {
        // Only StaggeredGridLayoutManager params carry a full-span flag. Under any other layout
        // manager, or with no params yet, the method returns without change. Setting the params
        // back makes the view lay out again with the new span.
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams p = null;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        }
        if (p == null) {
            return;
        }
        p.setFullSpan(isFullScreen);
        this.itemView.setLayoutParams(p);
    }
}
