/*
 * Gives typed access to the podcast player layout: its ConstraintLayout root, twenty-six child
 * views and one nested binding for an included layout. inflate builds the layout, adds it to the
 * parent if asked, and passes the root to bind. bind looks up every required child by id in a
 * fixed alphabetical order and builds the holder only if all of them are found. The first lookup
 * that returns null ends binding with a NullPointerException naming that id. The included layout
 * under knowledge_brain_view is found as a plain view and then handed to
 * KnowledgeChatBinding.bind, which supplies that nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.AskQuestionView;
import com.talvaro.podcast.ui.details.widget.PodcastStatusView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and is set once in the constructor, so a binding keeps pointing at the
 * views it was bound to even if the hierarchy changes later.
 */
public final class PodcastPlayerBinding implements ViewBinding {

    /**
     * This is the same object that getRoot returns; bind gets it by casting the view it was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView aiAgentButton;

    @NonNull
    public final AskQuestionView askQuestionView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final AppCompatTextView currentTime;

    @NonNull
    public final AppCompatImageView forwardButton;

    /**
     * This field holds a nested binding, not a View. Its root is the child found under
     * knowledge_brain_view.
     */
    @NonNull
    public final KnowledgeChatBinding knowledgeBrainView;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final ProgressBar playLoading;

    @NonNull
    public final AppCompatImageView playbackSpeedButton;

    @NonNull
    public final ConstraintLayout readerContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView resetPosition;

    @NonNull
    public final AppCompatImageView rewindButton;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final Space space;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final PodcastStatusView statusView;

    @NonNull
    public final AppCompatImageView timedStopButton;

    @NonNull
    public final AppCompatTextView titleBar;

    @NonNull
    public final ConstraintLayout titleBarContainer;

    @NonNull
    public final AppCompatTextView totalTime;

    @NonNull
    public final AppCompatTextView transformPodcastButton;

    /**
     * This field keeps the ViewStub itself. Android removes a stub from its parent when the stub
     * is inflated, so this field never points at the inflated content.
     */
    @NonNull
    public final ViewStub viewStubVoiceTips;

    @NonNull
    public final AppCompatTextView voiceButton;

    @NonNull
    public final CircleImageView voiceUser;

    /**
     * bind calls this constructor only after every lookup has returned a view. The NonNull
     * annotations are not checked here, so code that calls the constructor directly must pass real
     * views itself.
     */
    public PodcastPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView aiAgentButton,
                                 @NonNull AskQuestionView askQuestionView, @NonNull AppCompatImageView backButton,
                                 @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatTextView currentTime,
                                 @NonNull AppCompatImageView forwardButton, @NonNull KnowledgeChatBinding knowledgeBrainView,
                                 @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView playIcon,
                                 @NonNull ProgressBar playLoading,
                                 @NonNull AppCompatImageView playbackSpeedButton, @NonNull ConstraintLayout readerContainer,
                                 @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView resetPosition,
                                 @NonNull AppCompatImageView rewindButton, @NonNull AppCompatSeekBar seekBar,
                                 @NonNull Space space, @NonNull StatusBarPlaceholder statusBarPlaceholder,
                                 @NonNull PodcastStatusView statusView,
                                 @NonNull AppCompatImageView timedStopButton, @NonNull AppCompatTextView titleBar,
                                 @NonNull ConstraintLayout titleBarContainer, @NonNull AppCompatTextView totalTime,
                                 @NonNull AppCompatTextView transformPodcastButton,
                                 @NonNull ViewStub viewStubVoiceTips,
                                 @NonNull AppCompatTextView voiceButton, @NonNull CircleImageView voiceUser) {
        this.rootView = rootView;
        this.aiAgentButton = aiAgentButton;
        this.askQuestionView = askQuestionView;
        this.backButton = backButton;
        this.bottomContainer = bottomContainer;
        this.currentTime = currentTime;
        this.forwardButton = forwardButton;
        this.knowledgeBrainView = knowledgeBrainView;
        this.playButton = playButton;
        this.playIcon = playIcon;
        this.playLoading = playLoading;
        this.playbackSpeedButton = playbackSpeedButton;
        this.readerContainer = readerContainer;
        this.recyclerView = recyclerView;
        this.resetPosition = resetPosition;
        this.rewindButton = rewindButton;
        this.seekBar = seekBar;
        this.space = space;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.statusView = statusView;
        this.timedStopButton = timedStopButton;
        this.titleBar = titleBar;
        this.titleBarContainer = titleBarContainer;
        this.totalTime = totalTime;
        this.transformPodcastButton = transformPodcastButton;
        this.viewStubVoiceTips = viewStubVoiceTips;
        this.voiceButton = voiceButton;
        this.voiceUser = voiceUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, and the root
        // is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, when requested, is done by the addView
        // call below.
        View root = inflater.inflate(R.layout.podcast_player, parent, false);
        // bind runs after addView. If a required view is missing, the exception is thrown while
        // the root is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodcastPlayerBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so it still holds the failing id after a
        // break, for the error message.
        int id;
        // Left early with the id of the first required view that is missing.
        missingId:
        {
            // The lookups run in alphabetical order of id name, and that order decides which id is
            // reported when several are absent. For example, if play_icon and seek_bar are both
            // missing, the message names play_icon because it is checked first.
            id = R.id.ai_agent_button;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches.
            AppCompatTextView aiAgentButton = ViewBindings.findChildViewById(rootView, id);
            if (aiAgentButton == null) {
                break missingId;
            }

            id = R.id.ask_question_view;
            AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id);
            if (askQuestionView == null) {
                break missingId;
            }

            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.current_time;
            AppCompatTextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.forward_button;
            AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.knowledge_brain_view;
            // Only the root of the included layout is looked up here, as a plain View; its typed
            // children come from the nested bind on the next step.
            View knowledgeBrainRoot = ViewBindings.findChildViewById(rootView, id);
            if (knowledgeBrainRoot == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any unchecked exception thrown by
            // KnowledgeChatBinding.bind passes out of this method unchanged and never reaches the
            // message built below.
            KnowledgeChatBinding knowledgeBrainView = KnowledgeChatBinding.bind(knowledgeBrainRoot);

            id = R.id.play_button;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.play_icon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.play_loading;
            ProgressBar playLoading = ViewBindings.findChildViewById(rootView, id);
            if (playLoading == null) {
                break missingId;
            }

            id = R.id.playback_speed_button;
            AppCompatImageView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedButton == null) {
                break missingId;
            }

            id = R.id.reader_container;
            ConstraintLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
            if (readerContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reset_position;
            AppCompatImageView resetPosition = ViewBindings.findChildViewById(rootView, id);
            if (resetPosition == null) {
                break missingId;
            }

            id = R.id.rewind_button;
            AppCompatImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.status_bar_placeholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.status_view;
            PodcastStatusView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.timed_stop_button;
            AppCompatImageView timedStopButton = ViewBindings.findChildViewById(rootView, id);
            if (timedStopButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            AppCompatTextView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_container;
            ConstraintLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleBarContainer == null) {
                break missingId;
            }

            id = R.id.total_time;
            AppCompatTextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.transform_podcast_button;
            AppCompatTextView transformPodcastButton = ViewBindings.findChildViewById(rootView, id);
            if (transformPodcastButton == null) {
                break missingId;
            }

            id = R.id.view_stub_voice_tips;
            // inflate calls bind on a freshly inflated layout, before anything could inflate this
            // stub; the lookup needs the stub still in the hierarchy.
            ViewStub viewStubVoiceTips = ViewBindings.findChildViewById(rootView, id);
            if (viewStubVoiceTips == null) {
                break missingId;
            }

            id = R.id.voice_button;
            AppCompatTextView voiceButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceButton == null) {
                break missingId;
            }

            id = R.id.voice_user;
            CircleImageView voiceUser = ViewBindings.findChildViewById(rootView, id);
            if (voiceUser == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share a type, so a
            // swap would still compile: exchanging playButton and playIcon, for example, would
            // silently bind each field to the other view.
            return new PodcastPlayerBinding((ConstraintLayout) rootView, aiAgentButton, askQuestionView,
                    backButton, bottomContainer, currentTime, forwardButton, knowledgeBrainView,
                    playButton, playIcon, playLoading, playbackSpeedButton, readerContainer,
                    recyclerView, resetPosition, rewindButton, seekBar, space, statusBarPlaceholder,
                    statusView, timedStopButton, titleBar, titleBarContainer, totalTime,
                    transformPodcastButton, viewStubVoiceTips, voiceButton, voiceUser);
        }
        // getResourceName turns the failing id into its package:type/entry name, so a missing
        // seek_bar is reported with id/seek_bar in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
