/*
 * Ties the root and thirteen child views of the photo_select layout to final typed fields. inflate
 * produces the layout and hands its root to bind, which looks up each child by id in a fixed
 * order, casts it, and builds the binding only when every one is present. The first absent id ends
 * the search with a NullPointerException naming it. Two of the fields are kept as plain View
 * rather than a widget class, so any view class satisfies them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PhotoSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final LinearLayoutCompat emptyContainer;

    /**
     * The only ProgressBar here. Like every field it is non-null after bind, whatever its
     * visibility in the layout.
     */
    @NonNull
    public final ProgressBar generateLoading;

    @NonNull
    public final AppCompatImageView iconSelectPhoto;

    @NonNull
    public final AppCompatImageView iconTakePhoto;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as plain View, so bind does no cast for it and accepts any view class with this id.
     * Callers get only the View API, such as click listeners and visibility, without a cast of
     * their own.
     */
    @NonNull
    public final View selectPhotoButton;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView submitButton;

    /**
     * Same as selectPhotoButton: bound as a plain View, so the layout may use any view class for
     * it.
     */
    @NonNull
    public final View takePhotoButton;

    @NonNull
    public final AppCompatTextView textSelectPhoto;

    @NonNull
    public final AppCompatTextView textTakePhoto;

    @NonNull
    public final AppCompatTextView tips;

    public PhotoSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull LinearLayoutCompat emptyContainer, @NonNull ProgressBar generateLoading,
            @NonNull AppCompatImageView iconSelectPhoto, @NonNull AppCompatImageView iconTakePhoto,
            @NonNull RecyclerView recyclerView, @NonNull View selectPhotoButton,
            @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull AppCompatTextView submitButton,
            @NonNull View takePhotoButton, @NonNull AppCompatTextView textSelectPhoto,
            @NonNull AppCompatTextView textTakePhoto, @NonNull AppCompatTextView tips) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emptyContainer = emptyContainer;
        this.generateLoading = generateLoading;
        this.iconSelectPhoto = iconSelectPhoto;
        this.iconTakePhoto = iconTakePhoto;
        this.recyclerView = recyclerView;
        this.selectPhotoButton = selectPhotoButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.submitButton = submitButton;
        this.takePhotoButton = takePhotoButton;
        this.textSelectPhoto = textSelectPhoto;
        this.textTakePhoto = textTakePhoto;
        this.tips = tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, cast only when building the result. Each child is
     * searched among the root's descendants, and the two plain View fields take the lookup result
     * without any cast.
     */
    @NonNull
    public static PhotoSelectBinding bind(@NonNull View rootView) {
        int id;
        // The block has no break, so a failed null check skips the remaining nesting and drops out
        // at its end. If recyclerView is missing, for instance, id holds R.id.recyclerView, the
        // seven later lookups never run, and the message names recyclerView even if others are
        // also absent.
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.emptyContainer;
                LinearLayoutCompat emptyContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                if (emptyContainer != null) {
                    id = R.id.generateLoading;
                    ProgressBar generateLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (generateLoading != null) {
                        id = R.id.iconSelectPhoto;
                        AppCompatImageView iconSelectPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconSelectPhoto != null) {
                            id = R.id.iconTakePhoto;
                            AppCompatImageView iconTakePhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconTakePhoto != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.selectPhotoButton;
                                    View selectPhotoButton = ViewBindings.findChildViewById(rootView, id);
                                    if (selectPhotoButton != null) {
                                        id = R.id.statusBarPlaceholder;
                                        StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) ViewBindings.findChildViewById(rootView, id);
                                        if (statusBarPlaceholder != null) {
                                            id = R.id.submitButton;
                                            AppCompatTextView submitButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (submitButton != null) {
                                                id = R.id.takePhotoButton;
                                                View takePhotoButton = ViewBindings.findChildViewById(rootView, id);
                                                if (takePhotoButton != null) {
                                                    id = R.id.textSelectPhoto;
                                                    AppCompatTextView textSelectPhoto = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textSelectPhoto != null) {
                                                        id = R.id.textTakePhoto;
                                                        AppCompatTextView textTakePhoto = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textTakePhoto != null) {
                                                            id = R.id.tips;
                                                            AppCompatTextView tips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tips != null) {
                                                                // Only reached when all thirteen lookups succeeded.
                                                                // The argument order must match the constructor,
                                                                // where neighbouring parameters of the same type,
                                                                // such as iconSelectPhoto and iconTakePhoto, would
                                                                // still compile if swapped.
                                                                return new PhotoSelectBinding((ConstraintLayout) rootView, backButton, emptyContainer, generateLoading, iconSelectPhoto, iconTakePhoto, recyclerView, selectPhotoButton, statusBarPlaceholder, submitButton, takePhotoButton, textSelectPhoto, textTakePhoto, tips);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed id to its resource name for the message. An id unknown to the
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root;
        // attachToRoot false makes inflate return the layout root, which bind needs, while a
        // non-null parent still gives that root its LayoutParams.
        root = inflater.inflate( R.layout.photo_select, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, where parent must be non-null. The root is
            // appended as the parent's last child.
            parent.addView(root);
        }
        // The inflated tree is checked at once, so a layout missing any of the thirteen ids fails
        // here.
        return bind(root);
    }
}
