/*
 * Gives typed access to the views of the subtitle player layout: the title bar, the scrolling
 * subtitle text, the speaker view and the playback controls with the seek bar and time labels.
 * bind takes a root that is already inflated and builds the binding. The private constructor casts
 * that root to ConstraintLayout and resolves every field through find, the helper imported from
 * ActivityPodcastDetailsV2Binding. The fields are final, so they keep pointing at the views of the
 * root they were bound to.
 */
package com.talvaro.podcast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.PodcastCircleUserView;

import static com.talvaro.podcast.databinding.ActivityPodcastDetailsV2Binding.find;

/** Binding of details_subtitle_player.xml: title, synced transcript and the player controls. */
public final class DetailsSubtitlePlayerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the exact view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each field below is set once in the constructor from the R.id whose snake_case name matches
     * it; for example, seekBar comes from R.id.seek_bar.
     */
    @NonNull public final AppCompatTextView currentTimeText;
    @NonNull public final LinearLayout fileKnowledgeLayout;
    @NonNull public final ProgressBar fileLoading;
    @NonNull public final AppCompatImageView filePlay;
    @NonNull public final AppCompatImageView filePlaybackSpeed;
    @NonNull public final AppCompatImageView fileSubtitlePosition;
    @NonNull public final AppCompatImageView fileVoice;
    @NonNull public final ConstraintLayout functionFileLayout;
    @NonNull public final SeekBar seekBar;
    @NonNull public final PodcastCircleUserView speakerView;
    @NonNull public final AppCompatImageView subtitleBack;
    @NonNull public final Space subtitleBottomSpace;
    @NonNull public final AppCompatTextView subtitleContentView;
    @NonNull public final AppCompatImageView subtitleEditButton;
    @NonNull public final AppCompatImageView subtitleMore;
    @NonNull public final ConstraintLayout subtitlePlayerContainer;
    @NonNull public final NestedScrollView subtitleScrollView;
    @NonNull public final AppCompatTextView subtitleTitle;
    @NonNull public final AppCompatTextView totalTimeText;

    /**
     * The only constructor, reached through bind. Every lookup uses the same root, so each field
     * depends only on its own id.
     */
    private DetailsSubtitlePlayerBinding(@NonNull View root) {
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException before
        // any field is looked up.
        rootView = (ConstraintLayout) root;
        currentTimeText = find(root, R.id.current_time_text);
        fileKnowledgeLayout = find(root, R.id.file_knowledge_layout);
        fileLoading = find(root, R.id.file_loading);
        filePlay = find(root, R.id.file_play);
        filePlaybackSpeed = find(root, R.id.file_playback_speed);
        fileSubtitlePosition = find(root, R.id.file_subtitle_position);
        fileVoice = find(root, R.id.file_voice);
        functionFileLayout = find(root, R.id.function_file_layout);
        seekBar = find(root, R.id.seek_bar);
        speakerView = find(root, R.id.speaker_view);
        subtitleBack = find(root, R.id.subtitle_back);
        subtitleBottomSpace = find(root, R.id.subtitle_bottom_space);
        subtitleContentView = find(root, R.id.subtitle_content_view);
        subtitleEditButton = find(root, R.id.subtitle_edit_button);
        subtitleMore = find(root, R.id.subtitle_more);
        subtitlePlayerContainer = find(root, R.id.subtitle_player_container);
        subtitleScrollView = find(root, R.id.subtitle_scroll_view);
        subtitleTitle = find(root, R.id.subtitle_title);
        totalTimeText = find(root, R.id.total_time_text);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Does no inflation; the layout must already be in the hierarchy. Each call returns a fresh
     * binding over the same views.
     */
    @NonNull
    public static DetailsSubtitlePlayerBinding bind(@NonNull View rootView) {
        return new DetailsSubtitlePlayerBinding(rootView);
    }
}
