/*
 * Binds the ai_search_result layout to typed fields so callers can reach its views without
 * repeated lookups. The inflate overloads build the view tree from that layout resource and hand
 * its root to bind. bind finds twenty-eight child views by id and passes them, with the root, to
 * the constructor. Every field is final and set once, so a binding stays tied to the tree it was
 * built from. If any required child is absent, bind throws before an instance exists, so a caller
 * gets either every reference or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.cyrolia.search.widget.SearchRecommendView;
import com.talvaro.podcast.ui.cyrolia.search.widget.SearchSourceView;
import com.talvaro.podcast.widget.TypewriterView;

/**
 * Keeps no state beyond the view references. Nothing here changes the views; it only exposes them.
 */
public final class AiSearchResultBinding implements ViewBinding {
  /**
   * The layout's root view. bind casts it, so a root of any other type fails with
   * ClassCastException there, not here.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat aiSearchingContainer;

  @NonNull
  public final AppCompatTextView aiSearchingText;

  @NonNull
  public final LinearLayoutCompat answeringContainer;

  @NonNull
  public final FrameLayout copyButton;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final AppCompatImageView expandButton;

  @NonNull
  public final AppCompatTextView generateButton;

  @NonNull
  public final AppCompatTextView generateDescription;

  @NonNull
  public final AppCompatTextView generateTitle;

  @NonNull
  public final ConstraintLayout generateVoiceContainer;

  @NonNull
  public final AppCompatImageView iconAnswer;

  @NonNull
  public final AppCompatImageView iconEye;

  @NonNull
  public final AppCompatImageView iconStar;

  /**
   * The guidelines are bound like any other child. They must be present for bind to succeed, even
   * if no caller ever touches them.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View line;

  @NonNull
  public final SearchRecommendView recommendSearch;

  @NonNull
  public final FrameLayout refreshButton;

  @NonNull
  public final FrameLayout reportButton;

  /**
   * result and thinkText use the app's TypewriterView. bind checks only that a view of that class
   * exists under the id, not its content or state.
   */
  @NonNull
  public final TypewriterView result;

  @NonNull
  public final LinearLayoutCompat resultTitleContainer;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final LinearLayoutCompat searchButton;

  @NonNull
  public final SearchSourceView sourceContainer;

  @NonNull
  public final ConstraintLayout thinkContainer;

  @NonNull
  public final AppCompatTextView thinkStatusText;

  @NonNull
  public final TypewriterView thinkText;

  @NonNull
  public final AppCompatTextView title;

  public AiSearchResultBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat aiSearchingContainer, @NonNull AppCompatTextView aiSearchingText,
      @NonNull LinearLayoutCompat answeringContainer, @NonNull FrameLayout copyButton,
      @NonNull AppCompatTextView errorMessage, @NonNull AppCompatImageView expandButton,
      @NonNull AppCompatTextView generateButton, @NonNull AppCompatTextView generateDescription,
      @NonNull AppCompatTextView generateTitle,
      @NonNull ConstraintLayout generateVoiceContainer, @NonNull AppCompatImageView iconAnswer,
      @NonNull AppCompatImageView iconEye, @NonNull AppCompatImageView iconStar,
      @NonNull Guideline leftGuideline, @NonNull View leftLine, @NonNull View line,
      @NonNull SearchRecommendView recommendSearch, @NonNull FrameLayout refreshButton,
      @NonNull FrameLayout reportButton, @NonNull TypewriterView result,
      @NonNull LinearLayoutCompat resultTitleContainer, @NonNull Guideline rightGuideline,
      @NonNull LinearLayoutCompat searchButton, @NonNull SearchSourceView sourceContainer,
      @NonNull ConstraintLayout thinkContainer, @NonNull AppCompatTextView thinkStatusText,
      @NonNull TypewriterView thinkText, @NonNull AppCompatTextView title) {
    this.root = root;
    this.aiSearchingContainer = aiSearchingContainer;
    this.aiSearchingText = aiSearchingText;
    this.answeringContainer = answeringContainer;
    this.copyButton = copyButton;
    this.errorMessage = errorMessage;
    this.expandButton = expandButton;
    this.generateButton = generateButton;
    this.generateDescription = generateDescription;
    this.generateTitle = generateTitle;
    this.generateVoiceContainer = generateVoiceContainer;
    this.iconAnswer = iconAnswer;
    this.iconEye = iconEye;
    this.iconStar = iconStar;
    this.leftGuideline = leftGuideline;
    this.leftLine = leftLine;
    this.line = line;
    this.recommendSearch = recommendSearch;
    this.refreshButton = refreshButton;
    this.reportButton = reportButton;
    this.result = result;
    this.resultTitleContainer = resultTitleContainer;
    this.rightGuideline = rightGuideline;
    this.searchButton = searchButton;
    this.sourceContainer = sourceContainer;
    this.thinkContainer = thinkContainer;
    this.thinkStatusText = thinkStatusText;
    this.thinkText = thinkText;
    this.title = title;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type, so callers get
   * the concrete root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from the root's layout_
    // attributes. The caller must add the view to a parent that supplies them, or set them itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than parent. The
    // parent is still used to build layout params from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.ai_search_result, parent, false);
    // Attaching is done here by hand instead. With attachToParent true and parent null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    // bind runs after the optional addView. If a child is missing, bind throws even though the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, as long as its root is a ConstraintLayout.
   * ViewBindings.findChildViewById searches the views below rootView and returns null when
   * rootView is not a ViewGroup. In that case the first id in the list is reported as missing.
   */
  @NonNull
  public static AiSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below, with id still
    // naming the view that was not found. Leaving the block other than by the return happens only
    // through a break.
    missingId: {
      id = R.id.aiSearchingContainer;
      // The generic result is cast to the declared type when it is assigned. A view with this id
      // but a different class therefore throws ClassCastException and never reaches the null
      // check.
      LinearLayoutCompat aiSearchingContainer = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first miss. For example, if both copyButton and
      // title were absent, only copyButton's id would be reported.
      if (aiSearchingContainer == null) {
        break missingId;
      }

      id = R.id.aiSearchingText;
      AppCompatTextView aiSearchingText = ViewBindings.findChildViewById(rootView, id);
      if (aiSearchingText == null) {
        break missingId;
      }

      id = R.id.answeringContainer;
      LinearLayoutCompat answeringContainer = ViewBindings.findChildViewById(rootView, id);
      if (answeringContainer == null) {
        break missingId;
      }

      id = R.id.copyButton;
      FrameLayout copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.expandButton;
      AppCompatImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.generateButton;
      AppCompatTextView generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.generateDescription;
      AppCompatTextView generateDescription = ViewBindings.findChildViewById(rootView, id);
      if (generateDescription == null) {
        break missingId;
      }

      id = R.id.generateTitle;
      AppCompatTextView generateTitle = ViewBindings.findChildViewById(rootView, id);
      if (generateTitle == null) {
        break missingId;
      }

      id = R.id.generateVoiceContainer;
      ConstraintLayout generateVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (generateVoiceContainer == null) {
        break missingId;
      }

      id = R.id.iconAnswer;
      AppCompatImageView iconAnswer = ViewBindings.findChildViewById(rootView, id);
      if (iconAnswer == null) {
        break missingId;
      }

      id = R.id.iconEye;
      AppCompatImageView iconEye = ViewBindings.findChildViewById(rootView, id);
      if (iconEye == null) {
        break missingId;
      }

      id = R.id.iconStar;
      AppCompatImageView iconStar = ViewBindings.findChildViewById(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recommendSearch;
      SearchRecommendView recommendSearch = ViewBindings.findChildViewById(rootView, id);
      if (recommendSearch == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      FrameLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.reportButton;
      FrameLayout reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.result;
      // result keeps its field name as is; it is the id of one child view, not an outcome of bind.
      TypewriterView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultTitleContainer;
      LinearLayoutCompat resultTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleContainer == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.searchButton;
      LinearLayoutCompat searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.sourceContainer;
      SearchSourceView sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.thinkContainer;
      ConstraintLayout thinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (thinkContainer == null) {
        break missingId;
      }

      id = R.id.thinkStatusText;
      AppCompatTextView thinkStatusText = ViewBindings.findChildViewById(rootView, id);
      if (thinkStatusText == null) {
        break missingId;
      }

      id = R.id.thinkText;
      TypewriterView thinkText = ViewBindings.findChildViewById(rootView, id);
      if (thinkText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. The root cast comes last, so a root
      // that is not a ConstraintLayout fails only after every child was found.
      return new AiSearchResultBinding((ConstraintLayout) rootView, aiSearchingContainer,
          aiSearchingText, answeringContainer, copyButton, errorMessage, expandButton,
          generateButton, generateDescription, generateTitle, generateVoiceContainer, iconAnswer,
          iconEye, iconStar, leftGuideline, leftLine, line, recommendSearch, refreshButton,
          reportButton, result, resultTitleContainer, rightGuideline, searchButton, sourceContainer,
          thinkContainer, thinkStatusText, thinkText, title);
    }
    // getResourceName turns the int id into its package:type/entry form. For a missing
    // errorMessage, the entry part is id/errorMessage. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported at bind time, not later as a null field access, because every
    // field is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
