/*
 * Binds the progress_overlay layout, whose root is a FrameLayout holding one required text view.
 * inflate creates the tree, then bind looks up text_progress. bind returns the holder, or throws a
 * NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class ProgressOverlayBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatTextView textProgress;

    public ProgressOverlayBinding(@NonNull FrameLayout root,
                                   @NonNull AppCompatTextView textProgress) {
        this.root = root;
        this.textProgress = textProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that bind runs on the layout's own root. If
        // attachToParent is true, the parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.progress_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressOverlayBinding bind(@NonNull View rootView) {
        // With only one child to find, the check is done inline rather than through a labeled
        // block. A missing view still produces the same message format as the other bind methods.
        int id = R.id.text_progress;
        AppCompatTextView textProgress = ViewBindings.findChildViewById(rootView, id);
        if (textProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's top view to be a FrameLayout. A different root type
        // throws ClassCastException.
        return new ProgressOverlayBinding((FrameLayout) rootView, textProgress);
    }
}
