/*
 * Base pager adapter that shows a list as an endless loop. With two or more items it reports
 * twenty times the item count and maps each pager position back to an item by its offset from the
 * center page. Live views are cached by pager position, and destroyed ones go to a recycle queue
 * that obtainView drains before calling createView. bindView runs only when a position gets a
 * view. Views implementing Activatable are told whether their position is the active one.
 */
package app.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    public static final int LOOP_FACTOR = 20;
    public SparseArray<View> views = new SparseArray<>();
    public List<T> dataList = new ArrayList<>();
    public LoopPagerAdapter<T>.LoopCountAdapter countAdapter = new LoopCountAdapter();
    public int currentPosition = 0;
    public Deque<View> recycledViews;

    public LoopPagerAdapter() {
        this.recycledViews = new ArrayDeque<>();
    }

    public abstract View createView(Context context);

    public abstract void bindView(View view, T item);

    public final View obtainView(Context context) {
        return this.recycledViews.isEmpty() ? this.createView(context) : this.recycledViews.removeFirst();
    }

    // The data is repeated so the pager can keep scrolling in both directions.
    @Override
    public int getCount() {
        // E.g. 3 items give 60 pages, while 0 or 1 item give 0 or 1 page, so a single item does
        // not loop.
        return this.dataList.size() <= 1 ? this.dataList.size() : this.dataList.size() * 20;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setActivePosition(int position) {
        this.currentPosition = position;

        for (int index = 0; index < this.views.size(); ++index) {
            int key = this.views.keyAt(index);
            View view = this.views.get(key);
            if (view instanceof LoopPagerAdapter.Activatable) {
                ((LoopPagerAdapter.Activatable)view).setActive(position == key);
            }
        }

    }

    /**
     * With 3 items this is page 30, which maps to item 0.
     */
    public int getCenterPosition() {
        return this.getCount() / 2;
    }

    public void setData(List<T> data) {
        this.dataList.clear();
        if (data != null) {
            this.dataList.addAll(data);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Offsets from the center wrap into the list: with 3 items, page 30 is item 0 and 31 is item
     * 1. Page 29 gives -1, which the adjustment turns into 2.
     */
    public int toDataPosition(int position) {
        int pos = (position - this.getCenterPosition()) % this.dataList.size();
        if (pos < 0) {
            pos += this.dataList.size();
        }

        return pos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused without rebinding; only a view newly obtained for this position
        // is bound.
        View view = this.views.get(position);
        if (view == null) {
            view = this.obtainView(container.getContext());
            this.bindView(view, this.dataList.get(this.toDataPosition(position)));
            this.views.put(position, view);
        }

        if (view instanceof LoopPagerAdapter.Activatable) {
            ((LoopPagerAdapter.Activatable)view).setActive(this.currentPosition == position);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = this.views.get(position);
        this.views.remove(position);
        if (view == null) {
            return;
        }

        if (view instanceof LoopPagerAdapter.Activatable) {
            ((LoopPagerAdapter.Activatable)view).setActive(false);
        }

        container.removeView(view);
        // Queued for reuse; obtainView takes from the front, so the oldest destroyed view comes
        // back first.
        this.recycledViews.addLast(view);
    }

    /**
     * Indexes the data list directly, so position here is a data index, not a pager position.
     */
    public T getItem(int position) {
        if (this.dataList.size() == 0) {
            return null;
        }
        return this.dataList.get(position);
    }

    public PagerAdapter getWrappedAdapter() {
        return this.countAdapter;
    }

    public interface Activatable {
        void setActive(boolean active);
    }

    /**
     * Reports the real item count; LoopViewPager returns this from getAdapter, so outside callers
     * see the data size rather than the looped page count.
     */
    public class LoopCountAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return LoopPagerAdapter.this.dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
