/*
 * Wraps one view as a binding with no child lookups. Its inflate adds the simple_root layout
 * straight into the given parent and wraps that parent, so getRoot returns the parent rather than
 * a new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.podcast.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;

public final class SimpleRootBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public SimpleRootBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SimpleRootBinding(rootView);
    }

    @NonNull
    public static SimpleRootBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to root and returns it, so the binding built next
        // wraps the parent container.
        inflater.inflate( R.layout.simple_root, root);
        return bind(root);
    }
}
