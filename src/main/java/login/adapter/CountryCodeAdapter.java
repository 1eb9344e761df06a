/*
 * RecyclerView adapter for a country picker list that mixes section titles and country rows. Items
 * are held as plain Objects: each CountryItemResult is shown as a title, anything else as a code
 * row. onCreateViewHolder inflates a layout per view type and gives only code rows the click
 * callback; onBindViewHolder binds only when holder and item classes both match the position's
 * type.
 */
package login.adapter;

import kotlin.collections.CollectionsKt;

import app.model.CountryCodeResult;
import app.model.CountryItemResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;

import java.util.ArrayList;
import java.util.List;

public final class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and compared in onCreateViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CODE = 2;
    public static final Companion Companion = new Companion(null);
    public final CountryClickCallback callback;
    /**
     * Owned by the adapter; setItems copies elements in, so later changes to the caller's list do
     * not show here.
     */
    public final List<Object> items;

    public CountryCodeAdapter(CountryClickCallback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    /**
     * Anything that is not a CountryItemResult, including null, counts as a code row.
     */
    public final int getItemType(int position) {
        return this.items.get(position) instanceof CountryItemResult ? TYPE_TITLE : TYPE_CODE;
    }

    /**
     * Replaces the whole list. With notify false the view is not told of the change, so the caller
     * has to notify the adapter itself.
     */
    public final void setItems(List<? extends Object> listData, boolean notify) {
        this.items.clear();
        this.items.addAll(listData);
        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = this.getItemType(position);
        // getOrNull yields null for an out-of-range position instead of throwing; null fails both
        // instanceof checks, so nothing is bound.
        Object item = CollectionsKt.getOrNull(this.items, position);
        if (itemType == TYPE_TITLE) {
            // A holder and item that do not match are skipped, leaving the row's previous content
            // in place.
            if (holder instanceof CountryTitleHolder && item instanceof CountryItemResult) {
                ((CountryTitleHolder) holder).bind((CountryItemResult) item);
            }
        } else if (holder instanceof CountryCodeHolder && item instanceof CountryCodeResult) {
            ((CountryCodeHolder) holder).bind((CountryCodeResult) item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_country_title, parent, false);
            return new CountryTitleHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_country_code, parent, false);
            // Only code rows receive the callback; title rows get no click handling here.
            return new CountryCodeHolder(view, this.callback);
        }
    }

    public interface CountryClickCallback {
        void onCountryClick(CountryCodeResult bean);

        final class DefaultCountryClickCallbacks {
            // Default handling does nothing.
            public static void onCountryClick(CountryClickCallback callback, CountryCodeResult bean) {
            }
        }
    }

    /**
     * Holds no state; TYPE_TITLE and TYPE_CODE live on the outer class.
     */
    public static final class Companion {
        /**
         * The marker argument is unused. This constructor only delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
