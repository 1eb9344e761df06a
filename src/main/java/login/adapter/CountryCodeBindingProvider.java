package login.adapter;

import Xd.a_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSelectCountryCodeBinding;

import m3.b_2;

// Creates the row binding from the holder's item view.
public final class CountryCodeBindingProvider implements a_2 {
    public final RecyclerView.ViewHolder holder;

    public CountryCodeBindingProvider(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * itemView must be inflated from the country code row layout for the binding to find its
     * views.
     */
    @Override
    public final b_2 invoke() {
        View itemView = holder.itemView;
        return ItemSelectCountryCodeBinding.bind(itemView);
    }
}
