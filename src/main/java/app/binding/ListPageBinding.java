/*
 * Binds the list page layout: a back button, a loading indicator, a RecyclerView and the status
 * bar placeholder under a ConstraintLayout root. inflate creates list_page and passes its root to
 * bind, which finds the four children by id and throws a NullPointerException naming the first
 * missing one. It then builds the binding, whose fields are all final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * The list page binding.
 */
public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    /**
     * The loading indicator arrives as checkLoadingView, matching its id check_loading_view, but
     * is stored in the field loadingView, which is the name callers use.
     */
    public ListPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull ProgressBar checkLoadingView,
            @NonNull RecyclerView recyclerView,
            @NonNull StatusBarPlaceholder statusBarPlaceholder) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loadingView = checkLoadingView;
        this.recyclerView = recyclerView;
        this.statusBarPlaceholder = statusBarPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it supply layout params without adding the view. A
        // true attachToParent with a null parent throws NullPointerException at addView below.
        final View root = inflater.inflate(R.layout.list_page, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListPageBinding bind(@NonNull View rootView) {
        final int id_backButton = R.id.back_button;
        final AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id_backButton);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_backButton)));
        }
        // The loadingView field is filled from id check_loading_view, not loading_view, so
        // renaming that id in the layout must be matched here.
        final int id_loadingView = R.id.check_loading_view;
        final ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id_loadingView);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_loadingView)));
        }
        final int id_recyclerView = R.id.recycler_view;
        // Only bound here; no adapter or layout manager is set, so those come from callers or from
        // the layout.
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id_recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_recyclerView)));
        }
        final int id_statusBarPlaceholder = R.id.status_bar_placeholder;
        final StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id_statusBarPlaceholder);
        if (statusBarPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusBarPlaceholder)));
        }

        // The cast runs only after all four lookups pass. A root that is not a ConstraintLayout
        // throws ClassCastException here instead of a missing-view error.
        return new ListPageBinding((ConstraintLayout) rootView, backButton, loadingView,
                recyclerView, statusBarPlaceholder);
    }
}
