/*
 * Wraps the create_tips layout and exposes its root plus two required children, an image view and
 * a text view. inflate produces the tree and delegates to bind. bind locates both children by id
 * and either builds the holder or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class CreateTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView tipsArrow;

    @NonNull
    public final AppCompatTextView tipsText;

    /**
     * The parameter names follow the view ids create_tips_arrow and create_tips_text, while the
     * fields drop the create prefix. bind passes the arrow first and the text second, which
     * matches this parameter order.
     */
    public CreateTipsBinding(@NonNull ConstraintLayout root,
                              @NonNull AppCompatImageView createTipsArrow,
                              @NonNull AppCompatTextView createTipsText) {
        this.root = root;
        this.tipsArrow = createTipsArrow;
        this.tipsText = createTipsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CreateTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateTipsBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the arrow is missing, the text is never looked up. The error therefore names the
            // first absent view in this order.
            id = R.id.create_tips_arrow;
            AppCompatImageView createTipsArrow = ViewBindings.findChildViewById(rootView, id);
            if (createTipsArrow == null) {
                break missingId;
            }

            id = R.id.create_tips_text;
            AppCompatTextView createTipsText = ViewBindings.findChildViewById(rootView, id);
            if (createTipsText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout. Both children are
            // known to be non-null at this point.
            return new CreateTipsBinding((ConstraintLayout) rootView, createTipsArrow, createTipsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
