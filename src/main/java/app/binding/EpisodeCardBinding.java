/*
 * Binds an inflated episode card layout to typed references for its nine child views plus the root
 * ConstraintLayout. Both inflate overloads funnel into bind, which looks up each child by id and
 * either builds the binding or throws naming the first id it could not find. Callers either
 * inflate fresh through inflate or hand an already inflated view to bind, and in both cases the
 * root must be a ConstraintLayout.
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
 * Holds only final references, so a binding keeps pointing at the views found when it was built
 * and is not refreshed if the hierarchy changes later.
 */
public final class EpisodeCardBinding implements ViewBinding {
    @NonNull
    public final CircleImageView announcer;

    @NonNull
    public final View background;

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
     * Stores the given views without checking them; bind is the path that ensures each one was
     * actually found in the layout.
     */
    public EpisodeCardBinding(@NonNull ConstraintLayout root, @NonNull CircleImageView announcer,
            @NonNull View background, @NonNull AppCompatTextView factory,
            @NonNull AppCompatImageView iconSelected, @NonNull ProgressBar loadingView,
            @NonNull AppCompatImageView lockTag, @NonNull AppCompatImageView membershipTag,
            @NonNull AppCompatTextView name, @NonNull AppCompatImageView playButton) {
        this.root = root;
        this.announcer = announcer;
        this.background = background;
        this.factory = factory;
        this.iconSelected = iconSelected;
        this.loadingView = loadingView;
        this.lockTag = lockTag;
        this.membershipTag = membershipTag;
        this.name = name;
        this.playButton = playButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static EpisodeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpisodeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false keeps the
        // inflater from attaching it, leaving attachment to the flag below.
        View root = inflater.inflate(R.layout.episode_card, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the ids in a fixed order and stops at the first absent one, so with both announcer and
     * name missing the message names only announcer.
     */
    @NonNull
    public static EpisodeCardBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // Every failed lookup breaks out of this block to the throw below; only reaching the end
        // of the block returns a binding.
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

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child was found.
            return new EpisodeCardBinding((ConstraintLayout) rootView, announcer, background,
                    factory, iconSelected, loadingView, lockTag, membershipTag, name, playButton);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
