/*
 * Holds a single TextView, content, that R.layout.view_interpretation merges into a
 * caller-supplied parent. inflate adds the layout's views to that parent and then binds against
 * it, so the parent serves as the root. bind throws when content is absent, so a built binding
 * always has a non-null content.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.view_interpretation, a merge layout whose views go straight into the given parent
 * (the InterpretationView), so the root held here is that parent.
 */
public final class ViewInterpretationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  private ViewInterpretationBinding(@NonNull View rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs because it has no
    // root view of its own.
    inflater.inflate(R.layout.view_interpretation, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInterpretationBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    TextView content = ViewBindings.findChildViewById(rootView, id);
    // With only one view to find, the check throws right here instead of using a labelled block.
    // The message carries the full resource name of R.id.content.
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is stored as given, without a cast, since it is the caller's parent rather than a
    // view from the layout.
    return new ViewInterpretationBinding(rootView, content);
  }
}
