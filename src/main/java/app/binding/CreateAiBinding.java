/*
 * Ties the views of the create_ai layout to typed, final fields so callers can reach each one
 * without doing their own lookups. Control enters through either inflate overload, which builds
 * the layout from R.layout.create_ai and hands its root to bind. Callers may also call bind
 * directly on a root they already have. bind looks up twenty-seven child views by id in a fixed
 * order, casts each to its declared widget class and passes them all, with the root, to the
 * constructor. If any lookup returns null, no binding is built and a NullPointerException names
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every field is final and assigned once in the constructor, so an instance stays tied to the
 * single view tree it was built from. To bind a fresh or re-inflated tree, call bind or inflate
 * again and replace the old instance rather than reusing it.
 */
public final class CreateAiBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns. bind casts the view it receives to
     * ConstraintLayout, so this is the same object that was passed to bind or produced by inflate.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout addImgLayout;

    @NonNull
    public final LinearLayout aiTextLayout;

    @NonNull
    public final AppCompatTextView appNameText;

    @NonNull
    public final ConstraintLayout createAiLayout;

    @NonNull
    public final AppCompatTextView createAiText;

    @NonNull
    public final AppCompatTextView createAiTipsText;

    /**
     * This class sets neither an adapter nor a layout manager on this RecyclerView. Any setup is
     * left to the code that uses the binding.
     */
    @NonNull
    public final RecyclerView createAiTypeRecyclerView;

    @NonNull
    public final AppCompatImageView cyroLiaIcon;

    @NonNull
    public final AppCompatImageView importFileImg;

    @NonNull
    public final LinearLayout importFileLayout;

    @NonNull
    public final AppCompatTextView importFileText;

    @NonNull
    public final LinearLayout importPdfLayout;

    @NonNull
    public final AppCompatImageView inviteButton;

    @NonNull
    public final AppCompatImageView loadingView;

    /**
     * Typed as ShapeableImageView rather than a plain image view, so the layout element with this
     * id must be that class or a subclass. Otherwise the cast in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ShapeableImageView logoImg;

    @NonNull
    public final AppCompatTextView membershipButton;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final AppCompatTextView retryButton;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatImageView textReadIcon;

    @NonNull
    public final ConstraintLayout textReadLayout;

    @NonNull
    public final LinearLayout textReadSearchLayout;

    @NonNull
    public final AppCompatImageView textReadSearchLayoutIcon;

    @NonNull
    public final AppCompatTextView textReadText;

    @NonNull
    public final AppCompatTextView textSearchDescriptionText;

    @NonNull
    public final AppCompatTextView textSearchTitleText;

    @NonNull
    public final LinearLayout webLinkLayout;

    /**
     * Stores the given views as they are, with no lookup or null check of its own. Code that calls
     * it directly, rather than through bind, must pass views that belong to the same tree as
     * rootView.
     */
    public CreateAiBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addImgLayout,
            @NonNull LinearLayout aiTextLayout, @NonNull AppCompatTextView appNameText,
            @NonNull ConstraintLayout createAiLayout, @NonNull AppCompatTextView createAiText,
            @NonNull AppCompatTextView createAiTipsText, @NonNull RecyclerView createAiTypeRecyclerView,
            @NonNull AppCompatImageView cyroLiaIcon, @NonNull AppCompatImageView importFileImg,
            @NonNull LinearLayout importFileLayout, @NonNull AppCompatTextView importFileText,
            @NonNull LinearLayout importPdfLayout, @NonNull AppCompatImageView inviteButton,
            @NonNull AppCompatImageView loadingView, @NonNull ShapeableImageView logoImg,
            @NonNull AppCompatTextView membershipButton, @NonNull LinearLayout moreLayout,
            @NonNull AppCompatTextView retryButton, @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatImageView textReadIcon, @NonNull ConstraintLayout textReadLayout,
            @NonNull LinearLayout textReadSearchLayout, @NonNull AppCompatImageView textReadSearchLayoutIcon,
            @NonNull AppCompatTextView textReadText, @NonNull AppCompatTextView textSearchDescriptionText,
            @NonNull AppCompatTextView textSearchTitleText, @NonNull LinearLayout webLinkLayout) {
        this.rootView = rootView;
        this.addImgLayout = addImgLayout;
        this.aiTextLayout = aiTextLayout;
        this.appNameText = appNameText;
        this.createAiLayout = createAiLayout;
        this.createAiText = createAiText;
        this.createAiTipsText = createAiTipsText;
        this.createAiTypeRecyclerView = createAiTypeRecyclerView;
        this.cyroLiaIcon = cyroLiaIcon;
        this.importFileImg = importFileImg;
        this.importFileLayout = importFileLayout;
        this.importFileText = importFileText;
        this.importPdfLayout = importPdfLayout;
        this.inviteButton = inviteButton;
        this.loadingView = loadingView;
        this.logoImg = logoImg;
        this.membershipButton = membershipButton;
        this.moreLayout = moreLayout;
        this.retryButton = retryButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.textReadIcon = textReadIcon;
        this.textReadLayout = textReadLayout;
        this.textReadSearchLayout = textReadSearchLayout;
        this.textReadSearchLayoutIcon = textReadSearchLayoutIcon;
        this.textReadText = textReadText;
        this.textSearchDescriptionText = textSearchDescriptionText;
        this.textSearchTitleText = textSearchTitleText;
        this.webLinkLayout = webLinkLayout;
    }

    /**
     * Narrows the View return of the ViewBinding contract to ConstraintLayout, so callers can use
     * the root's ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a binding from a root inflated from create_ai, or from any tree with the same ids and
     * view classes. The root must itself be a ConstraintLayout. It is cast only after all lookups
     * succeed, so a root of another class throws ClassCastException at that final step.
     */
    @NonNull
    public static CreateAiBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When the block below is left early, it still
        // names the view that was not found, which is how the code after the block knows what to
        // report.
        int id;
        // The labelled block contains no break. A failed null check skips the rest of the nesting
        // and falls out of the block's end, while full success leaves the method through the
        // return inside. Reaching the code after the block therefore always means a lookup failed.
        missingId: {
            id = R.id.addImgLayout;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when no view carries the id. The cast comes before the null check, so a view of the
            // wrong class throws ClassCastException instead of the missing-view error.
            LinearLayout addImgLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            // Lookups run strictly in this order and stop at the first miss. For example, if
            // addImgLayout and aiTextLayout exist but appNameText does not, id ends as
            // R.id.appNameText and the remaining twenty-four lookups never run. The exception then
            // names appNameText even if later views are also missing.
            if (addImgLayout != null) {
                id = R.id.aiTextLayout;
                LinearLayout aiTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (aiTextLayout != null) {
                    id = R.id.appNameText;
                    AppCompatTextView appNameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (appNameText != null) {
                        id = R.id.createAiLayout;
                        ConstraintLayout createAiLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (createAiLayout != null) {
                            id = R.id.createAiText;
                            AppCompatTextView createAiText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (createAiText != null) {
                                id = R.id.createAiTipsText;
                                AppCompatTextView createAiTipsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (createAiTipsText != null) {
                                    id = R.id.createAiTypeRecyclerView;
                                    RecyclerView createAiTypeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (createAiTypeRecyclerView != null) {
                                        id = R.id.cyroLiaIcon;
                                        AppCompatImageView cyroLiaIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (cyroLiaIcon != null) {
                                            id = R.id.importFileImg;
                                            AppCompatImageView importFileImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (importFileImg != null) {
                                                id = R.id.importFileLayout;
                                                LinearLayout importFileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (importFileLayout != null) {
                                                    id = R.id.importFileText;
                                                    AppCompatTextView importFileText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (importFileText != null) {
                                                        id = R.id.importPdfLayout;
                                                        LinearLayout importPdfLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (importPdfLayout != null) {
                                                            id = R.id.inviteButton;
                                                            AppCompatImageView inviteButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (inviteButton != null) {
                                                                id = R.id.loadingView;
                                                                AppCompatImageView loadingView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (loadingView != null) {
                                                                    id = R.id.logoImg;
                                                                    ShapeableImageView logoImg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (logoImg != null) {
                                                                        id = R.id.membershipButton;
                                                                        AppCompatTextView membershipButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (membershipButton != null) {
                                                                            id = R.id.moreLayout;
                                                                            LinearLayout moreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (moreLayout != null) {
                                                                                id = R.id.retryButton;
                                                                                AppCompatTextView retryButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (retryButton != null) {
                                                                                    id = R.id.statusBarPlaceholder;
                                                                                    // This placeholder is required like every other id
                                                                                    // listed here. Removing any of them from the layout
                                                                                    // turns every bind call into an exception, so the
                                                                                    // layout and this class must change together.
                                                                                    StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (statusBarPlaceholder != null) {
                                                                                        id = R.id.textReadIcon;
                                                                                        AppCompatImageView textReadIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textReadIcon != null) {
                                                                                            id = R.id.textReadLayout;
                                                                                            ConstraintLayout textReadLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textReadLayout != null) {
                                                                                                id = R.id.textReadSearchLayout;
                                                                                                LinearLayout textReadSearchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textReadSearchLayout != null) {
                                                                                                    id = R.id.textReadSearchLayoutIcon;
                                                                                                    AppCompatImageView textReadSearchLayoutIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textReadSearchLayoutIcon != null) {
                                                                                                        id = R.id.textReadText;
                                                                                                        AppCompatTextView textReadText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textReadText != null) {
                                                                                                            id = R.id.textSearchDescriptionText;
                                                                                                            AppCompatTextView textSearchDescriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textSearchDescriptionText != null) {
                                                                                                                id = R.id.textSearchTitleText;
                                                                                                                AppCompatTextView textSearchTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textSearchTitleText != null) {
                                                                                                                    id = R.id.webLinkLayout;
                                                                                                                    LinearLayout webLinkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (webLinkLayout != null) {
                                                                                                                        // Runs only after all twenty-seven views were found,
                                                                                                                        // and rootView is cast to ConstraintLayout here. The
                                                                                                                        // argument order must match the constructor's
                                                                                                                        // parameter order, since many neighbouring
                                                                                                                        // parameters share a type and a swap would still
                                                                                                                        // compile.
                                                                                                                        return new CreateAiBinding((ConstraintLayout) rootView, addImgLayout, aiTextLayout, appNameText, createAiLayout, createAiText, createAiTipsText, createAiTypeRecyclerView, cyroLiaIcon, importFileImg, importFileLayout, importFileText, importPdfLayout, inviteButton, loadingView, logoImg, membershipButton, moreLayout, retryButton, statusBarPlaceholder, textReadIcon, textReadLayout, textReadSearchLayout, textReadSearchLayoutIcon, textReadText, textSearchDescriptionText, textSearchTitleText, webLinkLayout);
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
        // getResourceName turns the numeric id into its full name of the form package:id/entry, so
        // the message shows a readable name rather than an integer. If the id cannot be resolved,
        // it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, matching the @NonNull promise on
        // every field. Callers never get a partly filled binding back.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the layout is inflated detached and added nowhere, so the caller must place
     * getRoot into a container itself, for example through an Activity's setContentView.
     */
    @NonNull
    public static CreateAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView. With attachToParent true and a null parent, the call fails with
     * NullPointerException.
     */
    @NonNull
    public static CreateAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root;
        // Inflates with attachToRoot false even when attaching. A non-null parent is still used to
        // create the root's LayoutParams, but inflate then returns the layout's own root instead
        // of the parent, which is what bind needs to search and cast.
        root = inflater.inflate( R.layout.create_ai, parent, false);
        if (attachToParent) {
            // Adding by hand after inflation keeps the returned root equal to the inflated view.
            // addView appends it as the parent's last child.
            parent.addView(root);
        }
        // bind checks every required id in the freshly inflated tree, so a layout file edited out
        // of step with this class fails here at creation rather than later at first use.
        return bind(root);
    }
}
