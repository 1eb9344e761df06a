package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import m3.c_2;

/**
 * Holds the root and child views of the type_choice layout. Both radio buttons and their group are
 * bound separately.
 */
public final class TypeChoiceBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final AppCompatImageView closeButton;

  @v.O_2
  public final AppCompatRadioButton podcastButton;

  @v.O_2
  public final RadioGroup radioGroup;

  @v.O_2
  public final AppCompatRadioButton readerButton;

  @v.O_2
  public final AppCompatTextView submitButton;

  @v.O_2
  public final AppCompatTextView title;

  public TypeChoiceBinding(@v.O_2 ConstraintLayout rootView,
      @v.O_2 AppCompatImageView closeButton, @v.O_2 AppCompatRadioButton podcastButton,
      @v.O_2 RadioGroup radioGroup, @v.O_2 AppCompatRadioButton readerButton,
      @v.O_2 AppCompatTextView submitButton, @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.podcastButton = podcastButton;
    this.radioGroup = radioGroup;
    this.readerButton = readerButton;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static TypeChoiceBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static TypeChoiceBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value as the layout root
    // in both cases.
    View root = inflater.inflate(R.layout.type_choice, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static TypeChoiceBinding bind(@v.O_2 View rootView) {
    // Set before each lookup, so a break leaves the first missing view's id here for the message.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = c_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.podcast_button;
      AppCompatRadioButton podcastButton = c_2.a(rootView, id);
      if (podcastButton == null) {
        break missingId;
      }

      // The radio group is looked up after podcast_button. A layout missing both reports
      // podcast_button.
      id = R.id.radio_group;
      RadioGroup radioGroup = c_2.a(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reader_button;
      AppCompatRadioButton readerButton = c_2.a(rootView, id);
      if (readerButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppCompatTextView submitButton = c_2.a(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type makes this cast throw.
      return new TypeChoiceBinding((ConstraintLayout) rootView, closeButton, podcastButton,
          radioGroup, readerButton, submitButton, title);
    }
    // Resolves the id to its resource name so the error names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
