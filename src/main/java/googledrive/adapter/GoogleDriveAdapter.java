/*
 * Keeps the list of Drive files behind a RecyclerView and creates one GoogleDriveHolder per row.
 * Every holder gets the same callback and multi-select flag, so row clicks reach the screen that
 * owns this adapter. Callers fill or refill the list through setData.
 */
package googledrive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.google.api.services.drive.model.File;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GoogleDriveAdapter extends RecyclerView.Adapter<GoogleDriveHolder> {

   public final boolean multiSelect;
   @NotNull
   public final Callback callback;
   @NotNull
   public final List<File> files;

   public GoogleDriveAdapter(boolean multiSelect, @NotNull Callback callback) {
      super();
      this.multiSelect = multiSelect;
      this.callback = callback;
      this.files = new ArrayList<>();
   }

   @Override
   public void onBindViewHolder(@NotNull GoogleDriveHolder holder, int position) {
      // The multi-select flag is passed on every bind because the holder's click check reads it
      // from the bind call, not from a field.
      holder.bind(this.files.get(position), this.multiSelect);
   }

   @Override
   @NotNull
   public GoogleDriveHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_google_drive, parent, false);
      Callback callback = this.callback;
      // All holders share this one callback instance; folder and file clicks are told apart inside
      // the holder.
      return new GoogleDriveHolder(view, callback);
   }

   /**
    * With clear true the list is replaced, so an empty dataList empties it. With clear false the
    * items are appended after the existing ones. Either way the whole list is redrawn.
    */
   public final void setData(@NotNull List<File> dataList, boolean clear) {
      if (clear) {
         this.files.clear();
      }

      this.files.addAll(dataList);
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.files.size();
   }

   public interface Callback {
      void onFileClick(@NotNull File file);

      void onFolderClick(@NotNull File file);
   }
}
