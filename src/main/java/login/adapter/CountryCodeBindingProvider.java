/*
 * Function0 handed to the ViewBindingDelegate in CountryCodeHolder; each invoke binds
 * TextCodeNameBinding to the holder's itemView as it stands at call time.
 */
package login.adapter;

import kotlin.jvm.functions.Function0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextCodeNameBinding;

import androidx.viewbinding.ViewBinding;

// Creates the row binding from the holder's item view.
public final class CountryCodeBindingProvider implements Function0<ViewBinding> {
    public final RecyclerView.ViewHolder holder;

    public CountryCodeBindingProvider(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final ViewBinding invoke() {
        View itemView = holder.itemView;
        return TextCodeNameBinding.bind(itemView);
    }
}
