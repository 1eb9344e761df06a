package login.adapter;

import Xd.a_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSelectCountryTitleBinding;

import m3.b_2;

// Creates the title binding from the holder's item view.
public final class CountryTitleBindingProvider implements a_2 {
   public final RecyclerView.ViewHolder holder;

   public CountryTitleBindingProvider(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final b_2 invoke() {
      View itemView = holder.itemView;
      return ItemSelectCountryTitleBinding.bind(itemView);
   }
}
