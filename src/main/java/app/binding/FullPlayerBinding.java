/*
 * Gives the full player screen typed, non-null references to its title bar, text panels, status
 * area, chat entry and playback controls, all found once by id. inflate creates the full_player
 * layout and hands its root to bind. bind checks 26 ids in a fixed order and throws a
 * NullPointerException naming the first one absent. It then passes every view to the constructor,
 * which stores them in final fields. Nothing is looked up again later, so the fields stay bound to
 * the view tree the binding was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;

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
import com.talvaro.podcast.widget.MarqueeTextView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * The full player page binding.
 */
public final class FullPlayerBinding implements ViewBinding {
    /**
     * Same object bind received, cast after every lookup passes; getRoot returns it with this
     * narrower type so callers need no cast of their own.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * Typed as plain View, so any view class carrying the chat_button id passes the lookup, and
     * only View methods are available through this field.
     */
    @NonNull
    public final View chatButton;

    @NonNull
    public final AppCompatImageView chatIcon;

    @NonNull
    public final AppCompatTextView chatText;

    @NonNull
    public final AppCompatTextView contentView;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView endTime;

    /**
     * A ConstraintLayout Group: visibility and elevation set on it are applied to every view it
     * references, so callers can change those views together through this one field. Which views
     * it covers is set by the layout, not here.
     */
    @NonNull
    public final Group groupChat;

    /**
     * Another Group, found and typed like groupChat; its referenced views come from the layout,
     * and visibility set here overrides theirs.
     */
    @NonNull
    public final Group groupTitleMask;

    @NonNull
    public final AppCompatImageView iconStatus;

    @NonNull
    public final View leftTitleMask;

    /**
     * Only bound; no state is set on it here, so its initial visibility and mode come from the
     * layout until callers change them.
     */
    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView playbackSpeedButton;

    /**
     * A ConstraintLayout nested below the root and distinct from rootView. Lookups search below
     * the root, so this field can never end up holding the root itself.
     */
    @NonNull
    public final ConstraintLayout playerContainer;

    @NonNull
    public final View rightTitleMask;

    @NonNull
    public final ScrollView scrollView;

    /**
     * No listener, max or progress is set here; until callers set them, the SeekBar keeps whatever
     * the layout gives it.
     */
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

    /**
     * Typed as MarqueeTextView, so the view under the title id must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MarqueeTextView title;

    @NonNull
    public final View titleBarBackground;

    /**
     * Stores each argument as given, with no checks. NonNull annotations are not enforced at run
     * time, so direct callers must pass real views; bind meets this by throwing before it gets
     * here.
     */
    public FullPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull View chatButton, @NonNull AppCompatImageView chatIcon,
            @NonNull AppCompatTextView chatText, @NonNull AppCompatTextView contentView,
            @NonNull AppCompatTextView description, @NonNull AppCompatTextView endTime,
            @NonNull Group groupChat, @NonNull Group groupTitleMask,
            @NonNull AppCompatImageView iconStatus, @NonNull View leftTitleMask,
            @NonNull ProgressBar loadingView, @NonNull AppCompatImageView playButton,
            @NonNull AppCompatImageView playbackSpeedButton,
            @NonNull ConstraintLayout playerContainer, @NonNull View rightTitleMask,
            @NonNull ScrollView scrollView, @NonNull SeekBar seekBar,
            @NonNull AppCompatTextView startTime, @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView statusButton, @NonNull LinearLayoutCompat statusContainer,
            @NonNull AppCompatTextView statusDescription, @NonNull AppCompatTextView statusTitle,
            @NonNull MarqueeTextView title, @NonNull View titleBarBackground) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.chatButton = chatButton;
        this.chatIcon = chatIcon;
        this.chatText = chatText;
        this.contentView = contentView;
        this.description = description;
        this.endTime = endTime;
        this.groupChat = groupChat;
        this.groupTitleMask = groupTitleMask;
        this.iconStatus = iconStatus;
        this.leftTitleMask = leftTitleMask;
        this.loadingView = loadingView;
        this.playButton = playButton;
        this.playbackSpeedButton = playbackSpeedButton;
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
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the field rather than looking anything up, so it costs nothing and always gives
        // the same object.
        return rootView;
    }

    @NonNull
    public static FullPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for no parent and no attaching; the returned root has no parent layout params
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent supply layout params without adding the
        // view yet; attaching, if asked for, happens just below as a separate step.
        final View root = inflater.inflate(R.layout.full_player, parent, false);

        // If attachToParent is true and parent is null, this throws NullPointerException before
        // any lookup runs.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind gets root, never parent, so lookups stay inside the inflated layout even after it
        // has been added to a parent with other children.
        return bind(root);
    }

    @NonNull
    public static FullPlayerBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's children one by one and returns the first match, or
        // null. With a root that is not a ViewGroup every lookup returns null, so this first check
        // is the one that throws.
        final int id_backButton = R.id.back_button;
        final AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id_backButton);
        if (backButton == null) {
            // The message appends the full resource name of the id, in package:type/entry form;
            // checks stop at the first failure, so later missing ids go unreported.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_backButton)));
        }
        final int id_chatButton = R.id.chat_button;
        final View chatButton = ViewBindings.findChildViewById(rootView, id_chatButton);
        if (chatButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_chatButton)));
        }
        final int id_chatIcon = R.id.chat_icon;
        final AppCompatImageView chatIcon = ViewBindings.findChildViewById(rootView, id_chatIcon);
        if (chatIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_chatIcon)));
        }
        final int id_chatText = R.id.chat_text;
        final AppCompatTextView chatText = ViewBindings.findChildViewById(rootView, id_chatText);
        if (chatText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_chatText)));
        }
        final int id_contentView = R.id.content_view;
        final AppCompatTextView contentView = ViewBindings.findChildViewById(rootView, id_contentView);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_contentView)));
        }
        final int id_description = R.id.description;
        final AppCompatTextView description = ViewBindings.findChildViewById(rootView, id_description);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_description)));
        }
        final int id_endTime = R.id.end_time;
        final AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id_endTime);
        if (endTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_endTime)));
        }
        // Group is a View subclass, so it is found by id like any other child.
        final int id_groupChat = R.id.group_chat;
        final Group groupChat = ViewBindings.findChildViewById(rootView, id_groupChat);
        if (groupChat == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_groupChat)));
        }
        final int id_groupTitleMask = R.id.group_title_mask;
        final Group groupTitleMask = ViewBindings.findChildViewById(rootView, id_groupTitleMask);
        if (groupTitleMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_groupTitleMask)));
        }
        final int id_iconStatus = R.id.icon_status;
        final AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id_iconStatus);
        if (iconStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_iconStatus)));
        }
        final int id_leftTitleMask = R.id.left_title_mask;
        final View leftTitleMask = ViewBindings.findChildViewById(rootView, id_leftTitleMask);
        if (leftTitleMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_leftTitleMask)));
        }
        final int id_loadingView = R.id.loading_view;
        // The generic lookup casts to the declared type on assignment; a view of another class
        // under loading_view throws ClassCastException here rather than returning null.
        final ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id_loadingView);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_loadingView)));
        }
        final int id_playButton = R.id.play_button;
        final AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id_playButton);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_playButton)));
        }
        final int id_playbackSpeedButton = R.id.playback_speed_button;
        final AppCompatImageView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id_playbackSpeedButton);
        if (playbackSpeedButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_playbackSpeedButton)));
        }
        final int id_playerContainer = R.id.player_container;
        final ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id_playerContainer);
        if (playerContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_playerContainer)));
        }
        final int id_rightTitleMask = R.id.right_title_mask;
        final View rightTitleMask = ViewBindings.findChildViewById(rootView, id_rightTitleMask);
        if (rightTitleMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_rightTitleMask)));
        }
        final int id_scrollView = R.id.scroll_view;
        final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id_scrollView);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_scrollView)));
        }
        final int id_seekBar = R.id.seek_bar;
        final SeekBar seekBar = ViewBindings.findChildViewById(rootView, id_seekBar);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_seekBar)));
        }
        final int id_startTime = R.id.start_time;
        final AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id_startTime);
        if (startTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_startTime)));
        }
        final int id_statusBarPlaceholder = R.id.status_bar_placeholder;
        final StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id_statusBarPlaceholder);
        if (statusBarPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusBarPlaceholder)));
        }
        // statusButton is an AppCompatTextView, so the view under status_button must be a text
        // view of that class or a subclass.
        final int id_statusButton = R.id.status_button;
        final AppCompatTextView statusButton = ViewBindings.findChildViewById(rootView, id_statusButton);
        if (statusButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusButton)));
        }
        final int id_statusContainer = R.id.status_container;
        final LinearLayoutCompat statusContainer = ViewBindings.findChildViewById(rootView, id_statusContainer);
        if (statusContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusContainer)));
        }
        final int id_statusDescription = R.id.status_description;
        final AppCompatTextView statusDescription = ViewBindings.findChildViewById(rootView, id_statusDescription);
        if (statusDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusDescription)));
        }
        final int id_statusTitle = R.id.status_title;
        final AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id_statusTitle);
        if (statusTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusTitle)));
        }
        final int id_title = R.id.title;
        final MarqueeTextView title = ViewBindings.findChildViewById(rootView, id_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_title)));
        }
        final int id_titleBarBackground = R.id.title_bar_background;
        final View titleBarBackground = ViewBindings.findChildViewById(rootView, id_titleBarBackground);
        if (titleBarBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_titleBarBackground)));
        }

        // Argument order must match the constructor's parameter order. Many neighbouring
        // parameters share a type, such as the AppCompatTextView fields, so a swap would still
        // compile but store views in the wrong fields.
        return new FullPlayerBinding((ConstraintLayout) rootView, backButton, chatButton, chatIcon,
                chatText, contentView, description, endTime, groupChat, groupTitleMask, iconStatus,
                leftTitleMask, loadingView, playButton, playbackSpeedButton, playerContainer,
                rightTitleMask, scrollView, seekBar, startTime, statusBarPlaceholder, statusButton,
                statusContainer, statusDescription, statusTitle, title, titleBarBackground);
    }
}
