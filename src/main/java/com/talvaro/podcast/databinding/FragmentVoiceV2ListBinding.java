/*
 * Binds the multi-voice page, which holds the voice lists, their count, a placeholder, a status
 * view and the compose and clone buttons. inflate builds the layout detached, attaches it when
 * asked, and then calls bind. Unlike the labeled-block style, bind walks an array of ids, stores
 * each view it finds in a matching slot, and throws a NullPointerException at the first missing
 * one. The constructor then receives each slot cast to its field type, so the id array and the
 * cast order must stay aligned.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusView;

/**
 * Binds R.layout.fragment_voice_v2_list, the multi-voice page of ui.cyrolia.VoiceV2ListFragment.
 */
public final class FragmentVoiceV2ListBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind needs no cast of the root and accepts any root view type.
   */
  @NonNull private final View rootView;
  @NonNull public final AppCompatImageView backButton;
  @NonNull public final AppCompatTextView composeButton;
  @NonNull public final View generateLoading;
  @NonNull public final LinearLayoutCompat selectVoicePlaceholder;
  @NonNull public final RecyclerView selectVoiceRecyclerView;
  @NonNull public final StatusView statusView;
  @NonNull public final AppCompatTextView voiceCloneButton;
  @NonNull public final AppCompatTextView voiceCount;
  @NonNull public final RecyclerView voiceRecyclerView;

  /**
   * Arguments come in the same order as the ids array in bind; each one is stored unchanged.
   */
  private FragmentVoiceV2ListBinding(View rootView, AppCompatImageView backButton, AppCompatTextView composeButton,
      View generateLoading, LinearLayoutCompat selectVoicePlaceholder, RecyclerView selectVoiceRecyclerView,
      StatusView statusView, AppCompatTextView voiceCloneButton, AppCompatTextView voiceCount,
      RecyclerView voiceRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.composeButton = composeButton;
    this.generateLoading = generateLoading;
    this.selectVoicePlaceholder = selectVoicePlaceholder;
    this.selectVoiceRecyclerView = selectVoiceRecyclerView;
    this.statusView = statusView;
    this.voiceCloneButton = voiceCloneButton;
    this.voiceCount = voiceCount;
    this.voiceRecyclerView = voiceRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceV2ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned, not parent, because attachment is done by hand below. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_voice_v2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceV2ListBinding bind(@NonNull View rootView) {
    // The position of each id is fixed: views[i] is later cast to the type of the i-th constructor
    // argument, for example ids[5] to StatusView.
    int[] ids = {R.id.backButton, R.id.composeButton, R.id.generateLoading, R.id.selectVoicePlaceholder,
        R.id.selectVoiceRecyclerView, R.id.statusView, R.id.voiceCloneButton, R.id.voiceCount,
        R.id.voiceRecyclerView};
    View[] views = new View[ids.length];
    // Stops at the first missing view; later ids are not looked up once one fails.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // ids[i] is the id that failed, so the message names exactly that view's resource.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast follows the index order of ids. A view whose class does not match its slot's type
    // throws ClassCastException here, and changing the array order without changing these casts
    // would do the same.
    return new FragmentVoiceV2ListBinding(rootView, (AppCompatImageView) views[0], (AppCompatTextView) views[1],
        views[2], (LinearLayoutCompat) views[3], (RecyclerView) views[4], (StatusView) views[5],
        (AppCompatTextView) views[6], (AppCompatTextView) views[7], (RecyclerView) views[8]);
  }
}
