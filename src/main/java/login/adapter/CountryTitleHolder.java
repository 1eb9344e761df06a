package login.adapter;

import app.binding.ItemSelectCountryTitleBinding;
import app.model.CountryItemResult;
import com.talvaro.viewbinding.ViewBindingDelegate;

import Yd.h0_2;
import Yd.m0_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ie.o_2;

import m3.b_2;

public final class CountryTitleHolder extends RecyclerView.ViewHolder {
    @SuppressWarnings("unchecked")
    public static final o_2<Object>[] properties = new o_2[]{m0_2.u(new h0_2(CountryTitleHolder.class, "binding",
            "getBinding()Lcom/talvaro/podcast/databinding/ItemSelectCountryTitleBinding;", 0))};
    /**
     * Runs before the constructor body. The provider only stores this, and reads itemView later in
     * invoke, once super(view) has run.
     */
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate<>(new CountryTitleBindingProvider(this));

    public CountryTitleHolder(View view) {
        super(view);
    }

    public final void bind(CountryItemResult bean) {
        // component1 is the section title text.
        getBinding().title.setText(bean.component1());
    }

    public final ItemSelectCountryTitleBinding getBinding() {
        b_2 binding = this.bindingProperty.getValue(this, properties[0]);
        return (ItemSelectCountryTitleBinding) binding;
    }
}
