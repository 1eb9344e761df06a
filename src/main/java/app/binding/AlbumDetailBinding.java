/*
 * Gives typed handles to twenty views below a ConstraintLayout root, so callers read fields
 * instead of searching the tree. Control enters through inflate, which builds the tree from
 * R.layout.o0 and passes its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. bind looks up the views in a fixed order, stops at the first one that is absent and
 * throws with that view's resource name; otherwise it passes them, with the root, to the
 * constructor. Every field is final and assigned once, so later code never repeats a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.album.widget.AlbumListStatusView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the twenty other
 * fields are layout-specific handles that callers read directly.
 */
public final class AlbumDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind, after the cast there.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AlbumListStatusView albumListStatus;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final StatusBarPlaceholder appBarStatusBarPlaceholder;

    @NonNull
    public final AppCompatTextView author;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final AppCompatTextView description;

    /**
     * Declared as plain View rather than a widget subclass, so only View methods are available
     * without a cast; the same id is bound as AppCompatImageView in PlayerBinding.
     */
    @NonNull
    public final View playButton;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final AppCompatTextView playText;

    @NonNull
    public final AppCompatImageView poster;

    @NonNull
    public final AppCompatTextView posterTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final ConstraintLayout titleBarContainer;

    /**
     * Stores the arguments as given and does no lookup or checking; bind is the path that
     * guarantees each one was found, so direct callers must supply non-null views themselves.
     */
    public AlbumDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AlbumListStatusView albumListStatus, @NonNull AppBarLayout appBarLayout,
            @NonNull StatusBarPlaceholder appBarStatusBarPlaceholder,
            @NonNull AppCompatTextView author, @NonNull AppCompatImageView backButton,
            @NonNull ConstraintLayout bottomContainer, @NonNull Space bottomSpace,
            @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout container,
            @NonNull AppCompatTextView description, @NonNull View playButton,
            @NonNull AppCompatImageView playIcon, @NonNull AppCompatTextView playText,
            @NonNull AppCompatImageView poster, @NonNull AppCompatTextView posterTitle,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView shareButton,
            @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull AppCompatTextView title,
            @NonNull ConstraintLayout titleBarContainer) {
        this.rootView = rootView;
        this.albumListStatus = albumListStatus;
        this.appBarLayout = appBarLayout;
        this.appBarStatusBarPlaceholder = appBarStatusBarPlaceholder;
        this.author = author;
        this.backButton = backButton;
        this.bottomContainer = bottomContainer;
        this.bottomSpace = bottomSpace;
        this.collapsingLayout = collapsingLayout;
        this.container = container;
        this.description = description;
        this.playButton = playButton;
        this.playIcon = playIcon;
        this.playText = playText;
        this.poster = poster;
        this.posterTitle = posterTitle;
        this.recyclerView = recyclerView;
        this.shareButton = shareButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.title = title;
        this.titleBarContainer = titleBarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root is not attached and gets no layout params from a parent, so
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot so the returned view is the layout's own root rather than
        // the parent; when a parent is given, it only supplies layout params for that root.
        View root = inflater.inflate(R.layout.o0, parent, false);
        // Attaching is done here by hand; attachToParent true with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the layout's own root, so the lookups search only below it whether or
        // not it was attached.
        return bind(root);
    }

    /**
     * Checks the twenty views one by one in declaration order. For example, if author is absent,
     * the three views before it were found, id holds R.id.S at the break, the error names that
     * resource, and later views are never looked up.
     */
    @NonNull
    public static AlbumDetailBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below, while reaching the end
        // returns, so code after the block runs only on failure.
        missingId: {
            id = R.id.z;
            // findChildViewById returns null when no view with this id exists below rootView. Its
            // generic result is cast to the declared local type, so a view of the wrong class
            // fails with a ClassCastException here rather than being reported as missing.
            AlbumListStatusView albumListStatus = ViewBindings.findChildViewById(rootView, id);
            if (albumListStatus == null) {
                break missingId;
            }

            id = R.id.D;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.E;
            StatusBarPlaceholder appBarStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (appBarStatusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.S;
            AppCompatTextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.a0;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.h0;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.l0;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.E0;
            CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.N0;
            CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.q1;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.J6;
            View playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.L6;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.O6;
            AppCompatTextView playText = ViewBindings.findChildViewById(rootView, id);
            if (playText == null) {
                break missingId;
            }

            id = R.id.X6;
            AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
            if (poster == null) {
                break missingId;
            }

            id = R.id.Z6;
            AppCompatTextView posterTitle = ViewBindings.findChildViewById(rootView, id);
            if (posterTitle == null) {
                break missingId;
            }

            id = R.id.z7;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.A8;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.P8;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.xa;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.Da;
            ConstraintLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleBarContainer == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the cast is the point where a root
            // that is not a ConstraintLayout fails with a ClassCastException.
            return new AlbumDetailBinding((ConstraintLayout) rootView, albumListStatus, appBarLayout,
                    appBarStatusBarPlaceholder, author, backButton, bottomContainer, bottomSpace,
                    collapsingLayout, container, description, playButton, playIcon, playText, poster,
                    posterTitle, recyclerView, shareButton, statusBarPlaceholder, title, titleBarContainer);
        }
        // Turns the numeric id of the first missing view into its full resource name for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers see a missing view as an unchecked failure at
        // bind time rather than as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
