/*
 * Ties the root and thirteen named child views of the login_google layout to final typed fields.
 * inflate builds that layout and passes the root to bind, which finds each child by id in a fixed
 * order, casts it to its widget class and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The class holds
 * references only and sets no listeners, text or data on the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.PointIndicator;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.talvaro.podcast.widget.banner.BannerViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView appName;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final AppCompatImageView googleIcon;

    @NonNull
    public final ConstraintLayout googleLayout;

    @NonNull
    public final AppCompatTextView googleText;

    /**
     * The only editable widget among the bound views. The element with this id must be an
     * AppCompatEditText or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final AppCompatEditText inviteCode;

    @NonNull
    public final LinearLayoutCompat inviteContainer;

    /**
     * loading and progressBarLoading are two separate ProgressBar views with separate ids. Since
     * both have the same type, only the constructor's parameter order keeps them apart.
     */
    @NonNull
    public final ProgressBar loading;

    /**
     * BannerViewPager and PointIndicator come from the app's widget package. bind only casts them
     * and leaves any setup of either to the code using the binding.
     */
    @NonNull
    public final BannerViewPager loginBanner;

    @NonNull
    public final PointIndicator loginIndicator;

    @NonNull
    public final ProgressBar progressBarLoading;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView textHint;

    public LoginBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView appName,
            @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView googleIcon,
            @NonNull ConstraintLayout googleLayout, @NonNull AppCompatTextView googleText,
            @NonNull AppCompatEditText inviteCode, @NonNull LinearLayoutCompat inviteContainer,
            @NonNull ProgressBar loading, @NonNull BannerViewPager loginBanner,
            @NonNull PointIndicator loginIndicator, @NonNull ProgressBar progressBarLoading,
            @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull AppCompatTextView textHint) {
        this.rootView = rootView;
        this.appName = appName;
        this.bottomContainer = bottomContainer;
        this.googleIcon = googleIcon;
        this.googleLayout = googleLayout;
        this.googleText = googleText;
        this.inviteCode = inviteCode;
        this.inviteContainer = inviteContainer;
        this.loading = loading;
        this.loginBanner = loginBanner;
        this.loginIndicator = loginIndicator;
        this.progressBarLoading = progressBarLoading;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.textHint = textHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a ConstraintLayout root holding all thirteen ids, each searched among the root's
     * descendants. The cast precedes the null check, so a wrong widget class fails with
     * ClassCastException and a missing view fails with the exception after the block.
     */
    @NonNull
    public static LoginBinding2 bind(@NonNull View rootView) {
        int id;
        // No statement breaks out of this block, so a failed check falls to its end with id still
        // set to the id just tried. For example, if loginBanner is absent, id is R.id.loginBanner,
        // the four later lookups are skipped, and the message names loginBanner.
        missingId: {
            id = R.id.appName;
            AppCompatTextView appName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (appName != null) {
                id = R.id.bottomContainer;
                ConstraintLayout bottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomContainer != null) {
                    id = R.id.googleIcon;
                    AppCompatImageView googleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (googleIcon != null) {
                        id = R.id.googleLayout;
                        ConstraintLayout googleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (googleLayout != null) {
                            id = R.id.googleText;
                            AppCompatTextView googleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (googleText != null) {
                                id = R.id.inviteCode;
                                AppCompatEditText inviteCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                                if (inviteCode != null) {
                                    id = R.id.inviteContainer;
                                    LinearLayoutCompat inviteContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                    if (inviteContainer != null) {
                                        id = R.id.loading;
                                        ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                        if (loading != null) {
                                            id = R.id.loginBanner;
                                            BannerViewPager loginBanner = (BannerViewPager) ViewBindings.findChildViewById(rootView, id);
                                            if (loginBanner != null) {
                                                id = R.id.loginIndicator;
                                                PointIndicator loginIndicator = (PointIndicator) ViewBindings.findChildViewById(rootView, id);
                                                if (loginIndicator != null) {
                                                    id = R.id.progressBarLoading;
                                                    ProgressBar progressBarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBarLoading != null) {
                                                        id = R.id.statusBarPlaceholder;
                                                        StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) ViewBindings.findChildViewById(rootView, id);
                                                        if (statusBarPlaceholder != null) {
                                                            id = R.id.textHint;
                                                            AppCompatTextView textHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textHint != null) {
                                                                // Reached only when every lookup succeeded. The root
                                                                // is cast to ConstraintLayout here, as the last
                                                                // step.
                                                                return new LoginBinding2((ConstraintLayout) rootView, appName, bottomContainer, googleIcon, googleLayout, googleText, inviteCode, inviteContainer, loading, loginBanner, loginIndicator, progressBarLoading, statusBarPlaceholder, textHint);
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
        // Converts the numeric id to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoginBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add the returned root to a view
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root;
        // attachToRoot is false so that inflate returns the layout root rather than the parent,
        // while a non-null parent still supplies that root's LayoutParams. Attaching is done by
        // hand below and needs a non-null parent whenever attachToParent is true.
        root = inflater.inflate( R.layout.login_google, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Validates the new tree at once, so a layout missing any id fails at creation time.
        return bind(root);
    }
}
