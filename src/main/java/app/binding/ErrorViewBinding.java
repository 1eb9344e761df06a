/*
 * Binds the error view layout, which exposes a refresh button, a logo, a title and a message. It
 * also exposes the root ConstraintLayout twice, once as root and once as layoutRoot. bind looks up
 * the four children in order and throws naming the first one missing, and inflate always goes
 * through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class ErrorViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView btnRefresh;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final TextView textMsg;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final ConstraintLayout root;

    /**
     * root and layoutRoot are expected to be the same object, and bind passes rootView for both.
     */
    public ErrorViewBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView btnRefresh, @NonNull ImageView imageLogo,
            @NonNull ConstraintLayout layoutRoot, @NonNull TextView textMsg,
            @NonNull TextView textTitle) {
        this.root = root;
        this.btnRefresh = btnRefresh;
        this.imageLogo = imageLogo;
        this.layoutRoot = layoutRoot;
        this.textMsg = textMsg;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only supplying layout params; attaching, when asked,
        // happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // Only four lookups can fail here; the root itself is never looked up by id because it is
        // the view passed in.
        missingId: {
            id = R.id.btn_refresh;
            AppCompatTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.image_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            // The layout's root view is itself the layoutRoot view.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            // By this point the root has already been cast, so a root of the wrong type throws
            // ClassCastException before text_msg and text_title are checked.
            id = R.id.text_msg;
            TextView textMsg = ViewBindings.findChildViewById(rootView, id);
            if (textMsg == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Passes rootView for both root and layoutRoot, so the two fields always point at one
            // view.
            return new ErrorViewBinding((ConstraintLayout) rootView, btnRefresh, imageLogo,
                    layoutRoot, textMsg, textTitle);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
