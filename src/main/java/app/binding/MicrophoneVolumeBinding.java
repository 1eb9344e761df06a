/*
 * Binds two image views of a layout inflated straight into a parent, which then serves as the
 * root. inflate adds the layout's children to the parent and calls bind on it; bind finds both
 * views by id or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class MicrophoneVolumeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView imageMicrophoneVolume;

  @NonNull
  public final AppCompatImageView imageVolumeAnimation;

  public MicrophoneVolumeBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageMicrophoneVolume,
      @NonNull AppCompatImageView imageVolumeAnimation) {
    this.rootView = rootView;
    this.imageMicrophoneVolume = imageMicrophoneVolume;
    this.imageVolumeAnimation = imageVolumeAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrophoneVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is added into it and it becomes the root, so there
    // is no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.o1, parent);
    // Binding runs on parent rather than on a separate inflated view, since the children now live
    // inside it.
    return bind(parent);
  }

  @NonNull
  public static MicrophoneVolumeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.H3;
      AppCompatImageView imageMicrophoneVolume = ViewBindings.findChildViewById(rootView, id);
      if (imageMicrophoneVolume == null) {
        break missingId;
      }

      id = R.id.N3;
      AppCompatImageView imageVolumeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageVolumeAnimation == null) {
        break missingId;
      }

      return new MicrophoneVolumeBinding(rootView, imageMicrophoneVolume, imageVolumeAnimation);
    }
    // id still holds the lookup that failed, H3 or N3, which is turned into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
