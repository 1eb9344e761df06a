/*
 * ViewPager that works in data positions over a LoopPagerAdapter's looped pages. Callers set and
 * read items by data index, which toViewPosition and toDataPosition translate. The dispatcher
 * relays page events to registered listeners in data positions. When scrolling goes idle on the
 * first or last page, it jumps without animation to a page with the same item further in. Setting
 * data or an adapter moves the pager back to the middle page.
 */
package app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import app.log.Logger;

public class LoopViewPager extends ViewPager {
    public LoopPagerAdapter loopAdapter = null;
    /**
     * Registered on the current loop adapter, so each setData moves the pager to the middle page
     * and marks it active.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            LoopViewPager.super.setCurrentItem(loopAdapter.getCenterPosition(), false);
            loopAdapter.setActivePosition(loopAdapter.getCenterPosition());
        }
    };
    public PageChangeDispatcher pageListener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to super because the overridden addOnPageChangeListener only adds to the
        // dispatcher's own list.
        super.addOnPageChangeListener(this.pageListener = new PageChangeDispatcher());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Overloads are picked at compile time, so a LoopPagerAdapter held in a PagerAdapter-typed
        // variable ends up here and throws.
        throw new UnsupportedOperationException("Don't call this method. Call setAdapter(LoopPagerAdapter adapter)");
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        // Moves the data observer from the old adapter to the new one, so only the attached
        // adapter can move this pager back to center.
        PagerAdapter oldAdapter = this.loopAdapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(this.dataObserver);
        }

        this.loopAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.dataObserver);
        }

        super.setAdapter(this.loopAdapter);
        if (this.loopAdapter != null) {
            super.setCurrentItem(adapter.getCenterPosition(), false);
        }

    }

    @Override
    public void setCurrentItem(int dataPosition) {
        this.setCurrentItem(dataPosition, true);
    }

    @Override
    public void setCurrentItem(int dataPosition, boolean animation) {
        super.setCurrentItem(this.toViewPosition(dataPosition), animation);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        this.pageListener.addPageListener(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        this.pageListener.removePageListener(listener);
    }

    /**
     * Returns the count-only wrapper, whose count is the number of items, or null when no adapter
     * is set.
     */
    @Override
    public PagerAdapter getAdapter() {
        LoopPagerAdapter adapter = this.loopAdapter;
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    @Override
    public int getCurrentItem() {
        return this.getCurrentDataPosition();
    }

    private final int getCurrentViewPosition() {
        return super.getCurrentItem();
    }

    /**
     * Item index of the current page; getCurrentItem returns this instead of the page position.
     */
    public int getCurrentDataPosition() {
        return this.toDataPosition(super.getCurrentItem());
    }

    /**
     * Number of items, taken from the wrapper; getViewCount below gives the looped page count.
     */
    public int getDataCount() {
        LoopPagerAdapter adapter = this.loopAdapter;
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    private final int getViewCount() {
        LoopPagerAdapter adapter = this.loopAdapter;
        return adapter == null ? 0 : adapter.getCount();
    }

    // Picks the view position for the data position that is closest to the current page.
    public final int toViewPosition(int dataPosition) {
        // E.g. 5 items, current page 50 (item 0), target item 4: diff is 4, more than half (2), so
        // the result is page 49, one step back, rather than 54, four ahead. Results outside 0 to
        // page count minus 1 are shifted by one data count.
        int diff = dataPosition % this.getDataCount() - this.getCurrentDataPosition();
        int viewPosition;
        int abs = Math.abs(diff);
        int half = this.getDataCount() / 2;
        if (abs > half && diff > 0) {
            viewPosition = this.getCurrentViewPosition() + diff - this.getDataCount();
        } else {
            if (abs > half && diff < 0) {
                viewPosition = this.getCurrentViewPosition() + diff + this.getDataCount();
            } else {
                viewPosition = this.getCurrentViewPosition() + diff;
            }
        }

        if (viewPosition < 0) {
            viewPosition += this.getDataCount();
        } else if (viewPosition >= this.getViewCount()) {
            viewPosition -= this.getDataCount();
        }

        return viewPosition;
    }

    public final int toDataPosition(int position) {
        LoopPagerAdapter adapter = this.loopAdapter;
        return adapter == null ? 0 : adapter.toDataPosition(position);
    }

    public class PageChangeDispatcher implements OnPageChangeListener {
        public List<OnPageChangeListener> listeners;

        public PageChangeDispatcher() {
            this.listeners = new ArrayList<>();
        }

        public void addPageListener(OnPageChangeListener listener) {
            this.listeners.add(listener);
        }

        public void removePageListener(OnPageChangeListener listener) {
            this.listeners.remove(listener);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is SCROLL_STATE_IDLE.
            if (state == 0) {
                // At either end, jump back to the matching page nearer the middle without animation.
                int totalViewCount = getViewCount();
                int totalDataCount = getDataCount();
                // E.g. 3 items, 60 pages: at page 0 this gives 60, which equals the count, so page
                // 57; both pages map to item 0.
                if (getCurrentViewPosition() == 0) {
                    int position = totalViewCount / totalDataCount * totalDataCount;
                    if (position == totalViewCount) {
                        position -= totalDataCount;
                    }

                    LoopViewPager.super.setCurrentItem(position, false);
                } else if (getCurrentViewPosition() == getViewCount() - 1) {
                    // At page 59 with 3 items: 60 % 3 is 0, raised to 3, minus 1 gives page 2,
                    // which maps to item 2 like page 59.
                    int position = totalViewCount % totalDataCount;
                    if (position == 0) {
                        position += totalDataCount;
                    }

                    position -= 1;
                    LoopViewPager.super.setCurrentItem(position, false);
                }
            }

            Iterator<OnPageChangeListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                OnPageChangeListener listener = iterator.next();
                listener.onPageScrollStateChanged(state);
            }

        }

        /**
         * Updates while between pages 0 and 1, or between the last two pages, are withheld from
         * listeners unless the offset is exactly zero. All other updates pass through with the
         * page converted to its data position.
         */
        @Override
        public void onPageScrolled(int viewPosition, float positionOffset, int positionOffsetPixels) {
            Logger.i("viewPosition is " + viewPosition + "and positionOffset is " + positionOffset + " and positionOffsetPixels is " + positionOffsetPixels);
            Iterator<OnPageChangeListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                OnPageChangeListener listener = iterator.next();
                if (viewPosition == 0) {
                    if (positionOffset == 0.0F) {
                        listener.onPageScrolled(toDataPosition(viewPosition), positionOffset, positionOffsetPixels);
                    } else {
                        continue;
                    }
                } else if (viewPosition == getViewCount() - 2) {
                    if (positionOffset == 0.0F) {
                        listener.onPageScrolled(toDataPosition(viewPosition), positionOffset, positionOffsetPixels);
                    } else {
                        continue;
                    }
                } else {
                    listener.onPageScrolled(toDataPosition(viewPosition), positionOffset, positionOffsetPixels);
                }
            }

        }

        @Override
        public void onPageSelected(int viewPosition) {
            Iterator<OnPageChangeListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                OnPageChangeListener listener = iterator.next();
                listener.onPageSelected(toDataPosition(viewPosition));
            }

            // Edge pages are not made active, since the idle handler moves the pager off them.
            if (viewPosition != 0 && viewPosition != getViewCount() - 1) {
                loopAdapter.setActivePosition(viewPosition);
            }

        }
    }
}
