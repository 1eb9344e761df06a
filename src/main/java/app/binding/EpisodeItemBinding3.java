/*
 * Binds the third episode item layout to typed references for ten child views and its
 * ConstraintLayout root. It holds the same views as the episode card binding plus one extra text
 * view, description, which is looked up between background and factory. inflate always inflates
 * without attaching and then optionally adds the root to parent. Both paths end in bind, which
 * either returns a full binding or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A binding does not change after construction; every field is set once and is non-null when built
 * through bind.
 */
public final class EpisodeItemBinding3 implements ViewBinding {
    @NonNull
    public final CircleImageView announcer;

    @NonNull
    public final View background;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView factory;

    @NonNull
    public final AppCompatImageView iconSelected;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatImageView lockTag;

    @NonNull
    public final AppCompatImageView membershipTag;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final ConstraintLayout root;

    /**
     * Takes root first, unlike the field declaration order, so callers passing views positionally
     * must follow this signature.
     */
    public EpisodeItemBinding3(@NonNull ConstraintLayout root, @NonNull CircleImageView announcer,
            @NonNull View background, @NonNull AppCompatTextView description,
            @NonNull AppCompatTextView factory, @NonNull AppCompatImageView iconSelected,
            @NonNull ProgressBar loadingView, @NonNull AppCompatImageView lockTag,
            @NonNull AppCompatImageView membershipTag, @NonNull AppCompatTextView name,
            @NonNull AppCompatImageView playButton) {
        this.root = root;
        this.announcer = announcer;
        this.background = background;
        this.description = description;
        this.factory = factory;
        this.iconSelected = iconSelected;
        this.loadingView = loadingView;
        this.lockTag = lockTag;
        this.membershipTag = membershipTag;
        this.name = name;
        this.playButton = playButton;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, the same object bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EpisodeItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root is detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpisodeItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false matters: inflating with true would return parent instead of the item, and the
        // binding's root would then be the container rather than the item.
        View root = inflater.inflate(R.layout.episode_item3, parent, false);
        // attachToParent true with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpisodeItemBinding3 bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // Each lookup assigns id first, so when a break leaves this block id still holds the
        // missing view; a layout without description exits here with id equal to R.id.description.
        missingId: {
            id = R.id.announcer;
            CircleImageView announcer = ViewBindings.findChildViewById(rootView, id);
            if (announcer == null) {
                break missingId;
            }

            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            // description is the one view this layout requires that the episode card binding does
            // not.
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.factory;
            AppCompatTextView factory = ViewBindings.findChildViewById(rootView, id);
            if (factory == null) {
                break missingId;
            }

            id = R.id.icon_selected;
            AppCompatImageView iconSelected = ViewBindings.findChildViewById(rootView, id);
            if (iconSelected == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.lock_tag;
            AppCompatImageView lockTag = ViewBindings.findChildViewById(rootView, id);
            if (lockTag == null) {
                break missingId;
            }

            id = R.id.membership_tag;
            AppCompatImageView membershipTag = ViewBindings.findChildViewById(rootView, id);
            if (membershipTag == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.play_button;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; rootView must also be a
            // ConstraintLayout or the cast throws.
            return new EpisodeItemBinding3((ConstraintLayout) rootView, announcer, background,
                    description, factory, iconSelected, loadingView, lockTag, membershipTag, name,
                    playButton);
        }
        // Resolves the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
