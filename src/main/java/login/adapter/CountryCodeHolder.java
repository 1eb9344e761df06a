package login.adapter;

import Yd.h0_2;
import Yd.m0_2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSelectCountryCodeBinding;
import app.model.CountryCodeResult;
import app.ui.widget.ViewExtensionsKt;
import com.talvaro.viewbinding.ViewBindingDelegate;

import ie.o_2;

import m3.b_2;

import zd.S0_2;

public final class CountryCodeHolder extends RecyclerView.ViewHolder {
    /**
     * Index 0 is the descriptor that getBinding passes to the delegate. The array and the delegate
     * must stay in step.
     */
    @SuppressWarnings("unchecked")
    public static final o_2<Object>[] properties = new o_2[]{m0_2.u(new h0_2(CountryCodeHolder.class, "binding",
            "getBinding()Lcom/talvaro/podcast/databinding/ItemSelectCountryCodeBinding;", 0))};
    public final CountryCodeAdapter.CountryClickCallback callback;
    public final ViewBindingDelegate bindingProperty;

    public CountryCodeHolder(View view, CountryCodeAdapter.CountryClickCallback callback) {
        super(view);
        this.callback = callback;
        // The delegate obtains the binding through a provider that reads this holder's item view.
        this.bindingProperty = new ViewBindingDelegate<>(new CountryCodeBindingProvider(this));
    }

    // Click on a row hands its country to the callback.
    public static final S0_2 onBeanClick(CountryCodeHolder holder, CountryCodeResult bean, View view) {
        holder.callback.onCountryClick(bean);
        return S0_2.a;
    }

    public final void bind(CountryCodeResult bean) {
        ItemSelectCountryCodeBinding binding = this.getBinding();
        // component1 fills the name field and component2 fills the code field.
        binding.textName.setText(bean.component1());
        binding.textCode.setText(bean.component2());
        ConstraintLayout root = binding.a();
        // A new listener is set on every bind, so a recycled row reports the bean it was bound to
        // most recently.
        ViewExtensionsKt.onClick(root, view -> onBeanClick(this, bean, view));
    }

    public final ItemSelectCountryCodeBinding getBinding() {
        b_2 binding = this.bindingProperty.getValue(this, properties[0]);
        return (ItemSelectCountryCodeBinding) binding;
    }
}
