/*
 * Binds the voice configuration screen inside a root ConstraintLayout: text input layouts for
 * pitch, text to read, speed and voice, start and stop buttons, a loading indicator, a result text
 * and several voice detail texts. inflate creates the tree from layout R.layout.b and passes it to
 * bind, which resolves sixteen children in order and throws a NullPointerException naming the
 * first id that finds nothing. Four constructor parameters are stored under fields with different
 * names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
  * 音色配置页面
 */
public final class VoiceConfigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind requires the view at its id to be a LinearLayoutCompat or a subclass, else
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat configContainer;

  /**
   * 音调
   */
  @NonNull
  public final TextInputLayout pitchInput;

  /**
   * 文本输入
   */
  @NonNull
  public final TextInputLayout readMessageInput;

  /**
   * 语速
   */
  @NonNull
  public final TextInputLayout speedInput;

  /**
   * 音色选择
   */
  @NonNull
  public final TextInputLayout voiceInput;

  /**
   * 加载框
   */
  @NonNull
  public final ProgressBar loadingView;

  /**
   * 结果
   */
  @NonNull
  public final AppCompatTextView resultText;

  @NonNull
  public final AppCompatTextView startButton;

  /**
   * Looked up under the same id constant that HomeBinding uses for its status bar placeholder.
   */
  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 停止
   */
  @NonNull
  public final AppCompatTextView stopButton;

  /**
   * Like configContainer, the view at its id must be a LinearLayoutCompat or subclass.
   */
  @NonNull
  public final LinearLayoutCompat titleContainer;

  @NonNull
  public final AppCompatTextView voiceLanguage;

  @NonNull
  public final AppCompatTextView voiceList;

  @NonNull
  public final AppCompatTextView voiceName;

  @NonNull
  public final AppCompatTextView voiceStyle;

  /**
   * 音色类型
   */
  @NonNull
  public final AppCompatTextView voiceType;

  /**
   * etPitch, etReadMessage, etSpeed and etVoice go to pitchInput, readMessageInput, speedInput and
   * voiceInput in that order; four TextInputLayout parameters in a row mean a swapped argument
   * compiles but binds the wrong fields.
   */
  public VoiceConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat configContainer, @NonNull TextInputLayout etPitch,
      @NonNull TextInputLayout etReadMessage, @NonNull TextInputLayout etSpeed,
      @NonNull TextInputLayout etVoice, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView resultText, @NonNull AppCompatTextView startButton,
      @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull AppCompatTextView stopButton,
      @NonNull LinearLayoutCompat titleContainer, @NonNull AppCompatTextView voiceLanguage,
      @NonNull AppCompatTextView voiceList, @NonNull AppCompatTextView voiceName,
      @NonNull AppCompatTextView voiceStyle, @NonNull AppCompatTextView voiceType) {
    this.rootView = rootView;
    this.configContainer = configContainer;
    this.pitchInput = etPitch;
    this.readMessageInput = etReadMessage;
    this.speedInput = etSpeed;
    this.voiceInput = etVoice;
    this.loadingView = loadingView;
    this.resultText = resultText;
    this.startButton = startButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.stopButton = stopButton;
    this.titleContainer = titleContainer;
    this.voiceLanguage = voiceLanguage;
    this.voiceList = voiceList;
    this.voiceName = voiceName;
    this.voiceStyle = voiceStyle;
    this.voiceType = voiceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters only; attachToParent is handled below.
    View root = inflater.inflate(R.layout.b, parent, false);
    // addView runs once, after inflation; attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceConfigBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Any null lookup jumps to the code after this block with id set to the failing id.
    missingId: {
      id = R.id.J0;
      LinearLayoutCompat configContainer = ViewBindings.findChildViewById(rootView, id);
      if (configContainer == null) {
        break missingId;
      }

      // The four TextInputLayout lookups run in the order pitch, text, speed, voice; if both the
      // speed and the voice ids were absent, only the speed id would appear in the exception.
      id = R.id.Z1;
      TextInputLayout pitchInput = ViewBindings.findChildViewById(rootView, id);
      if (pitchInput == null) {
        break missingId;
      }

      id = R.id.a2;
      TextInputLayout readMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (readMessageInput == null) {
        break missingId;
      }

      id = R.id.b2;
      TextInputLayout speedInput = ViewBindings.findChildViewById(rootView, id);
      if (speedInput == null) {
        break missingId;
      }

      id = R.id.c2;
      TextInputLayout voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      // The lookup searches descendants only, so a ProgressBar subclass at this id also satisfies
      // the cast.
      id = R.id.a5;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.N7;
      AppCompatTextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.N8;
      AppCompatTextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // A view of another class at this id throws ClassCastException at the assignment.
      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.e9;
      AppCompatTextView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.Ea;
      LinearLayoutCompat titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.Fb;
      AppCompatTextView voiceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguage == null) {
        break missingId;
      }

      id = R.id.Gb;
      AppCompatTextView voiceList = ViewBindings.findChildViewById(rootView, id);
      if (voiceList == null) {
        break missingId;
      }

      id = R.id.Hb;
      AppCompatTextView voiceName = ViewBindings.findChildViewById(rootView, id);
      if (voiceName == null) {
        break missingId;
      }

      id = R.id.Jb;
      AppCompatTextView voiceStyle = ViewBindings.findChildViewById(rootView, id);
      if (voiceStyle == null) {
        break missingId;
      }

      // Last of the sixteen lookups; if only this fails, the message names its id.
      id = R.id.Nb;
      AppCompatTextView voiceType = ViewBindings.findChildViewById(rootView, id);
      if (voiceType == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws only after all
      // sixteen lookups succeed.
      return new VoiceConfigBinding((ConstraintLayout) rootView, configContainer, pitchInput,
          readMessageInput, speedInput, voiceInput, loadingView, resultText, startButton,
          statusBarPlaceholder, stopButton, titleContainer, voiceLanguage, voiceList, voiceName,
          voiceStyle, voiceType);
    }
    // Converts the failing numeric id to its resource name, or throws Resources.NotFoundException
    // if it has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
