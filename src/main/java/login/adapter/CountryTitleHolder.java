/*
 * Holder for a section title row in the country list: bind writes the item's first component into
 * the title text view, reached through a ViewBindingDelegate.
 */
package login.adapter;

import app.binding.ItemSelectCountryTitleBinding;
import app.model.CountryItemResult;
import com.talvaro.viewbinding.ViewBindingDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import androidx.viewbinding.ViewBinding;

public final class CountryTitleHolder extends RecyclerView.ViewHolder {
    @SuppressWarnings("unchecked")
    public static final KProperty<?>[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CountryTitleHolder.class, "binding",
            "getBinding()Lcom/talvaro/podcast/databinding/ItemSelectCountryTitleBinding;", 0))};
    /**
     * Field initializers run after super(view), so the provider receives a holder whose itemView
     * is already set.
     */
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate<>(new CountryTitleBindingProvider(this));

    public CountryTitleHolder(View view) {
        super(view);
    }

    public final void bind(CountryItemResult bean) {
        getBinding().title.setText(bean.component1());
    }

    public final ItemSelectCountryTitleBinding getBinding() {
        ViewBinding binding = this.bindingProperty.getValue(this, properties[0]);
        // The cast fails if the delegate returns anything but the title binding.
        return (ItemSelectCountryTitleBinding) binding;
    }
}
