/*
 * Binds the loading layout, whose content text and progress bar are merged straight into a
 * caller-supplied container rather than placed under a root of their own. inflateInto inflates
 * into parent and then binds parent itself, so the binding's root is that container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final ProgressBar loading;

    /**
     * Typed as a plain View because the root is whatever container the views were merged into.
     */
    @NonNull
    public final View root;

    public LoadingBinding(@NonNull View root, @NonNull AppCompatTextView content,
            @NonNull ProgressBar loading) {
        this.root = root;
        this.content = content;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Searches rootView's descendants for content and then loading; rootView is stored as it is,
     * with no cast.
     */
    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            return new LoadingBinding(rootView, content, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoadingBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws a NullPointerException with the message parent when given null, before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The layout's views are added directly to parent, which then serves as the root.
        inflater.inflate(R.layout.loading, parent);
        // Binding parent keeps root pointing at the container the views now live in.
        return bind(parent);
    }
}
