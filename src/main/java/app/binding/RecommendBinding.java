/*
 * Binds the recommend layout's title and recommendContainer. The layout is inflated straight into
 * a caller's parent, and that parent becomes the binding's root, so getRoot returns the caller's
 * group.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class RecommendBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayoutCompat recommendContainer;

    @NonNull
    public final AppCompatTextView title;

    public RecommendBinding(@NonNull View rootView,
            @NonNull LinearLayoutCompat recommendContainer, @NonNull AppCompatTextView title) {
        this.root = rootView;
        this.recommendContainer = recommendContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with the message "parent" instead of inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the layout's views to parent, which is why bind
        // searches from parent, not from a returned view.
        inflater.inflate(R.layout.recommend, parent);
        return bind(parent);
    }

    @NonNull
    public static RecommendBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        missingId: {
            id = R.id.recommendContainer;
            LinearLayoutCompat recommendContainer = ViewBindings.findChildViewById(rootView, id);
            if (recommendContainer == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No cast is needed, since root is kept as a plain View.
            return new RecommendBinding(rootView, recommendContainer, title);
        }
        // id names the failed lookup; if recommendContainer is missing, title is never checked.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
