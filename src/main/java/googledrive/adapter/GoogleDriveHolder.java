/*
 * Fills one Drive row and decides what a tap on it does. The row shows an icon, the name, and a
 * summary line. The icon is a folder drawable or the file's thumbnail link, with a file
 * placeholder. The summary line holds the modification date, a readable size and the upper-case
 * extension. A tap on a folder always goes to onFolderClick. A tap on any other file goes to
 * onFileClick only when FileChooserDelegate accepts its extension, size and the multi-select flag
 * against SUPPORTED_EXTENSIONS. The view binding is built lazily from itemView the first time
 * getBinding is called.
 */
package googledrive.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.FileItemBinding;
import app.clipboard.TimeUtils;
import app.files.ImageLoader;
import app.podcast.filechooser.FileChooserDelegate;
import app.ui.widget.ViewExtensionsKt;

import com.talvaro.podcast.R;
import com.talvaro.podcast.googledrive.GoogleDriveManager;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import com.talvaro.viewbinding.ViewBindingDelegate;

public final class GoogleDriveHolder extends RecyclerView.ViewHolder {

  /**
   * Property reference used only as the lookup key in getBinding; index 0 is the one binding
   * property.
   */
  public static final KProperty<Object>[] bindingDelegates = new KProperty[] {
    Reflection.property1(new PropertyReference1Impl(GoogleDriveHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ItemGoogleDriveBinding;", 0))
  };
  @NotNull
  public final ViewBindingDelegate binding;
  @NotNull
  public final GoogleDriveAdapter.Callback callback;
  @NotNull
  public static final Companion Companion = new Companion(null);
  @NotNull
  public static final List<String> SUPPORTED_EXTENSIONS = CollectionsKt.listOf("zip");

  public GoogleDriveHolder(@NotNull View view, @NotNull GoogleDriveAdapter.Callback callback) {
    super(view);
    this.callback = callback;
    // The binding is created on first access from this holder's itemView, so building the holder
    // does not touch the view tree.
    this.binding = new ViewBindingDelegate(new Function0<ViewBinding>() {
      @Override
      public final ViewBinding invoke() {
        View itemView = GoogleDriveHolder.this.itemView;
        return FileItemBinding.bind(itemView);
      }
    });
  }

  public final void bind(@NotNull File file, boolean multiSelect) {
    FileItemBinding binding = getBinding();
    // The value is either a drawable resource id or a thumbnail link string, which is why it is
    // typed as Object and handed straight to the image loaders.
    Object icon = GoogleDriveManager.Companion.isFolder(file) ? R.drawable.ic_folder : file.getThumbnailLink();
    ShapeableImageView icon2 = binding.icon;
    ImageLoader.load(icon2, icon);
    Glide.with(binding.icon).load(icon).placeholder(R.drawable.ic_file).into(binding.icon);
    binding.fileName.setText(file.getName());
    DateTime modifiedTime = file.getModifiedTime();
    // A missing modification time is passed as 0L rather than left out, so the date part is still
    // formatted.
    String date = TimeUtils.INSTANCE.formatSlashDate(modifiedTime != null ? modifiedTime.getValue() : 0L);
    Long size = file.getSize();
    // A missing size gives null here, so the size part is dropped from the summary line.
    String sizeText = size != null ? formatSize(size) : null;
    String fileExtension = file.getFileExtension();
    String extension = null;
    if (fileExtension != null) {
      extension = fileExtension.toUpperCase(Locale.ROOT);
    }
    // Missing parts are left out of the "date · size · type" line.
    binding.fileType.setText(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{date, sizeText, extension}), " · ", "", "", -1, "...", null));
    ConstraintLayout root = binding.getRoot();
    // The lambda below needs an effectively final variable, and extension is assigned twice, so it
    // captures this copy instead.
    String acceptedExtension = extension;
    ViewExtensionsKt.setClickAction(root, view -> {
      if (GoogleDriveManager.Companion.isFolder(file)) {
        callback.onFolderClick(file);
      } else {
        Long fileSize = file.getSize();
        // A file with no reported size is checked as zero bytes.
        long length = fileSize != null ? fileSize : 0L;
        // A file with no extension is checked with an empty string. A rejected file consumes the
        // tap without calling the callback.
        if (!FileChooserDelegate.Companion.isFileAcceptable(acceptedExtension == null ? "" : acceptedExtension, length, multiSelect, false, false, SUPPORTED_EXTENSIONS)) {
          return Unit.INSTANCE;
        }
        callback.onFileClick(file);
      }
      return Unit.INSTANCE;
    });
  }

  /**
   * Picks the largest binary unit the size reaches and keeps two decimals. For example, 1536 gives
   * 1536 / 1024 = "1.50 KB", and 500 stays "500 B".
   */
  public final String formatSize(long bytes) {
    if (bytes >= 1073741824L) {
      String formatted = String.format("%.2f GB", Arrays.copyOf(new Object[]{(double) bytes / 1073741824.0}, 1));
      return formatted;
    } else if (bytes >= 1048576L) {
      String formatted = String.format("%.2f MB", Arrays.copyOf(new Object[]{(double) bytes / 1048576.0}, 1));
      return formatted;
    } else if (bytes >= 1024L) {
      String formatted = String.format("%.2f KB", Arrays.copyOf(new Object[]{(double) bytes / 1024.0}, 1));
      return formatted;
    } else {
      return bytes + " B";
    }
  }

  public final FileItemBinding getBinding() {
    // The delegate builds the binding on first use. The cast holds because the factory above
    // returns FileItemBinding.
    Object value = this.binding.getValue(this, bindingDelegates[0]);
    return (FileItemBinding) value;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {
    }
  }
}
