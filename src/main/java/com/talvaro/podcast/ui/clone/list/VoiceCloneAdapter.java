/*
 * Lists voice-clone entries in a RecyclerView, with a fixed "add" entry put at the head of the
 * list by submitList, and previews each entry's audio through one lazily built ExoPlayer. What a
 * row tap does depends on the entry's state: it opens a quota web page when the limit is zero,
 * starts clone creation from the add entry, or opens confirmation for an unverified entry. The
 * more button toggles a selected mode that swaps the row's content for a delete control. Two
 * voice-type strings hold the shared state: playingType marks the selected row and preparingType
 * marks the row whose clip was last loaded into the player. Player listener events find that row
 * by preparingType and send PlaybackState payloads, which the payload bind turns into spinner,
 * play or pause icons without a full rebind.
 */
package com.talvaro.podcast.ui.clone.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.media.MediaPlayerManager;
import com.talvaro.podcast.ui.clone.confirm.VoiceCloneConfirmActivity;
import com.talvaro.podcast.ui.clone.create.VoiceCloneActivity;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.databinding.ItemVoiceCloneBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.widget.ViewExtensionsKt;

import app.files.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.router.action.ActionResults;

import router.PlaybackRouter;

import app.toast.ToastUtils;

import com.talvaro.viewbinding.ViewBindingProperty;

import app.model.CloneVoice;

public final class VoiceCloneAdapter extends RecyclerView.Adapter<VoiceCloneAdapter.Holder> {

  public static final VoiceCloneAdapter.Companion Companion = new VoiceCloneAdapter.Companion();

  /**
   * Supplies the creation limit, read on every row tap, and receives delete requests; the delete
   * click only forwards to it and does not remove the row itself.
   */
  public final Callback callback;

  /**
   * Backing list; after submitList, index 0 is the add entry and adapter positions equal list
   * indices.
   */
  public final List<CloneVoice> items;
  /**
   * Voice type of the entry last passed to playItem; the listener callbacks and stopPlayback find
   * that entry's position by it. Nothing here clears it when playback stops.
   */
  public String preparingType;
  /**
   * Holds the ExoPlayer built by createPlayer on the first getPlayer call, so a list that never
   * previews audio creates no player.
   */
  public final Lazy playerDelegate;
  /**
   * Voice type of the selected entry, set by setSelected and cleared by setSelected or
   * removeByVoiceType; it tracks the more-button selection, not audio playback.
   */
  public String playingType;

  /**
   * Same value that the code compares against as a literal to recognise the add entry.
   */
  public static final String ADD_TYPE = "add";

  /**
   * Shared add entry, built once in the static block and reinserted at the head of every submitted
   * list.
   */
  public static final CloneVoice addItem;

  public final class Holder extends RecyclerView.ViewHolder {
    /**
     * Property descriptor handed to the binding delegate's getValue in getBinding.
     */
    public static final KProperty<?>[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Holder.class, "binding",
        "getBinding()Lcom/talvaro/podcast/databinding/ItemVoiceCloneBinding;", 0))};

    /**
     * The delegate's factory binds the generated binding class to this holder's itemView.
     */
    public final ViewBindingProperty bindingDelegate = new ViewBindingProperty<>(() -> ItemVoiceCloneBinding.bind(itemView));

    public Holder(View view) {
      super(view);
    }

    public final ItemVoiceCloneBinding getBinding() {
      return (ItemVoiceCloneBinding) bindingDelegate.getValue(this, PROPERTIES[0]);
    }

    /**
     * Switches only the drawable between pause and play; visibility of the button is left to the
     * callers.
     */
    public final void setPlayIcon(boolean playing) {
      ItemVoiceCloneBinding binding = getBinding();
      int icon = playing ? R.drawable.ic_voice_clone_pause : R.drawable.ic_voice_clone_play;
      binding.playButton.setImageResource(icon);
    }

    /**
     * Used for the Playing payload: hides the spinner and shows the pause icon.
     */
    public final void showPlayingState() {
      ItemVoiceCloneBinding binding = getBinding();
      View loadingView = binding.playLoadingView;
      loadingView.setVisibility(View.GONE);
      View playButton = binding.playButton;
      playButton.setVisibility(View.VISIBLE);
      setPlayIcon(true);
    }

    /**
     * Full bind: wires the more, row, play and loading-overlay clicks for this item, sets
     * visibilities through updateButtons, and fills the log, avatar and name. Each listener
     * captures item, so a recycled holder gets fresh listeners on every bind.
     */
    public final void bind(CloneVoice item) {
      final ItemVoiceCloneBinding binding = getBinding();
      final VoiceCloneAdapter voiceCloneAdapter = VoiceCloneAdapter.this;
      AppCompatImageView moreButton = binding.moreButton;
      ViewExtensionsKt.setClickAction(moreButton, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View clicked) {
          selectItem(item);
          return Unit.INSTANCE;
        }
      });
      // The add entry is recognised only by its voice type string.
      final boolean isAdd = Intrinsics.areEqual(item.getVoiceType(), "add");
      boolean is_not_verify = item.isNotVerify();
      // Reduces to isNotVerify() || isCompleted(); updateButtons later recomputes this visibility
      // together with the selection state.
      boolean showPlay = is_not_verify || (!is_not_verify && item.isCompleted());
      View playContainer = binding.playContainer;
      playContainer.setVisibility(showPlay ? 0 : 8);
      ConstraintLayout root = binding.getRoot();
      ViewExtensionsKt.setClickAction(root, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View clicked) {
          // Entries still training or already completed ignore clicks on the row.
          if (!item.isTraining() && !item.isCompleted()) {
            // A limit of zero sends every actionable entry, add or not, to the quota web page
            // instead of its own action.
            if (voiceCloneAdapter.callback.getLimit() == 0) {
              Context context = binding.getRoot().getContext();
              String url = KoinExtensionKt.getResources().getString(R.string.voice_clone_quota_url);
              // With a null URL the tap does nothing.
              if (url != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                ActionResults.startActivitySafely(context, intent, false);
              }
              return Unit.INSTANCE;
            }
            if (isAdd) {
              // countVoices leaves out the add entry; e.g. limit 3 with three real entries gives 3
              // >= 3, so a toast shows and creation does not open.
              if (voiceCloneAdapter.countVoices() >= voiceCloneAdapter.callback.getLimit()) {
                ToastUtils.showToast(R.string.voice_clone_limit_reached);
                return Unit.INSTANCE;
              }
              Context context = binding.getRoot().getContext();
              ActionResults.startActivitySafely(context,
                  VoiceCloneActivity.Companion.createIntent(null, null),
                  false);
              return Unit.INSTANCE;
            }
            // Tapping the selected row leaves selection mode, the same as tapping its more button
            // again.
            if (voiceCloneAdapter.isPlayingItem(item)) {
              voiceCloneAdapter.setSelected(item, false);
              updateButtons(item);
              return Unit.INSTANCE;
            }
            // Unverified entries open confirmation, and a null type, name or audio URL silently
            // drops the tap. Verified entries that are neither training nor completed do nothing
            // further.
            if (item.isNotVerify()) {
              String type = item.getVoiceType();
              if (type == null) {
                return Unit.INSTANCE;
              }
              String name = item.getName();
              if (name == null) {
                return Unit.INSTANCE;
              }
              String audioUrl = item.getAudioUrl();
              if (audioUrl == null) {
                return Unit.INSTANCE;
              }
              Context context = binding.getRoot().getContext();
              ActionResults.startActivitySafely(context,
                  VoiceCloneConfirmActivity.Companion.buildIntent(type, name, audioUrl), false);
            }
            return Unit.INSTANCE;
          }
          return Unit.INSTANCE;
        }
      });
      AppCompatImageView appCompatImageView = binding.playButton;
      ViewExtensionsKt.setClickAction(appCompatImageView, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View clicked) {
          // Loads this entry's clip, or toggles it if it is already the player's current item.
          voiceCloneAdapter.playItem(item);
          // The app's own podcast and read-aloud playback make way for the clip.
          PlaybackRouter.INSTANCE.openPlayer();
          return Unit.INSTANCE;
        }
      });
      // Runs after the playContainer setting above, so the selection state decides its final
      // visibility.
      updateButtons(item);
      binding.logs.setText(item.getLog());
      View loadingView = binding.loadingView;
      loadingView.setVisibility(item.isTraining() ? 0 : 8);
      ConstraintLayout constraintLayout = binding.loadingView;
      // Consumes clicks so the row underneath does not react while training.
      ViewExtensionsKt.setClickAction(constraintLayout, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View clicked) {
          return Unit.INSTANCE;
        }
      });
      CircleImageView circleImageView = binding.icon;
      String iconUrl = item.getAvatar();
      // The colour drawable is passed as the placeholder for the avatar load.
      ImageLoader.load(circleImageView, iconUrl,
          new ColorDrawable(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.voice_clone_icon_placeholder)),
          null);
      binding.description.setText(item.getName());
      // The add entry's name gets its own text colour.
      binding.description.setTextColor(ContextCompat.getColor(KoinExtensionKt.getApplication(),
          isAdd ? R.color.voice_clone_add_text : R.color.voice_clone_text));
    }

    /**
     * Toggles selection: a call on the selected entry clears it. Otherwise the previously selected
     * row is found before playingType changes, then rebound without a payload so it returns to its
     * normal layout.
     */
    public final void selectItem(CloneVoice item) {
      if (VoiceCloneAdapter.this.isPlayingItem(item)) {
        VoiceCloneAdapter.this.setSelected(item, false);
        updateButtons(item);
        return;
      }
      List<CloneVoice> list = VoiceCloneAdapter.this.items;
      VoiceCloneAdapter voiceCloneAdapter = VoiceCloneAdapter.this;
      Iterator<CloneVoice> iterator = list.iterator();
      int index = 0;
      while (true) {
        if (!iterator.hasNext()) {
          index = -1;
          break;
        } else if (voiceCloneAdapter.isPlayingItem(iterator.next())) {
          break;
        } else {
          index++;
        }
      }
      // Index -1 means nothing was selected; e.g. selecting row 2 while row 4 is selected rebinds
      // row 4 and then updates row 2 in place.
      if (index != -1) {
        VoiceCloneAdapter.this.notifyItemChanged(index);
      }
      VoiceCloneAdapter.this.setSelected(item, true);
      updateButtons(item);
    }

    /**
     * Preparing payload: the spinner replaces the button, and INVISIBLE keeps the button's layout
     * space.
     */
    public final void showLoading() {
      ItemVoiceCloneBinding binding = getBinding();
      View loadingView = binding.playLoadingView;
      loadingView.setVisibility(View.VISIBLE);
      View playButton = binding.playButton;
      playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets each control's visibility from the selection and the entry's status, and rewires the
     * delete click. In selected mode the icon, name, logs, confirm and play controls hide and the
     * delete container shows. Otherwise logs show for errors, confirm for unverified entries, and
     * play for unverified or completed ones.
     */
    public final void updateButtons(CloneVoice item) {
      final ItemVoiceCloneBinding binding = getBinding();
      final VoiceCloneAdapter voiceCloneAdapter = VoiceCloneAdapter.this;
      boolean isPlayingItem = voiceCloneAdapter.isPlayingItem(item);
      View moreButton = binding.moreButton;
      boolean isAdd = Intrinsics.areEqual(item.getVoiceType(), "add");
      // The more button, and with it selection and delete, appears only for non-add entries that
      // are not completed.
      moreButton.setVisibility(!isAdd && !item.isCompleted() ? 0 : 8);
      View icon = binding.icon;
      icon.setVisibility(isPlayingItem ? 8 : 0);
      View description = binding.description;
      description.setVisibility(isPlayingItem ? 8 : 0);
      View logs = binding.logs;
      logs.setVisibility((isPlayingItem || !item.isError()) ? 8 : 0);
      View confirm = binding.confirm;
      confirm.setVisibility((isPlayingItem || !item.isNotVerify()) ? 8 : 0);
      boolean playable = item.isNotVerify() || item.isCompleted();
      View playContainer = binding.playContainer;
      playContainer.setVisibility(!isPlayingItem && playable ? 0 : 8);
      View deleteView = binding.deleteContainer;
      deleteView.setVisibility(isPlayingItem ? 0 : 8);
      ConstraintLayout constraintLayout = binding.deleteContainer;
      ViewExtensionsKt.setClickAction(constraintLayout, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View clicked) {
          // If this entry's clip is the one loaded, its row resets and the player stops before the
          // delete is reported.
          if (voiceCloneAdapter.isPreparing(item)) {
            voiceCloneAdapter.stopPlayback();
          }
          voiceCloneAdapter.callback.onDelete(item);
          return Unit.INSTANCE;
        }
      });
    }

    /**
     * End payload: spinner hidden, play icon shown.
     */
    public final void showIdleState() {
      ItemVoiceCloneBinding binding = getBinding();
      View loadingView = binding.playLoadingView;
      loadingView.setVisibility(View.GONE);
      View playButton = binding.playButton;
      playButton.setVisibility(View.VISIBLE);
      setPlayIcon(false);
    }

    /**
     * Pause payload; it looks the same as idle, the play icon with no spinner.
     */
    public final void showPausedState() {
      ItemVoiceCloneBinding binding = getBinding();
      View loadingView = binding.playLoadingView;
      loadingView.setVisibility(View.GONE);
      View playButton = binding.playButton;
      playButton.setVisibility(View.VISIBLE);
      setPlayIcon(false);
    }
  }

  public static final class Companion {
    public Companion() {
    }
  }

  /**
   * Payloads for partial rebinds of the row whose clip is loaded. Each is a singleton and equality
   * is by class, so the instanceof checks in the payload bind select the branch.
   */
  public interface PlaybackState {

    final class End implements PlaybackState {
      public static final End INSTANCE = new End();

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof End)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        // Fixed hash, consistent with class-based equality.
        return -1286164087;
      }

      @Override
      public String toString() {
        return "End";
      }
    }

    final class Pause implements PlaybackState {
      public static final Pause INSTANCE = new Pause();

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof Pause)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        return 956685092;
      }

      @Override
      public String toString() {
        return "Pause";
      }
    }

    final class Playing implements PlaybackState {
      public static final Playing INSTANCE = new Playing();

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof Playing)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        return 548008412;
      }

      @Override
      public String toString() {
        return "Playing";
      }
    }

    final class Preparing implements PlaybackState {
      public static final Preparing INSTANCE = new Preparing();

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof Preparing)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode() {
        return -787844558;
      }

      @Override
      public String toString() {
        return "Preparing";
      }
    }
  }

  /**
   * getLimit is read on each actionable row tap, and 0 opens the quota page. onDelete receives the
   * entry whose delete control was tapped.
   */
  public interface Callback {
    int getLimit();

    void onDelete(CloneVoice item);
  }

  /**
   * Player creation waits for the lazy delegate, and items stays empty until submitList.
   */
  public VoiceCloneAdapter(Callback callback) {
    this.callback = callback;
    this.items = new ArrayList<>();
    this.playerDelegate = LazyKt.lazy(() -> createPlayer(this));
  }

  /**
   * Counts entries whose voice type is not "add"; entries with a null type are counted. E.g. [add,
   * A, B] gives 2.
   */
  public final int countVoices() {
    Iterable<CloneVoice> iterable = this.items;
    ArrayList<CloneVoice> arrayList = new ArrayList<>();
    Iterator<CloneVoice> iterator = iterable.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        break;
      }
      CloneVoice next = iterator.next();
      if (!Intrinsics.areEqual(next.getVoiceType(), "add")) {
        arrayList.add(next);
      }
    }
    return arrayList.size();
  }

  /**
   * Compares the player's current media id with the entry's voice type: a different id means a new
   * clip, and a match toggles the current one. Example: the first tap on A finds no current item
   * (null vs "A"), so A is loaded and prepared, and the listener starts it on READY. A second tap
   * finds mediaId "A" and goes to togglePlayback, which pauses it.
   */
  @SuppressLint({"UnsafeOptInUsageError"})
  public final void playItem(CloneVoice item) {
    MediaItem current = getPlayer().getCurrentMediaItem();
    if (!Intrinsics.areEqual(current != null ? current.mediaId : null, item.getVoiceType())) {
      List<CloneVoice> list = this.items;
      Iterator<CloneVoice> iterator = list.iterator();
      int index = 0;
      while (true) {
        if (!iterator.hasNext()) {
          index = -1;
          break;
        } else if (isPreparing(iterator.next())) {
          break;
        } else {
          index++;
        }
      }
      // The previously loaded row is reset to idle before preparingType moves to the new entry;
      // after that move the old row can no longer be found.
      if (index != -1) {
        notifyItemChanged(index, PlaybackState.End.INSTANCE);
      }
      setPreparing(item, true);
      MediaItem.Builder builder = new MediaItem.Builder();
      String type = item.getVoiceType();
      // The voice type doubles as the media id, which the comparison above reads back. A null type
      // becomes "" and never equals null, so such an entry reloads on every tap.
      MediaItem.Builder withId = builder.setMediaId(type == null ? "" : type);
      String audioUrl = item.getAudioUrl();
      MediaItem mediaItem = withId.setUri(audioUrl != null ? audioUrl : "").build();
      getPlayer().setMediaItem(mediaItem);
      // With playWhenReady false, prepare only buffers; the READY callback starts playback.
      getPlayer().prepare();
      return;
    }
    togglePlayback();
  }

  /**
   * Calling this before any preview builds the lazy player only to release it, and getPlayer keeps
   * returning the released instance afterwards.
   */
  public final void release() {
    getPlayer().release();
  }

  /**
   * Removes the first entry with this voice type and clears the selection if that type was
   * selected; with no match only the selection is touched. preparingType is left as is.
   */
  public final void removeByVoiceType(String voiceType) {
    List<CloneVoice> list = this.items;
    Iterator<CloneVoice> iterator = list.iterator();
    int index = 0;
    while (true) {
      if (!iterator.hasNext()) {
        index = -1;
        break;
      } else if (Intrinsics.areEqual(iterator.next().getVoiceType(), voiceType)) {
        break;
      } else {
        index++;
      }
    }
    if (Intrinsics.areEqual(this.playingType, voiceType)) {
      this.playingType = null;
    }
    if (index != -1) {
      this.items.remove(index);
      notifyItemRemoved(index);
    }
  }

  /**
   * Records the entry's voice type as the loaded clip; a null item keeps the previous value.
   */
  public final void setPreparing(CloneVoice item, boolean preparing) {
    if (item == null) {
      return;
    }
    this.preparingType = item.getVoiceType();
  }

  /**
   * Deselecting clears playingType whichever entry is passed.
   */
  public final void setSelected(CloneVoice item, boolean selected) {
    this.playingType = selected ? item.getVoiceType() : null;
  }

  /**
   * Resets the loaded clip's row to idle, then stops the player, which keeps its media item. A
   * later tap on the same entry therefore goes through the IDLE branch of togglePlayback and
   * prepares it again.
   */
  public final void stopPlayback() {
    List<CloneVoice> list = this.items;
    Iterator<CloneVoice> iterator = list.iterator();
    int index = 0;
    while (true) {
      if (!iterator.hasNext()) {
        index = -1;
        break;
      } else if (isPreparing(iterator.next())) {
        break;
      } else {
        index++;
      }
    }
    if (index != -1) {
      notifyItemChanged(index, PlaybackState.End.INSTANCE);
    }
    getPlayer().stop();
  }

  /**
   * Copies the given list, puts the add entry first and rebinds everything. Selection and
   * loaded-clip state are kept, so an entry in the new list with the selected voice type stays
   * selected.
   */
  public final void submitList(List<CloneVoice> list) {
    this.items.clear();
    this.items.addAll(list);
    this.items.add(0, addItem);
    VoiceCloneAdapter.this.notifyDataSetChanged();
  }

  /**
   * Acts on the player state: IDLE (1) prepares again, BUFFERING (2) cancels through stopPlayback,
   * READY (3) pauses or resumes, and ENDED (4) rewinds to 0 and plays. With no media item it does
   * nothing.
   */
  public final void togglePlayback() {
    if (getPlayer().getMediaItemCount() == 0) {
      return;
    }
    int state = getPlayer().getPlaybackState();
    if (state != 1) {
      if (state != 2) {
        if (state != 3) {
          if (state == 4) {
            getPlayer().seekTo(0L);
            getPlayer().play();
            return;
          }
          return;
        } else if (getPlayer().isPlaying()) {
          getPlayer().pause();
          return;
        } else {
          getPlayer().play();
          return;
        }
      }
      stopPlayback();
      return;
    }
    getPlayer().prepare();
  }

  // The leading entry of the list that starts a new voice clone.
  static {
    int i = R.drawable.ic_voice_clone_add;
    StringBuilder builder = new StringBuilder();
    builder.append("android.resource://");
    builder.append(KoinExtensionKt.getResources().getResourcePackageName(i));
    builder.append('/');
    builder.append(KoinExtensionKt.getResources().getResourceTypeName(i));
    builder.append('/');
    builder.append(KoinExtensionKt.getResources().getResourceEntryName(i));
    Uri parse = Uri.parse(builder.toString());
    String string = parse.toString();
    String string2 = KoinExtensionKt.getResources().getString(R.string.voice_clone_add_title);
    // Only the URI string, the title and the type "add" are set; every other argument is null.
    addItem = new CloneVoice(null, string, null, null, null, string2, null, "add");
  }

  /**
   * The first call creates the player through the lazy delegate.
   */
  public final ExoPlayer getPlayer() {
    return (ExoPlayer) this.playerDelegate.getValue();
  }

  /**
   * Selection check. Two null voice types compare equal, so with nothing selected an entry with a
   * null type counts as selected.
   */
  public final boolean isPlayingItem(CloneVoice item) {
    return Intrinsics.areEqual(this.playingType, item.getVoiceType());
  }

  /**
   * Builds the single preview player with playWhenReady, repeat and silence skipping all off, plus
   * a listener that maps player events onto the loaded row by preparingType. Each lookup takes the
   * first entry matching preparingType, and with no match the event is dropped.
   */
  public static ExoPlayer createPlayer(VoiceCloneAdapter voiceCloneAdapter) {
    final ExoPlayer player = new ExoPlayer.Builder(KoinExtensionKt.getApplication()).build();
    player.setPlayWhenReady(false);
    player.setRepeatMode(0);
    player.setSkipSilenceEnabled(false);
    player.addListener(new Player.Listener() {
      @Override
      public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        int index = 0;
        // BUFFERING shows the spinner on the loaded row.
        if (state == 2) {
          Iterator<CloneVoice> iterator = voiceCloneAdapter.items.iterator();
          while (true) {
            if (!iterator.hasNext()) {
              index = -1;
              break;
            }
            if (voiceCloneAdapter.isPreparing(iterator.next())) {
              break;
            }
            index++;
          }
          if (index == -1) {
            return;
          }
          voiceCloneAdapter.notifyItemChanged(index, PlaybackState.Preparing.INSTANCE);
          return;
        }
        if (state != 3) {
          // ENDED puts the row back to the play icon; a later togglePlayback restarts from 0.
          if (state == 4) {
            Iterator<CloneVoice> iterator = voiceCloneAdapter.items.iterator();
            while (true) {
              if (!iterator.hasNext()) {
                index = -1;
                break;
              }
              if (voiceCloneAdapter.isPreparing(iterator.next())) {
                break;
              }
              index++;
            }
            if (index == -1) {
              return;
            }
            voiceCloneAdapter.notifyItemChanged(index, PlaybackState.End.INSTANCE);
          }
        } else {
          // READY starts playback, because playWhenReady was set false.
          player.play();
        }
      }

      @Override
      public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        // Only changes while READY update the icon; BUFFERING and ENDED are handled in
        // onPlaybackStateChanged.
        if (player.getPlaybackState() != 3) {
          return;
        }
        Iterator<CloneVoice> iterator = voiceCloneAdapter.items.iterator();
        int index = 0;
        while (true) {
          if (!iterator.hasNext()) {
            index = -1;
            break;
          }
          if (voiceCloneAdapter.isPreparing(iterator.next())) {
            break;
          }
          index++;
        }
        if (index == -1) {
          return;
        }
        if (isPlaying) {
          // Reported to MediaPlayerManager each time a preview starts playing.
          MediaPlayerManager.INSTANCE.onExternalPlaybackStarted();
        }
        voiceCloneAdapter.notifyItemChanged(index,
            isPlaying ? PlaybackState.Playing.INSTANCE : PlaybackState.Pause.INSTANCE);
      }
    });
    return player;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public final boolean isPreparing(CloneVoice item) {
    if (item == null || item.getVoiceType() == null) {
      return false;
    }
    return Intrinsics.areEqual(item.getVoiceType(), this.preparingType);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    // getOrNull skips the bind for a position outside the list instead of throwing.
    CloneVoice item = CollectionsKt.getOrNull(this.items, position);
    if (item != null) {
      holder.bind(item);
    }
  }

  @Override
  public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
    // No payload means a full bind through the two-argument overload; payloads of other types are
    // ignored.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
      return;
    }
    for (Object obj : payloads) {
      if (obj instanceof PlaybackState) {
        PlaybackState playbackState = (PlaybackState) obj;
        if (playbackState instanceof PlaybackState.Playing) {
          holder.showPlayingState();
        } else if (playbackState instanceof PlaybackState.Preparing) {
          holder.showLoading();
        } else if (playbackState instanceof PlaybackState.Pause) {
          holder.showPausedState();
        } else if (playbackState instanceof PlaybackState.End) {
          holder.showIdleState();
        } else {
          // Reached only by a PlaybackState implementation other than the four singletons.
          throw new NoWhenBranchMatchedException();
        }
      }
    }
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
    View inflate = from.inflate(R.layout.item_voice_clone, viewGroup, false);
    return new Holder(inflate);
  }
}
