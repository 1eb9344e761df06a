/*
 * Row holder that shows a country's name and code and reports clicks on the row. Its binding comes
 * from bindingProperty, a ViewBindingDelegate fed by CountryCodeBindingProvider and queried with
 * the KProperty in properties. bind fills both text views and installs a click action on the root
 * that captures the bound bean, so rebinding changes which country a click reports.
 */
package login.adapter;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextCodeNameBinding;
import app.model.CountryCodeResult;
import app.ui.widget.ViewExtensionsKt;
import com.talvaro.viewbinding.ViewBindingDelegate;

import kotlin.reflect.KProperty;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;

public final class CountryCodeHolder extends RecyclerView.ViewHolder {
    /**
     * Property handle for the binding, passed to the delegate's getValue in getBinding.
     */
    @SuppressWarnings("unchecked")
    public static final KProperty<?>[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CountryCodeHolder.class, "binding",
            "getBinding()Lcom/talvaro/podcast/databinding/ItemSelectCountryCodeBinding;", 0))};
    public final CountryCodeAdapter.CountryClickCallback callback;
    public final ViewBindingDelegate bindingProperty;

    public CountryCodeHolder(View view, CountryCodeAdapter.CountryClickCallback callback) {
        super(view);
        this.callback = callback;
        this.bindingProperty = new ViewBindingDelegate<>(new CountryCodeBindingProvider(this));
    }

    // Click on a row hands its country to the callback.
    public static final Unit onBeanClick(CountryCodeHolder holder, CountryCodeResult bean, View view) {
        holder.callback.onCountryClick(bean);
        // Unit is the value the Kotlin click lambda has to return.
        return Unit.INSTANCE;
    }

    public final void bind(CountryCodeResult bean) {
        TextCodeNameBinding binding = this.getBinding();
        // component1 is shown as the name and component2 as the code.
        binding.textName.setText(bean.component1());
        binding.textCode.setText(bean.component2());
        ConstraintLayout root = binding.getRoot();
        // The lambda captures this bean, so a recycled holder reports whichever country it was
        // bound to last.
        ViewExtensionsKt.setClickAction(root, view -> onBeanClick(this, bean, view));
    }

    public final TextCodeNameBinding getBinding() {
        ViewBinding binding = this.bindingProperty.getValue(this, properties[0]);
        // The cast fails if the delegate returns a binding other than TextCodeNameBinding.
        return (TextCodeNameBinding) binding;
    }
}
