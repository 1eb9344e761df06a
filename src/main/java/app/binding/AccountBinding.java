/*
 * Holds typed references to the views of the account layout, so callers reach them without
 * repeated id lookups. Either inflate overload builds the layout and hands the new root to bind.
 * bind finds nine required child views by id and either returns a holder or throws a
 * NullPointerException naming the first id it could not find. Every field is final and set once in
 * the constructor, so a binding keeps the same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.imageview.ShapeableImageView;

public final class AccountBinding implements ViewBinding {
    /**
     * The layout's top view, which is the view passed to bind after a cast. getRoot returns it, so
     * this is the view callers put on screen or add to a container.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout accountContainer;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView categoryAccount;

    @NonNull
    public final AppCompatTextView logoffButton;

    @NonNull
    public final AppCompatButton logoutButton;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Stores the views without checking them. Only bind guarantees that each argument was actually
     * found, so a direct caller must supply non-null views itself.
     */
    public AccountBinding(@NonNull ConstraintLayout root,
                           @NonNull ConstraintLayout accountContainer,
                           @NonNull ShapeableImageView avatar,
                           @NonNull AppCompatImageView backButton,
                           @NonNull AppCompatTextView categoryAccount,
                           @NonNull AppCompatTextView logoffButton,
                           @NonNull AppCompatButton logoutButton,
                           @NonNull AppCompatTextView nameText,
                           @NonNull StatusBarPlaceholder statusBarPlaceholder,
                           @NonNull AppCompatTextView title) {
        this.root = root;
        this.accountContainer = accountContainer;
        this.avatar = avatar;
        this.backButton = backButton;
        this.categoryAccount = categoryAccount;
        this.logoffButton = logoffButton;
        this.logoutButton = logoutButton;
        this.nameText = nameText;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no container to build layout
     * params from, and nothing is attached. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand afterwards. The
     * parent still lets the inflater build proper layout params for the root. When attachToParent
     * is true the parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static AccountBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the resource id being searched for. After a break it
        // therefore names the view that was missing.
        int id;
        // Each break leaves this labeled block and skips the constructor call, so the return runs
        // only when all nine lookups succeed. Checks run in the order written. If both avatar and
        // title were absent, the error would name avatar, and title would never be looked up.
        missingId: {
            id = R.id.account_container;
            // findChildViewById searches below rootView but not rootView itself. A top view whose
            // own id matched would not satisfy this lookup.
            ConstraintLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
            if (accountContainer == null) {
                break missingId;
            }

            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.category_account;
            AppCompatTextView categoryAccount = ViewBindings.findChildViewById(rootView, id);
            if (categoryAccount == null) {
                break missingId;
            }

            id = R.id.logoff_button;
            AppCompatTextView logoffButton = ViewBindings.findChildViewById(rootView, id);
            if (logoffButton == null) {
                break missingId;
            }

            id = R.id.logout_button;
            AppCompatButton logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.name_text;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.status_bar_placeholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a ConstraintLayout. Calling bind on any
            // other root type throws ClassCastException here instead of the missing-view error.
            return new AccountBinding((ConstraintLayout) rootView, accountContainer, avatar,
                    backButton, categoryAccount, logoffButton, logoutButton, nameText,
                    statusBarPlaceholder, title);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message points at the layout entry by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
