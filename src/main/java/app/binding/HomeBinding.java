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

import m3.b_2;
import m3.c_2;
import v.O_2;
import v.Q_2;

/**
  * 首页
 */
public final class HomeBinding implements b_2 {
  /**
   * The inflated layout's root; bind() casts to ConstraintLayout, so changing the root element
   * type breaks binding at run time.
   */
  @O_2
  public final ConstraintLayout rootView;

  @O_2
  public final AppBarLayout appBar;

  /**
   * 轮播图指示器
   */
  @O_2
  public final PointIndicator bannerIndicator;

  /**
   * 轮播图
   */
  @O_2
  public final BannerViewPager banners;

  /**
   * None of these views are optional: a layout variant lacking any one of them makes bind() throw.
   */
  @O_2
  public final AppCompatImageView createAiFlagImg;

  @O_2
  public final AppCompatImageView createFlagImg;

  @O_2
  public final AppCompatImageView createManualImg;

  @O_2
  public final AppCompatTextView createTitleText;

  /**
   * Plain View lookup, so any view type is accepted under this id.
   */
  @O_2
  public final View fileCreateBg;

  @O_2
  public final AppCompatImageView fileCreateFlagImg;

  /**
   * 文件创建
   */
  @O_2
  public final AppCompatImageView fileCreateImg;

  @O_2
  public final ConstraintLayout fileCreateLayout;

  @O_2
  public final AppCompatTextView fileCreateText;

  @O_2
  public final ConstraintLayout headerLayout;

  /**
   * 导入文件
   */
  @O_2
  public final View importFileBg;

  @O_2
  public final AppCompatImageView importFileImg;

  /**
   * 导入文件布局
   */
  @O_2
  public final ConstraintLayout importFileLayout;

  @O_2
  public final AppCompatTextView importFileText;

  /**
   * 文件
   */
  @O_2
  public final AppCompatImageView myFileImg;

  /**
   * 我的文件
   */
  @O_2
  public final ConstraintLayout myFileLayout;

  /**
   * 我的文件
   */
  @O_2
  public final AppCompatTextView myFileText;

  @O_2
  public final RecyclerView recyclerView;

  @O_2
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 刷新组件
   */
  @O_2
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Twenty-four views, many of the same type; they are passed in the same order the fields are
   * declared, and a swap of same-typed arguments is not caught by the compiler.
   */
  public HomeBinding(@O_2 ConstraintLayout rootView, @O_2 AppBarLayout appBarLayout,
      @O_2 PointIndicator bannerIndicator, @O_2 BannerViewPager banners,
      @O_2 AppCompatImageView createAiFlagImg, @O_2 AppCompatImageView createFlagImg,
      @O_2 AppCompatImageView createManualImg, @O_2 AppCompatTextView createTitleText,
      @O_2 View fileCreateBg, @O_2 AppCompatImageView fileCreateFlagImg,
      @O_2 AppCompatImageView fileCreateImg, @O_2 ConstraintLayout fileCreateLayout,
      @O_2 AppCompatTextView fileCreateText, @O_2 ConstraintLayout headerLayout,
      @O_2 View importFileBg, @O_2 AppCompatImageView importFileImg,
      @O_2 ConstraintLayout importFileLayout, @O_2 AppCompatTextView importFileText,
      @O_2 AppCompatImageView myFileImg, @O_2 ConstraintLayout myFileLayout,
      @O_2 AppCompatTextView myFileText, @O_2 RecyclerView recyclerView,
      @O_2 StatusBarPlaceholder statusBarPlaceholder,
      @O_2 SwipeRefreshLayout swipeRefreshLayout) {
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

  @Override
  @O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @O_2
  public static HomeBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static HomeBinding inflate(@O_2 LayoutInflater inflater, @Q_2 ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached from parent so this root, not parent, is what bind() receives; parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.g0, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static HomeBinding bind(@O_2 View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Checks run in field order; with several views missing, only the first, starting from the app
    // bar, is reported.
    missingId: {
      // The app bar, recycler view, status bar placeholder and refresh ids are shared with the
      // list page layout, so renaming one affects both bindings.
      id = R.id.D;
      AppBarLayout appBar = c_2.a(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.d0;
      PointIndicator bannerIndicator = c_2.a(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.e0;
      BannerViewPager banners = c_2.a(rootView, id);
      if (banners == null) {
        break missingId;
      }

      id = R.id.U0;
      AppCompatImageView createAiFlagImg = c_2.a(rootView, id);
      if (createAiFlagImg == null) {
        break missingId;
      }

      id = R.id.Z0;
      AppCompatImageView createFlagImg = c_2.a(rootView, id);
      if (createFlagImg == null) {
        break missingId;
      }

      id = R.id.a1;
      AppCompatImageView createManualImg = c_2.a(rootView, id);
      if (createManualImg == null) {
        break missingId;
      }

      id = R.id.e1;
      AppCompatTextView createTitleText = c_2.a(rootView, id);
      if (createTitleText == null) {
        break missingId;
      }

      id = R.id.g2;
      View fileCreateBg = c_2.a(rootView, id);
      if (fileCreateBg == null) {
        break missingId;
      }

      id = R.id.h2;
      AppCompatImageView fileCreateFlagImg = c_2.a(rootView, id);
      if (fileCreateFlagImg == null) {
        break missingId;
      }

      id = R.id.i2;
      AppCompatImageView fileCreateImg = c_2.a(rootView, id);
      if (fileCreateImg == null) {
        break missingId;
      }

      id = R.id.j2;
      ConstraintLayout fileCreateLayout = c_2.a(rootView, id);
      if (fileCreateLayout == null) {
        break missingId;
      }

      id = R.id.k2;
      AppCompatTextView fileCreateText = c_2.a(rootView, id);
      if (fileCreateText == null) {
        break missingId;
      }

      // The header layout is fetched as a sibling lookup from the root like every other view, not
      // from within its own subtree.
      id = R.id.a3;
      ConstraintLayout headerLayout = c_2.a(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.P3;
      View importFileBg = c_2.a(rootView, id);
      if (importFileBg == null) {
        break missingId;
      }

      id = R.id.Q3;
      AppCompatImageView importFileImg = c_2.a(rootView, id);
      if (importFileImg == null) {
        break missingId;
      }

      id = R.id.R3;
      ConstraintLayout importFileLayout = c_2.a(rootView, id);
      if (importFileLayout == null) {
        break missingId;
      }

      id = R.id.S3;
      AppCompatTextView importFileText = c_2.a(rootView, id);
      if (importFileText == null) {
        break missingId;
      }

      id = R.id.M5;
      AppCompatImageView myFileImg = c_2.a(rootView, id);
      if (myFileImg == null) {
        break missingId;
      }

      id = R.id.N5;
      ConstraintLayout myFileLayout = c_2.a(rootView, id);
      if (myFileLayout == null) {
        break missingId;
      }

      id = R.id.O5;
      AppCompatTextView myFileText = c_2.a(rootView, id);
      if (myFileText == null) {
        break missingId;
      }

      id = R.id.z7;
      RecyclerView recyclerView = c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.G9;
      SwipeRefreshLayout swipeRefreshLayout = c_2.a(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // rather than the missing-view exception.
      return new HomeBinding((ConstraintLayout) rootView, appBar, bannerIndicator, banners,
          createAiFlagImg, createFlagImg, createManualImg, createTitleText, fileCreateBg,
          fileCreateFlagImg, fileCreateImg, fileCreateLayout, fileCreateText, headerLayout,
          importFileBg, importFileImg, importFileLayout, importFileText, myFileImg, myFileLayout,
          myFileText, recyclerView, statusBarPlaceholder, swipeRefreshLayout);
    }
    // The resource name is built only on failure and names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
