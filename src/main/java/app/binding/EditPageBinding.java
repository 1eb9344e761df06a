/*
 * Holds typed references to the twenty-two child views of one edit screen layout, plus its
 * InterceptorConstraintLayout root, and implements the ViewBinding contract. Callers either
 * inflate the layout through one of the two inflate overloads or pass an existing view to bind.
 * Both paths end in bind, which looks up every child by resource id and fails fast on the first id
 * it cannot find. All fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.InterceptorConstraintLayout;
import com.talvaro.podcast.widget.StartPointSeekBar;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class EditPageBinding implements ViewBinding {
  /**
   * bind casts the passed view to this type, so a layout whose top-level element is another class
   * fails with a ClassCastException instead of the missing-id error.
   */
  @NonNull public final InterceptorConstraintLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final AppCompatImageView backButton;

  /**
   * Kept as a plain View because bind does no cast for this id, so any view class found at that id
   * is accepted.
   */
  @NonNull public final View composeButton;

  @NonNull public final AppCompatImageView composeIcon;

  @NonNull public final AppCompatTextView composeText;

  @NonNull public final AppCompatTextView editModeSubtitle;

  @NonNull public final ProgressBar generateLoading;

  @NonNull public final RecyclerView languageList;

  /**
   * Like composeButton, this view is not cast, so its layout element may be of any View class.
   */
  @NonNull public final View line;

  @NonNull public final AppCompatRadioButton radioButtonEdit;

  @NonNull public final AppCompatRadioButton radioButtonSkipEdit;

  @NonNull public final RadioGroup radioGroupEdit;

  @NonNull public final StartPointSeekBar seekBar;

  @NonNull public final AppCompatTextView seekBarEnd;

  @NonNull public final AppCompatTextView seekBarStart;

  @NonNull public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final AppCompatTextView textModeSubtitle;

  @NonNull public final AppCompatTextView title;

  @NonNull public final ViewPager2 viewPager2;

  @NonNull public final ShapeableImageView voiceCloneButton;

  @NonNull public final AppCompatTextView voiceSubtitle;

  public EditPageBinding(
      @NonNull InterceptorConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView backButton,
      @NonNull View composeButton,
      @NonNull AppCompatImageView composeIcon,
      @NonNull AppCompatTextView composeText,
      @NonNull AppCompatTextView editModeSubtitle,
      @NonNull ProgressBar generateLoading,
      @NonNull RecyclerView languageList,
      @NonNull View line,
      @NonNull AppCompatRadioButton radioButtonEdit,
      @NonNull AppCompatRadioButton radioButtonSkipEdit,
      @NonNull RadioGroup radioGroupEdit,
      @NonNull StartPointSeekBar seekBar,
      @NonNull AppCompatTextView seekBarEnd,
      @NonNull AppCompatTextView seekBarStart,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView textModeSubtitle,
      @NonNull AppCompatTextView title,
      @NonNull ViewPager2 viewPager2,
      @NonNull ShapeableImageView voiceCloneButton,
      @NonNull AppCompatTextView voiceSubtitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.composeButton = composeButton;
    this.composeIcon = composeIcon;
    this.composeText = composeText;
    this.editModeSubtitle = editModeSubtitle;
    this.generateLoading = generateLoading;
    this.languageList = languageList;
    this.line = line;
    this.radioButtonEdit = radioButtonEdit;
    this.radioButtonSkipEdit = radioButtonSkipEdit;
    this.radioGroupEdit = radioGroupEdit;
    this.seekBar = seekBar;
    this.seekBarEnd = seekBarEnd;
    this.seekBarStart = seekBarStart;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tabLayout = tabLayout;
    this.textModeSubtitle = textModeSubtitle;
    this.title = title;
    this.viewPager2 = viewPager2;
    this.voiceCloneButton = voiceCloneButton;
    this.voiceSubtitle = voiceSubtitle;
  }

  /**
   * Narrows the ViewBinding return type to the concrete root class, so callers get an
   * InterceptorConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public InterceptorConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the new root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without attaching. Attachment is done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.x0, parent, false);
    // With attachToParent true and a null parent this reaches parent.addView and throws
    // NullPointerException, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPageBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block acts as the single exit for every missing view; the only other way out of it
    // is the return at its end.
    missingId:
    {
      id = R.id.D;
      // findChildViewById searches below rootView, so each id only has to be unique inside this
      // layout.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.a0;
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.G0;
      View composeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeButton == null) {
        break missingId;
      }

      id = R.id.H0;
      AppCompatImageView composeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (composeIcon == null) {
        break missingId;
      }

      id = R.id.I0;
      AppCompatTextView composeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (composeText == null) {
        break missingId;
      }

      id = R.id.F1;
      AppCompatTextView editModeSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editModeSubtitle == null) {
        break missingId;
      }

      id = R.id.G2;
      ProgressBar generateLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (generateLoading == null) {
        break missingId;
      }

      id = R.id.C4;
      RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.K4;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.i7;
      AppCompatRadioButton radioButtonEdit = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEdit == null) {
        break missingId;
      }

      id = R.id.j7;
      AppCompatRadioButton radioButtonSkipEdit = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSkipEdit == null) {
        break missingId;
      }

      id = R.id.l7;
      RadioGroup radioGroupEdit = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupEdit == null) {
        break missingId;
      }

      id = R.id.n8;
      StartPointSeekBar seekBar = (StartPointSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.p8;
      AppCompatTextView seekBarEnd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarEnd == null) {
        break missingId;
      }

      id = R.id.q8;
      AppCompatTextView seekBarStart = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarStart == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.I9;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.V9;
      AppCompatTextView textModeSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textModeSubtitle == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yb;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.Bb;
      ShapeableImageView voiceCloneButton = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (voiceCloneButton == null) {
        break missingId;
      }

      id = R.id.Kb;
      AppCompatTextView voiceSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceSubtitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view.
      return new EditPageBinding(
          (InterceptorConstraintLayout) rootView,
          appBarLayout,
          backButton,
          composeButton,
          composeIcon,
          composeText,
          editModeSubtitle,
          generateLoading,
          languageList,
          line,
          radioButtonEdit,
          radioButtonSkipEdit,
          radioGroupEdit,
          seekBar,
          seekBarEnd,
          seekBarStart,
          statusBarPlaceholder,
          tabLayout,
          textModeSubtitle,
          title,
          viewPager2,
          voiceCloneButton,
          voiceSubtitle);
    }
    // Example: if the layout lacks the view with R.id.a0, the block is left at the second lookup
    // with id equal to R.id.a0. getResourceName turns that id into its full package:type/entry
    // name for the message, and the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
