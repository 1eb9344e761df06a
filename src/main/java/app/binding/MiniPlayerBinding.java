/*
 * Wraps one inflated view tree and keeps twelve final view references into it, so callers reach
 * its children without repeated lookups. inflate builds the tree from R.layout.n and hands it
 * straight to bind. bind can also be called alone on a tree inflated elsewhere. bind finds each
 * child by ID in a fixed order, stops at the first one absent and names it, and builds the binding
 * only once all are found. The fields are set once in the constructor, so a binding always points
 * into the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.widget.BottomNavigationLayout;
import com.talvaro.podcast.ui.widget.DisableScrollViewPager;
import com.talvaro.podcast.widget.FollowingFingerGroup;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MiniPlayerBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the same object as container, because bind passes the cast root
   * for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationLayout bottomNavigationLayout;

  @NonNull
  public final View buttonBackground;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final CircleImageView compactPoster;

  /**
   * Not a separate child: bind sets it to the root view itself, so anything done to it is done to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FollowingFingerGroup followFingerGroup;

  @NonNull
  public final View followFingerGroupBackground;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final DisableScrollViewPager viewPager;

  public MiniPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationLayout bottomNavigationLayout,
      @NonNull View buttonBackground, @NonNull AppCompatImageView closeButton,
      @NonNull CircleImageView compactPoster, @NonNull ConstraintLayout container,
      @NonNull FollowingFingerGroup followFingerGroup,
      @NonNull View followFingerGroupBackground, @NonNull ProgressBar loadingView,
      @NonNull AppCompatImageView playButton, @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull DisableScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.buttonBackground = buttonBackground;
    this.closeButton = closeButton;
    this.compactPoster = compactPoster;
    this.container = container;
    this.followFingerGroup = followFingerGroup;
    this.followFingerGroupBackground = followFingerGroupBackground;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root so a host can attach or show the whole tree that the other fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout parameters from, so the
   * root element's own layout attributes are not applied.
   */
  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to build layout parameters, and attaching is done by
   * hand below. parent must be non-null whenever attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // A break from any check jumps past the return to the throw below. The block can only end by
    // returning or breaking.
    missingId: {
      id = R.id.k0;
      // The declared type acts as a cast. A view with the right ID but another class throws
      // ClassCastException, not the missing-view error.
      BottomNavigationLayout bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = R.id.o0;
      View buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.C0;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.F0;
      CircleImageView compactPoster = ViewBindings.findChildViewById(rootView, id);
      if (compactPoster == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, because the child search only covers
      // descendants. If the root is not a ConstraintLayout, this throws ClassCastException as soon
      // as the first four lookups succeed, and the other six never run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.y2;
      FollowingFingerGroup followFingerGroup = ViewBindings.findChildViewById(rootView, id);
      if (followFingerGroup == null) {
        break missingId;
      }

      id = R.id.z2;
      View followFingerGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (followFingerGroupBackground == null) {
        break missingId;
      }

      id = R.id.a5;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.J6;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.xb;
      DisableScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups find a view.
      return new MiniPlayerBinding((ConstraintLayout) rootView, bottomNavigationLayout,
          buttonBackground, closeButton, compactPoster, container, followFingerGroup,
          followFingerGroupBackground, loadingView, playButton, statusBarPlaceholder, viewPager);
    }
    // getResourceName gives the full package:type/entry name for the message. Because checks run
    // in order, if both k0 and xb are absent, only k0 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
