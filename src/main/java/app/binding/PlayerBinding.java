/*
 * Gives typed handles to twenty-seven views below a ConstraintLayout root, so callers read fields
 * instead of searching the tree. inflate builds the tree from R.layout.l, optionally attaches it
 * to a parent, and always passes the root to bind. bind can also run on a tree inflated elsewhere.
 * bind looks the views up in a fixed order, stops at the first one absent and throws with its
 * resource name, and otherwise passes them, with the cast root, to the constructor. Several ids
 * are shared with AlbumDetailBinding, and the same id can be bound with a different type in each
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.AskQuestionView;
import com.talvaro.podcast.widget.MarqueeTextView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class PlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AskQuestionView askQuestion;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final AppCompatTextView contentView;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView endTime;

    /**
     * Typed as the ConstraintLayout Group helper; a Group is a view in the tree, so it is found by
     * id like the others.
     */
    @NonNull
    public final Group groupTitleMask;

    @NonNull
    public final AppCompatImageView iconStatus;

    /**
     * Plain View fields such as this one, rightTitleMask, playerBgView and titleBarBackground
     * expose only View methods without a cast.
     */
    @NonNull
    public final View leftTitleMask;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatImageView moreButton;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView playbackSpeedButton;

    @NonNull
    public final View playerBgView;

    @NonNull
    public final ConstraintLayout playerContainer;

    @NonNull
    public final View rightTitleMask;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final AppCompatTextView startTime;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView statusButton;

    @NonNull
    public final LinearLayoutCompat statusContainer;

    @NonNull
    public final AppCompatTextView statusDescription;

    @NonNull
    public final AppCompatTextView statusTitle;

    @NonNull
    public final MarqueeTextView title;

    @NonNull
    public final View titleBarBackground;

    @NonNull
    public final AppCompatImageView voiceButton;

    /**
     * The first view parameter is named askQuestionView but is stored in askQuestion. As in the
     * other bindings, the constructor assigns without checks, so only bind guarantees non-null
     * values.
     */
    public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AskQuestionView askQuestionView,
            @NonNull AppCompatImageView backButton, @NonNull Space bottomSpace,
            @NonNull AppCompatTextView contentView, @NonNull AppCompatTextView description,
            @NonNull AppCompatTextView endTime, @NonNull Group groupTitleMask,
            @NonNull AppCompatImageView iconStatus, @NonNull View leftTitleMask,
            @NonNull ProgressBar loadingView, @NonNull AppCompatImageView moreButton,
            @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView playbackSpeedButton,
            @NonNull View playerBgView, @NonNull ConstraintLayout playerContainer,
            @NonNull View rightTitleMask, @NonNull ScrollView scrollView, @NonNull SeekBar seekBar,
            @NonNull AppCompatTextView startTime, @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView statusButton, @NonNull LinearLayoutCompat statusContainer,
            @NonNull AppCompatTextView statusDescription, @NonNull AppCompatTextView statusTitle,
            @NonNull MarqueeTextView title, @NonNull View titleBarBackground,
            @NonNull AppCompatImageView voiceButton) {
        this.rootView = rootView;
        this.askQuestion = askQuestionView;
        this.backButton = backButton;
        this.bottomSpace = bottomSpace;
        this.contentView = contentView;
        this.description = description;
        this.endTime = endTime;
        this.groupTitleMask = groupTitleMask;
        this.iconStatus = iconStatus;
        this.leftTitleMask = leftTitleMask;
        this.loadingView = loadingView;
        this.moreButton = moreButton;
        this.playButton = playButton;
        this.playbackSpeedButton = playbackSpeedButton;
        this.playerBgView = playerBgView;
        this.playerContainer = playerContainer;
        this.rightTitleMask = rightTitleMask;
        this.scrollView = scrollView;
        this.seekBar = seekBar;
        this.startTime = startTime;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.statusButton = statusButton;
        this.statusContainer = statusContainer;
        this.statusDescription = statusDescription;
        this.statusTitle = statusTitle;
        this.title = title;
        this.titleBarBackground = titleBarBackground;
        this.voiceButton = voiceButton;
    }

    /**
     * Returns the same ConstraintLayout that bind cast, letting ViewBinding users treat this like
     * any other binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root is neither attached nor given parent layout params, so the
     * caller adds getRoot() wherever it belongs.
     */
    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so root is the layout's own root even when a parent is given; the
        // parent then only shapes that root's layout params.
        View root = inflater.inflate(R.layout.l, parent, false);
        // Manual attach; passing true with a null parent throws NullPointerException from addView
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order from askQuestion to voiceButton, and the first miss ends the
     * search. For instance, if seekBar is absent, seventeen views were found, id holds R.id.n8,
     * and the remaining nine are never searched for.
     */
    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Breaking this label skips the return and lands on the throw; finishing the block
        // normally returns the binding.
        missingId: {
            id = R.id.O;
            // A view found with a class other than the local's type fails with a
            // ClassCastException from the generic lookup, not with the missing-view message.
            AskQuestionView askQuestion = ViewBindings.findChildViewById(rootView, id);
            if (askQuestion == null) {
                break missingId;
            }

            id = R.id.a0;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.l0;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.R0;
            AppCompatTextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.q1;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.O1;
            AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.S2;
            Group groupTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (groupTitleMask == null) {
                break missingId;
            }

            id = R.id.y3;
            AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
            if (iconStatus == null) {
                break missingId;
            }

            id = R.id.J4;
            View leftTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (leftTitleMask == null) {
                break missingId;
            }

            id = R.id.a5;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.I5;
            AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // This id is also bound in AlbumDetailBinding, where it is typed as a plain View; here
            // it must be an AppCompatImageView.
            id = R.id.J6;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.Q6;
            AppCompatImageView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedButton == null) {
                break missingId;
            }

            id = R.id.R6;
            View playerBgView = ViewBindings.findChildViewById(rootView, id);
            if (playerBgView == null) {
                break missingId;
            }

            id = R.id.S6;
            ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.Y7;
            View rightTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (rightTitleMask == null) {
                break missingId;
            }

            id = R.id.i8;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.n8;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.O8;
            AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.P8;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.Q8;
            AppCompatTextView statusButton = ViewBindings.findChildViewById(rootView, id);
            if (statusButton == null) {
                break missingId;
            }

            id = R.id.R8;
            LinearLayoutCompat statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = R.id.S8;
            AppCompatTextView statusDescription = ViewBindings.findChildViewById(rootView, id);
            if (statusDescription == null) {
                break missingId;
            }

            id = R.id.U8;
            AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = R.id.xa;
            // Bound as MarqueeTextView, while the same id is an AppCompatTextView in
            // AlbumDetailBinding; each layout fixes its own class for a shared id.
            MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.Ca;
            View titleBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (titleBarBackground == null) {
                break missingId;
            }

            id = R.id.Ab;
            AppCompatImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceButton == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups succeeded; the cast then requires the
            // root itself to be a ConstraintLayout.
            return new PlayerBinding((ConstraintLayout) rootView, askQuestion, backButton,
                    bottomSpace, contentView, description, endTime, groupTitleMask, iconStatus,
                    leftTitleMask, loadingView, moreButton, playButton, playbackSpeedButton,
                    playerBgView, playerContainer, rightTitleMask, scrollView, seekBar, startTime,
                    statusBarPlaceholder, statusButton, statusContainer, statusDescription,
                    statusTitle, title, titleBarBackground, voiceButton);
        }
        // Resolves the numeric id kept from the failed step into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so a layout that lacks a required view fails at bind time instead of leaving
        // a null field for later code.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
