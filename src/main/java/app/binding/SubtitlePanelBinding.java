/*
 * Binds a large view tree from R.layout.r1 and keeps twenty-seven final references into it: the
 * root plus twenty-six children found by ID. inflate creates the tree and passes it to bind. bind
 * can also be used on a tree inflated elsewhere. bind checks the children one at a time in a fixed
 * order, and the first absent ID ends the search with an exception that names it. The constructor
 * only stores what bind found, so every field of a returned binding points into the same tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.PodcastCircleUserView;
import com.talvaro.podcast.widget.MarqueeTextView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class SubtitlePanelBinding implements ViewBinding {
  /**
   * The whole tree. It is distinct from functionFileLayout and subtitlePlayerContainer, which are
   * ConstraintLayout children found by ID beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fileKnowledgeLayout;

  @NonNull
  public final LottieAnimationView fileKnowledgeLottieView;

  @NonNull
  public final AppCompatTextView fileKnowledgeText;

  @NonNull
  public final ProgressBar fileLoading;

  @NonNull
  public final AppCompatImageView filePlay;

  @NonNull
  public final AppCompatImageView filePlaybackSpeed;

  @NonNull
  public final AppCompatImageView fileSubtitlePosition;

  @NonNull
  public final AppCompatImageView fileVoice;

  @NonNull
  public final ConstraintLayout functionFileLayout;

  @NonNull
  public final PodcastCircleUserView podcastCircleUserLayout;

  @NonNull
  public final AppCompatImageView subtitleBack;

  /**
   * Typed as Space, so the view with ID o9 must be a Space or a subclass, or bind fails on the
   * cast.
   */
  @NonNull
  public final Space subtitleBottomSpace;

  @NonNull
  public final AppCompatTextView subtitleContentView;

  @NonNull
  public final AppCompatTextView subtitleDescription;

  @NonNull
  public final AppCompatImageView subtitleEditButton;

  @NonNull
  public final AppCompatTextView subtitleEndTime;

  /**
   * Declared as plain View, so any view class with ID t9 passes. The same holds for
   * subtitlePlayerBg and topBackground.
   */
  @NonNull
  public final View subtitleLine;

  @NonNull
  public final AppCompatImageView subtitleMore;

  @NonNull
  public final View subtitlePlayerBg;

  @NonNull
  public final ConstraintLayout subtitlePlayerContainer;

  /**
   * Found as a descendant like the rest. Views inside it are still reached directly through their
   * own fields, not through this one.
   */
  @NonNull
  public final NestedScrollView subtitleScrollView;

  @NonNull
  public final SeekBar subtitleSeekBar;

  @NonNull
  public final AppCompatTextView subtitleStartTime;

  @NonNull
  public final StatusBarPlaceholder subtitleStatusBar;

  @NonNull
  public final MarqueeTextView subtitleTitle;

  @NonNull
  public final View topBackground;

  public SubtitlePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fileKnowledgeLayout,
      @NonNull LottieAnimationView fileKnowledgeLottieView,
      @NonNull AppCompatTextView fileKnowledgeText, @NonNull ProgressBar fileLoading,
      @NonNull AppCompatImageView filePlay, @NonNull AppCompatImageView filePlaybackSpeed,
      @NonNull AppCompatImageView fileSubtitlePosition, @NonNull AppCompatImageView fileVoice,
      @NonNull ConstraintLayout functionFileLayout,
      @NonNull PodcastCircleUserView podcastCircleUserLayout,
      @NonNull AppCompatImageView subtitleBack, @NonNull Space subtitleBottomSpace,
      @NonNull AppCompatTextView subtitleContentView,
      @NonNull AppCompatTextView subtitleDescription,
      @NonNull AppCompatImageView subtitleEditButton,
      @NonNull AppCompatTextView subtitleEndTime, @NonNull View subtitleLine,
      @NonNull AppCompatImageView subtitleMore, @NonNull View subtitlePlayerBg,
      @NonNull ConstraintLayout subtitlePlayerContainer,
      @NonNull NestedScrollView subtitleScrollView, @NonNull SeekBar subtitleSeekBar,
      @NonNull AppCompatTextView subtitleStartTime,
      @NonNull StatusBarPlaceholder subtitleStatusBar, @NonNull MarqueeTextView subtitleTitle,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.fileKnowledgeLayout = fileKnowledgeLayout;
    this.fileKnowledgeLottieView = fileKnowledgeLottieView;
    this.fileKnowledgeText = fileKnowledgeText;
    this.fileLoading = fileLoading;
    this.filePlay = filePlay;
    this.filePlaybackSpeed = filePlaybackSpeed;
    this.fileSubtitlePosition = fileSubtitlePosition;
    this.fileVoice = fileVoice;
    this.functionFileLayout = functionFileLayout;
    this.podcastCircleUserLayout = podcastCircleUserLayout;
    this.subtitleBack = subtitleBack;
    this.subtitleBottomSpace = subtitleBottomSpace;
    this.subtitleContentView = subtitleContentView;
    this.subtitleDescription = subtitleDescription;
    this.subtitleEditButton = subtitleEditButton;
    this.subtitleEndTime = subtitleEndTime;
    this.subtitleLine = subtitleLine;
    this.subtitleMore = subtitleMore;
    this.subtitlePlayerBg = subtitlePlayerBg;
    this.subtitlePlayerContainer = subtitlePlayerContainer;
    this.subtitleScrollView = subtitleScrollView;
    this.subtitleSeekBar = subtitleSeekBar;
    this.subtitleStartTime = subtitleStartTime;
    this.subtitleStatusBar = subtitleStatusBar;
    this.subtitleTitle = subtitleTitle;
    this.topBackground = topBackground;
  }

  /**
   * Returns the top of the tree. A host adds this view to show the panel, and every other field is
   * a descendant of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitlePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot build layout parameters for the root, and its own
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitlePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters while attachToRoot
    // stays false. Attaching is done by hand so bind always gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.r1, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException. The root is
    // added before binding, so it stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces to the caller of inflate as well.
    return bind(root);
  }

  @NonNull
  public static SubtitlePanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each failed check breaks out of this labelled block to the throw. Only a full pass reaches
    // the return, and nothing else leaves the block.
    missingId: {
      id = R.id.l2;
      // The search covers only descendants of rootView, never rootView itself. The declared
      // LinearLayout type acts as a cast, so a view with this ID but another class throws
      // ClassCastException instead of the missing-view error.
      LinearLayout fileKnowledgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileKnowledgeLayout == null) {
        break missingId;
      }

      id = R.id.m2;
      // The view with ID m2 must be a LottieAnimationView or a subclass, so this binding depends
      // on the Lottie library being present at runtime.
      LottieAnimationView fileKnowledgeLottieView = ViewBindings.findChildViewById(rootView, id);
      if (fileKnowledgeLottieView == null) {
        break missingId;
      }

      id = R.id.n2;
      AppCompatTextView fileKnowledgeText = ViewBindings.findChildViewById(rootView, id);
      if (fileKnowledgeText == null) {
        break missingId;
      }

      id = R.id.o2;
      ProgressBar fileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fileLoading == null) {
        break missingId;
      }

      id = R.id.q2;
      AppCompatImageView filePlay = ViewBindings.findChildViewById(rootView, id);
      if (filePlay == null) {
        break missingId;
      }

      id = R.id.r2;
      AppCompatImageView filePlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (filePlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.u2;
      AppCompatImageView fileSubtitlePosition = ViewBindings.findChildViewById(rootView, id);
      if (fileSubtitlePosition == null) {
        break missingId;
      }

      id = R.id.w2;
      AppCompatImageView fileVoice = ViewBindings.findChildViewById(rootView, id);
      if (fileVoice == null) {
        break missingId;
      }

      id = R.id.C2;
      // A nested ConstraintLayout found by ID. It is unrelated to the root cast at the end and is
      // checked like any other child.
      ConstraintLayout functionFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionFileLayout == null) {
        break missingId;
      }

      id = R.id.W6;
      // Typed as PodcastCircleUserView, so a view with ID W6 of any other class fails on the cast
      // here.
      PodcastCircleUserView podcastCircleUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (podcastCircleUserLayout == null) {
        break missingId;
      }

      id = R.id.n9;
      AppCompatImageView subtitleBack = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBack == null) {
        break missingId;
      }

      id = R.id.o9;
      Space subtitleBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBottomSpace == null) {
        break missingId;
      }

      id = R.id.p9;
      AppCompatTextView subtitleContentView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContentView == null) {
        break missingId;
      }

      id = R.id.q9;
      AppCompatTextView subtitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDescription == null) {
        break missingId;
      }

      id = R.id.r9;
      AppCompatImageView subtitleEditButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEditButton == null) {
        break missingId;
      }

      id = R.id.s9;
      AppCompatTextView subtitleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEndTime == null) {
        break missingId;
      }

      id = R.id.t9;
      View subtitleLine = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLine == null) {
        break missingId;
      }

      id = R.id.u9;
      AppCompatImageView subtitleMore = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMore == null) {
        break missingId;
      }

      id = R.id.v9;
      View subtitlePlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePlayerBg == null) {
        break missingId;
      }

      id = R.id.w9;
      ConstraintLayout subtitlePlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePlayerContainer == null) {
        break missingId;
      }

      id = R.id.x9;
      // Must be a NestedScrollView or a subclass. The cast fails before later lookups such as y9
      // are tried.
      NestedScrollView subtitleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleScrollView == null) {
        break missingId;
      }

      id = R.id.y9;
      // Declared as SeekBar, so a plain ProgressBar with this ID would fail the cast even though
      // SeekBar extends ProgressBar.
      SeekBar subtitleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSeekBar == null) {
        break missingId;
      }

      id = R.id.z9;
      AppCompatTextView subtitleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStartTime == null) {
        break missingId;
      }

      id = R.id.A9;
      StatusBarPlaceholder subtitleStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStatusBar == null) {
        break missingId;
      }

      id = R.id.B9;
      // Requires a MarqueeTextView. An ordinary text view with ID B9 throws ClassCastException at
      // this step.
      MarqueeTextView subtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTitle == null) {
        break missingId;
      }

      id = R.id.La;
      // Last of the twenty-six checks, and typed as plain View, so only a missing La can stop the
      // binding here.
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type therefore yields the missing-view error if any child is absent, and
      // ClassCastException only when all are present.
      return new SubtitlePanelBinding((ConstraintLayout) rootView, fileKnowledgeLayout,
          fileKnowledgeLottieView, fileKnowledgeText, fileLoading, filePlay, filePlaybackSpeed,
          fileSubtitlePosition, fileVoice, functionFileLayout, podcastCircleUserLayout, subtitleBack,
          subtitleBottomSpace, subtitleContentView, subtitleDescription, subtitleEditButton,
          subtitleEndTime, subtitleLine, subtitleMore, subtitlePlayerBg, subtitlePlayerContainer,
          subtitleScrollView, subtitleSeekBar, subtitleStartTime, subtitleStatusBar, subtitleTitle,
          topBackground);
    }
    // getResourceName returns the full package:type/entry name of the failed ID. Because checks
    // run in order, if both l2 and La are absent, only l2 is named, and La shows up only after l2
    // is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
