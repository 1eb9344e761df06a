/*
 * Binds the home screen's view tree: a root ConstraintLayout holding an app bar, a banner pager
 * with its point indicator, file-creation, import and my-file groups, a header, a RecyclerView, a
 * swipe-to-refresh container and a status bar placeholder. inflate builds the tree from the layout
 * resource R.layout.g0 and hands it to bind, which resolves twenty-three children in a fixed order
 * and throws on the first one it cannot find. The constructor only copies references, so the
 * fields are non-null only when the views passed to it are.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.PointIndicator;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.talvaro.podcast.widget.banner.BannerViewPager;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
  * 首页
 */
public final class HomeBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the constructor parameter appBarLayout; the field and the parameter have different
   * names but hold the same view.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * 轮播图指示器
   */
  @NonNull
  public final PointIndicator bannerIndicator;

  /**
   * 轮播图
   */
  @NonNull
  public final BannerViewPager banners;

  /**
   * Like the other image fields, bind accepts any AppCompatImageView or subclass at this field's
   * id and fails with ClassCastException for other classes.
   */
  @NonNull
  public final AppCompatImageView createAiFlagImg;

  @NonNull
  public final AppCompatImageView createFlagImg;

  @NonNull
  public final AppCompatImageView createManualImg;

  @NonNull
  public final AppCompatTextView createTitleText;

  /**
   * Declared as plain View, so bind accepts whatever class sits at its id without a cast failure;
   * importFileBg works the same way.
   */
  @NonNull
  public final View fileCreateBg;

  @NonNull
  public final AppCompatImageView fileCreateFlagImg;

  /**
   * 文件创建
   */
  @NonNull
  public final AppCompatImageView fileCreateImg;

  /**
   * Held as a ConstraintLayout, so the view at its id must be one, or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout fileCreateLayout;

  @NonNull
  public final AppCompatTextView fileCreateText;

  /**
   * Found by searching the root's descendants, so it need not be a direct child of the root.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * 导入文件
   */
  @NonNull
  public final View importFileBg;

  @NonNull
  public final AppCompatImageView importFileImg;

  /**
   * 导入文件布局
   */
  @NonNull
  public final ConstraintLayout importFileLayout;

  @NonNull
  public final AppCompatTextView importFileText;

  /**
   * 文件
   */
  @NonNull
  public final AppCompatImageView myFileImg;

  /**
   * 我的文件
   */
  @NonNull
  public final ConstraintLayout myFileLayout;

  /**
   * 我的文件
   */
  @NonNull
  public final AppCompatTextView myFileText;

  /**
   * Looked up across all of the root's descendants, so it is found whether or not it sits inside
   * swipeRefreshLayout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * VoiceConfigBinding looks up its status bar placeholder under the same id constant as this
   * field.
   */
  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 刷新组件
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes twenty-four views in the order bind finds them, root first; arguments match by position
   * only, so swapping two of the same type, such as two AppCompatImageView parameters, compiles
   * but binds the wrong views.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull PointIndicator bannerIndicator, @NonNull BannerViewPager banners,
      @NonNull AppCompatImageView createAiFlagImg, @NonNull AppCompatImageView createFlagImg,
      @NonNull AppCompatImageView createManualImg, @NonNull AppCompatTextView createTitleText,
      @NonNull View fileCreateBg, @NonNull AppCompatImageView fileCreateFlagImg,
      @NonNull AppCompatImageView fileCreateImg, @NonNull ConstraintLayout fileCreateLayout,
      @NonNull AppCompatTextView fileCreateText, @NonNull ConstraintLayout headerLayout,
      @NonNull View importFileBg, @NonNull AppCompatImageView importFileImg,
      @NonNull ConstraintLayout importFileLayout, @NonNull AppCompatTextView importFileText,
      @NonNull AppCompatImageView myFileImg, @NonNull ConstraintLayout myFileLayout,
      @NonNull AppCompatTextView myFileText, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    // Fields are final and set once here; the binding never queries the tree again, so a view
    // later replaced in the hierarchy is not reflected.
    this.rootView = rootView;
    this.appBar = appBarLayout;
    this.bannerIndicator = bannerIndicator;
    this.banners = banners;
    this.createAiFlagImg = createAiFlagImg;
    this.createFlagImg = createFlagImg;
    this.createManualImg = createManualImg;
    this.createTitleText = createTitleText;
    this.fileCreateBg = fileCreateBg;
    this.fileCreateFlagImg = fileCreateFlagImg;
    this.fileCreateImg = fileCreateImg;
    this.fileCreateLayout = fileCreateLayout;
    this.fileCreateText = fileCreateText;
    this.headerLayout = headerLayout;
    this.importFileBg = importFileBg;
    this.importFileImg = importFileImg;
    this.importFileLayout = importFileLayout;
    this.importFileText = importFileText;
    this.myFileImg = myFileImg;
    this.myFileLayout = myFileLayout;
    this.myFileText = myFileText;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the narrower ConstraintLayout type, which the covariant override of
   * ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout parameters from the root element's
    // layout_ attributes, so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets its layout parameters be generated without
    // adding the view yet.
    View root = inflater.inflate(R.layout.g0, parent, false);
    // addView runs only after inflation so the root is attached exactly once; with attachToParent
    // true, a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block reports exactly that id; reaching the return inside means all
    // lookups succeeded.
    missingId: {
      id = R.id.D;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches; the generic result is cast to the declared type, so
      // a view of another class at this id throws ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.d0;
      PointIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.e0;
      BannerViewPager banners = ViewBindings.findChildViewById(rootView, id);
      if (banners == null) {
        break missingId;
      }

      id = R.id.U0;
      AppCompatImageView createAiFlagImg = ViewBindings.findChildViewById(rootView, id);
      if (createAiFlagImg == null) {
        break missingId;
      }

      id = R.id.Z0;
      AppCompatImageView createFlagImg = ViewBindings.findChildViewById(rootView, id);
      if (createFlagImg == null) {
        break missingId;
      }

      id = R.id.a1;
      AppCompatImageView createManualImg = ViewBindings.findChildViewById(rootView, id);
      if (createManualImg == null) {
        break missingId;
      }

      id = R.id.e1;
      AppCompatTextView createTitleText = ViewBindings.findChildViewById(rootView, id);
      if (createTitleText == null) {
        break missingId;
      }

      id = R.id.g2;
      // Requested as plain View, so no class check happens for this id.
      View fileCreateBg = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateBg == null) {
        break missingId;
      }

      id = R.id.h2;
      AppCompatImageView fileCreateFlagImg = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateFlagImg == null) {
        break missingId;
      }

      id = R.id.i2;
      AppCompatImageView fileCreateImg = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateImg == null) {
        break missingId;
      }

      id = R.id.j2;
      ConstraintLayout fileCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateLayout == null) {
        break missingId;
      }

      id = R.id.k2;
      AppCompatTextView fileCreateText = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateText == null) {
        break missingId;
      }

      id = R.id.a3;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.P3;
      View importFileBg = ViewBindings.findChildViewById(rootView, id);
      if (importFileBg == null) {
        break missingId;
      }

      id = R.id.Q3;
      AppCompatImageView importFileImg = ViewBindings.findChildViewById(rootView, id);
      if (importFileImg == null) {
        break missingId;
      }

      id = R.id.R3;
      ConstraintLayout importFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (importFileLayout == null) {
        break missingId;
      }

      id = R.id.S3;
      AppCompatTextView importFileText = ViewBindings.findChildViewById(rootView, id);
      if (importFileText == null) {
        break missingId;
      }

      id = R.id.M5;
      AppCompatImageView myFileImg = ViewBindings.findChildViewById(rootView, id);
      if (myFileImg == null) {
        break missingId;
      }

      id = R.id.N5;
      ConstraintLayout myFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFileLayout == null) {
        break missingId;
      }

      id = R.id.O5;
      AppCompatTextView myFileText = ViewBindings.findChildViewById(rootView, id);
      if (myFileText == null) {
        break missingId;
      }

      // If several descendants shared this id, the first found in child order would be bound.
      id = R.id.z7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // Last lookup: if only this one fails, the exception names its id after twenty-two
      // successful lookups.
      id = R.id.G9;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is not type-checked before this point, so a root that is not a ConstraintLayout
      // passes every lookup and then throws ClassCastException here.
      return new HomeBinding((ConstraintLayout) rootView, appBar, bannerIndicator, banners,
          createAiFlagImg, createFlagImg, createManualImg, createTitleText, fileCreateBg,
          fileCreateFlagImg, fileCreateImg, fileCreateLayout, fileCreateText, headerLayout,
          importFileBg, importFileImg, importFileLayout, importFileText, myFileImg, myFileLayout,
          myFileText, recyclerView, statusBarPlaceholder, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and no partly built binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
