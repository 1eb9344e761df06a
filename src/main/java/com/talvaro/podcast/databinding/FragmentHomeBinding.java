package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.k0, the Home tab: source tiles, the AI style list with its loading and retry
 * views, and the invite and membership buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final RecyclerView createAiTypeRecyclerView;

  @NonNull
  public final LinearLayout textReadLayout;

  @NonNull
  public final LinearLayout textReadSearchLayout;

  @NonNull
  public final LinearLayout webLinkLayout;

  @NonNull
  public final LinearLayout addImgLayout;

  @NonNull
  public final LinearLayout importFileLayout;

  @NonNull
  public final LinearLayout importPdfLayout;

  @NonNull
  public final LinearLayout aiTextLayout;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout createAiLayout;

  @NonNull
  public final AppCompatImageView importFileImg;

  @NonNull
  public final AppCompatTextView importFileText;

  @NonNull
  public final AppCompatTextView inviteButton;

  @NonNull
  public final AppCompatTextView membershipButton;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ProgressBar loadingView, @NonNull AppCompatTextView retryButton, @NonNull RecyclerView createAiTypeRecyclerView, @NonNull LinearLayout textReadLayout, @NonNull LinearLayout textReadSearchLayout, @NonNull LinearLayout webLinkLayout, @NonNull LinearLayout addImgLayout, @NonNull LinearLayout importFileLayout, @NonNull LinearLayout importPdfLayout, @NonNull LinearLayout aiTextLayout, @NonNull LinearLayout moreLayout, @NonNull LinearLayout createAiLayout, @NonNull AppCompatImageView importFileImg, @NonNull AppCompatTextView importFileText, @NonNull AppCompatTextView inviteButton, @NonNull AppCompatTextView membershipButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.retryButton = retryButton;
    this.createAiTypeRecyclerView = createAiTypeRecyclerView;
    this.textReadLayout = textReadLayout;
    this.textReadSearchLayout = textReadSearchLayout;
    this.webLinkLayout = webLinkLayout;
    this.addImgLayout = addImgLayout;
    this.importFileLayout = importFileLayout;
    this.importPdfLayout = importPdfLayout;
    this.aiTextLayout = aiTextLayout;
    this.moreLayout = moreLayout;
    this.createAiLayout = createAiLayout;
    this.importFileImg = importFileImg;
    this.importFileText = importFileText;
    this.inviteButton = inviteButton;
    this.membershipButton = membershipButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.k0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      AppCompatTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.createAiTypeRecyclerView;
      RecyclerView createAiTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (createAiTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.textReadLayout;
      LinearLayout textReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (textReadLayout == null) {
        break missingId;
      }

      id = R.id.textReadSearchLayout;
      LinearLayout textReadSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (textReadSearchLayout == null) {
        break missingId;
      }

      id = R.id.webLinkLayout;
      LinearLayout webLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLinkLayout == null) {
        break missingId;
      }

      id = R.id.addImgLayout;
      LinearLayout addImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (addImgLayout == null) {
        break missingId;
      }

      id = R.id.importFileLayout;
      LinearLayout importFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (importFileLayout == null) {
        break missingId;
      }

      id = R.id.importPdfLayout;
      LinearLayout importPdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (importPdfLayout == null) {
        break missingId;
      }

      id = R.id.aiTextLayout;
      LinearLayout aiTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiTextLayout == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.createAiLayout;
      LinearLayout createAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAiLayout == null) {
        break missingId;
      }

      id = R.id.importFileImg;
      AppCompatImageView importFileImg = ViewBindings.findChildViewById(rootView, id);
      if (importFileImg == null) {
        break missingId;
      }

      id = R.id.importFileText;
      AppCompatTextView importFileText = ViewBindings.findChildViewById(rootView, id);
      if (importFileText == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.membershipButton;
      AppCompatTextView membershipButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipButton == null) {
        break missingId;
      }

      return new FragmentHomeBinding((NestedScrollView) rootView, loadingView, retryButton, createAiTypeRecyclerView, textReadLayout, textReadSearchLayout, webLinkLayout, addImgLayout, importFileLayout, importPdfLayout, aiTextLayout, moreLayout, createAiLayout, importFileImg, importFileText, inviteButton, membershipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
