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

import m3.b_2;
import m3.c_2;
import v.O_2;
import v.Q_2;

/**
  * 音色配置页面
 */
public final class VoiceConfigBinding implements b_2 {
  /**
   * Cast from the inflated root in bind(), so the layout's top-level element must be a
   * ConstraintLayout.
   */
  @O_2
  public final ConstraintLayout rootView;

  @O_2
  public final LinearLayoutCompat configContainer;

  /**
   * 音调
   */
  @O_2
  public final TextInputLayout pitchInput;

  /**
   * 文本输入
   */
  @O_2
  public final TextInputLayout readMessageInput;

  /**
   * 语速
   */
  @O_2
  public final TextInputLayout speedInput;

  /**
   * 音色选择
   */
  @O_2
  public final TextInputLayout voiceInput;

  /**
   * 加载框
   */
  @O_2
  public final ProgressBar loadingView;

  /**
   * 结果
   */
  @O_2
  public final AppCompatTextView resultText;

  @O_2
  public final AppCompatTextView startButton;

  @O_2
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 停止
   */
  @O_2
  public final AppCompatTextView stopButton;

  @O_2
  public final LinearLayoutCompat titleContainer;

  @O_2
  public final AppCompatTextView voiceLanguage;

  @O_2
  public final AppCompatTextView voiceList;

  @O_2
  public final AppCompatTextView voiceName;

  @O_2
  public final AppCompatTextView voiceStyle;

  /**
   * 音色类型
   */
  @O_2
  public final AppCompatTextView voiceType;

  /**
   * The et-prefixed parameters map to the pitchInput, readMessageInput, speedInput and voiceInput
   * fields in that order; swapping arguments of the same TextInputLayout type compiles but binds
   * the wrong views.
   */
  public VoiceConfigBinding(@O_2 ConstraintLayout rootView,
      @O_2 LinearLayoutCompat configContainer, @O_2 TextInputLayout etPitch,
      @O_2 TextInputLayout etReadMessage, @O_2 TextInputLayout etSpeed,
      @O_2 TextInputLayout etVoice, @O_2 ProgressBar loadingView,
      @O_2 AppCompatTextView resultText, @O_2 AppCompatTextView startButton,
      @O_2 StatusBarPlaceholder statusBarPlaceholder, @O_2 AppCompatTextView stopButton,
      @O_2 LinearLayoutCompat titleContainer, @O_2 AppCompatTextView voiceLanguage,
      @O_2 AppCompatTextView voiceList, @O_2 AppCompatTextView voiceName,
      @O_2 AppCompatTextView voiceStyle, @O_2 AppCompatTextView voiceType) {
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
  @O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @O_2
  public static VoiceConfigBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static VoiceConfigBinding inflate(@O_2 LayoutInflater inflater,
      @Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below only when asked, so the returned root is always this
    // layout, never the parent.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static VoiceConfigBinding bind(@O_2 View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // All fifteen child views are required; the first null stops the search and the id set just
    // before it names the view in the exception.
    missingId: {
      id = R.id.J0;
      LinearLayoutCompat configContainer = c_2.a(rootView, id);
      if (configContainer == null) {
        break missingId;
      }

      // Four TextInputLayout ids follow in a row; they share a type, so only the id tells them
      // apart.
      id = R.id.Z1;
      TextInputLayout pitchInput = c_2.a(rootView, id);
      if (pitchInput == null) {
        break missingId;
      }

      id = R.id.a2;
      TextInputLayout readMessageInput = c_2.a(rootView, id);
      if (readMessageInput == null) {
        break missingId;
      }

      id = R.id.b2;
      TextInputLayout speedInput = c_2.a(rootView, id);
      if (speedInput == null) {
        break missingId;
      }

      id = R.id.c2;
      TextInputLayout voiceInput = c_2.a(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      id = R.id.a5;
      ProgressBar loadingView = c_2.a(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.N7;
      AppCompatTextView resultText = c_2.a(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.N8;
      AppCompatTextView startButton = c_2.a(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The same id is looked up in the list page and home layouts, so the status bar placeholder
      // keeps one name across layouts.
      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.e9;
      AppCompatTextView stopButton = c_2.a(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.Ea;
      LinearLayoutCompat titleContainer = c_2.a(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.Fb;
      AppCompatTextView voiceLanguage = c_2.a(rootView, id);
      if (voiceLanguage == null) {
        break missingId;
      }

      id = R.id.Gb;
      AppCompatTextView voiceList = c_2.a(rootView, id);
      if (voiceList == null) {
        break missingId;
      }

      id = R.id.Hb;
      AppCompatTextView voiceName = c_2.a(rootView, id);
      if (voiceName == null) {
        break missingId;
      }

      id = R.id.Jb;
      AppCompatTextView voiceStyle = c_2.a(rootView, id);
      if (voiceStyle == null) {
        break missingId;
      }

      id = R.id.Nb;
      AppCompatTextView voiceType = c_2.a(rootView, id);
      if (voiceType == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so a
      // misordered call still compiles.
      return new VoiceConfigBinding((ConstraintLayout) rootView, configContainer, pitchInput,
          readMessageInput, speedInput, voiceInput, loadingView, resultText, startButton,
          statusBarPlaceholder, stopButton, titleContainer, voiceLanguage, voiceList, voiceName,
          voiceStyle, voiceType);
    }
    // Reached only when a lookup broke out; id then holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
