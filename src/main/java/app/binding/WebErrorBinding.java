package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.web.WebErrorView;

/**
 * Binding for a layout rooted at a WebErrorView. It nests a second binding for the included
 * failure layout.
 */
public final class WebErrorBinding implements m3.b_2 {
  @v.O_2 public final WebErrorView rootView;

  @v.O_2 public final AppCompatTextView code;

  @v.O_2 public final AppCompatTextView description;

  @v.O_2 public final ErrorViewBinding layoutFailLoad;

  @v.O_2 public final ProgressBar loader;

  @v.O_2 public final LinearLayout refresh;

  @v.O_2 public final AppCompatTextView url;

  public WebErrorBinding(
      @v.O_2 WebErrorView rootView,
      @v.O_2 AppCompatTextView code,
      @v.O_2 AppCompatTextView description,
      @v.O_2 ErrorViewBinding layoutFailLoad,
      @v.O_2 ProgressBar loader,
      @v.O_2 LinearLayout refresh,
      @v.O_2 AppCompatTextView url) {
    this.rootView = rootView;
    this.code = code;
    this.description = description;
    this.layoutFailLoad = layoutFailLoad;
    this.loader = loader;
    this.refresh = refresh;
    this.url = url;
  }

  @Override
  @v.O_2
  public WebErrorView a() {
    return rootView;
  }

  @v.O_2
  public static WebErrorBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static WebErrorBinding inflate(
      @v.O_2 LayoutInflater inflater, @v.Q_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.y1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static WebErrorBinding bind(@v.O_2 View rootView) {
    int id;
    missingId:
    {
      id = R.id.D0;
      AppCompatTextView code = (AppCompatTextView) m3.c_2.a(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.q1;
      AppCompatTextView description = (AppCompatTextView) m3.c_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.D4;
      // The included layout is taken as a plain View and then bound on its own, so its inner views
      // are checked by ErrorViewBinding, not here.
      View layoutFailLoad = m3.c_2.a(rootView, id);
      if (layoutFailLoad == null) {
        break missingId;
      }
      // A missing view inside the included layout throws from ErrorViewBinding.bind with that
      // layout's id. Lookups after this line are then skipped.
      ErrorViewBinding binding_layoutFailLoad = ErrorViewBinding.bind(layoutFailLoad);

      id = R.id.U4;
      ProgressBar loader = (ProgressBar) m3.c_2.a(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.D7;
      LinearLayout refresh = (LinearLayout) m3.c_2.a(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.lb;
      AppCompatTextView url = (AppCompatTextView) m3.c_2.a(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a WebErrorView; any other type throws
      // ClassCastException.
      return new WebErrorBinding(
          (WebErrorView) rootView,
          code,
          description,
          binding_layoutFailLoad,
          loader,
          refresh,
          url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
