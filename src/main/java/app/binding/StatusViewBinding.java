/*
 * Binds the status_view layout: title and message texts, a logo image, a loading image, a refresh
 * button and a status container. inflate adds the layout's views directly into the caller's parent
 * and binds that parent, so the root is the caller's view. bind requires all six children in
 * constructor order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * root is typed as plain View because it is whatever view bind was given, not a layout-specific
 * type.
 */
public final class StatusViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    /**
     * The refresh action is a text view, not a button class.
     */
    @NonNull
    public final AppCompatTextView btnRefresh;

    /**
     * Plain ImageView here, unlike loadingPage, which is an AppCompatImageView; bind relies on
     * each id holding a compatible type.
     */
    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final AppCompatImageView loadingPage;

    @NonNull
    public final ConstraintLayout statusContainer;

    @NonNull
    public final TextView textMsg;

    @NonNull
    public final TextView textTitle;

    public StatusViewBinding(
            @NonNull View rootView, @NonNull AppCompatTextView btnRefresh,
            @NonNull ImageView imageLogo, @NonNull AppCompatImageView loadingPage,
            @NonNull ConstraintLayout statusContainer, @NonNull TextView textMsg,
            @NonNull TextView textTitle) {
        this.root = rootView;
        this.btnRefresh = btnRefresh;
        this.imageLogo = imageLogo;
        this.loadingPage = loadingPage;
        this.statusContainer = statusContainer;
        this.textMsg = textMsg;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit null check, so a null parent throws with the message "parent" before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated views to it. The following bind therefore
        // looks for the six ids among the parent's descendants.
        inflater.inflate(R.layout.status_view, parent);
        return bind(parent);
    }

    @NonNull
    public static StatusViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        missingId: {
            id = R.id.btnRefresh;
            AppCompatTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }
            id = R.id.imageLogo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }
            id = R.id.loadingPage;
            AppCompatImageView loadingPage = ViewBindings.findChildViewById(rootView, id);
            if (loadingPage == null) {
                break missingId;
            }
            id = R.id.statusContainer;
            ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }
            id = R.id.textMsg;
            TextView textMsg = ViewBindings.findChildViewById(rootView, id);
            if (textMsg == null) {
                break missingId;
            }
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // rootView is stored uncast, so any view type can serve as the root.
            return new StatusViewBinding(rootView, btnRefresh, imageLogo, loadingPage,
                    statusContainer, textMsg, textTitle);
        }
        // id is left at the lookup that returned null. For example, if textMsg is missing, the
        // five views before it were found, textTitle is skipped, and the message names textMsg's
        // resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
