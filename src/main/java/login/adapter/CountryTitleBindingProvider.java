/*
 * Function0 used by the ViewBindingDelegate in CountryTitleHolder; invoke binds
 * ItemSelectCountryTitleBinding to the holder's itemView, read at call time rather than at
 * construction.
 */
package login.adapter;

import kotlin.jvm.functions.Function0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSelectCountryTitleBinding;

import androidx.viewbinding.ViewBinding;

// Creates the title binding from the holder's item view.
public final class CountryTitleBindingProvider implements Function0<ViewBinding> {
   public final RecyclerView.ViewHolder holder;

   public CountryTitleBindingProvider(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final ViewBinding invoke() {
      View itemView = holder.itemView;
      return ItemSelectCountryTitleBinding.bind(itemView);
   }
}
