/*
 * Shows a list of voices in a RecyclerView in one of three layouts, lets the user pick one, play a
 * short sample of it and add free voices through a caller-supplied predicate. A shared Media3
 * player comes from ExoPlayerProvider, and its listener finds the row whose voice matches
 * currentVoiceId and pushes PlaybackState payloads, so only that row's play button and spinner are
 * rebound. selectedVoiceId and addedVoiceIds live in the adapter, so selection and the disabled
 * add buttons survive view recycling. replaceVoices loads the list and picks a default voice;
 * releasePlayer should be called when the list is no longer shown.
 */
package podcast.search.details;

import kotlin.collections.CollectionsKt;

import app.model.InviteResult;
import app.model.Voice;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.router.action.ActionResults;

import app.ui.widget.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.R;

import com.talvaro.podcast.media.ExoPlayerProvider;
import com.talvaro.podcast.media.PodcastController;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config2.ReaderManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.files.ImageLoader;

import app.account.AppCleaner;

import config.BuildConfigHelper;

/**
 * Adapter holding the voice list, the selection and playback state, and the callbacks to the
 * hosting screen.
 */
public final class VoiceSettingAdapter extends RecyclerView.Adapter<VoiceSettingAdapter.VoiceHolder> {
   /**
    * Fixed at construction; picks the row layout in onCreateViewHolder and whether a row tap or a
    * play tap changes the selection.
    */
   @NotNull
   public final LayoutType layoutType;
   /**
    * Called when a free voice's add button is tapped; only a TRUE result records the voice in
    * addedVoiceIds and disables the button.
    */
   @Nullable
   public final Function1<Voice, Boolean> addPredicate;
   /**
    * Run on every row tap of a free voice, after any selection change the Poster and Grid layouts
    * make.
    */
   @Nullable
   public final Function1<Voice, Unit> onSelect;
   /**
    * Run after each play button tap, once playVoice has started or toggled the sample.
    */
   @Nullable
   public final Function1<Voice, Unit> onPlay;
   /**
    * Alias of the voice last loaded into the player; the listener uses it to find the row to
    * update, and it stays set after the sample ends.
    */
   @Nullable
   public String currentVoiceId;
   @NotNull
   public final ExoPlayerProvider exoPlayerProvider;
   /**
    * Adapter positions index this list directly; replaceVoices is the only method that fills it.
    */
   @NotNull
   public final List<Voice> voices;
   /**
    * Aliases whose add button is disabled; insertion-ordered, and cleared per voice by
    * removeAddedVoice.
    */
   @NotNull
   public final Set<String> addedVoiceIds;
   /**
    * Alias of the highlighted voice, or null when none is selected.
    */
   @Nullable
   public String selectedVoiceId;
   /**
    * Payload that un-highlights a row; onBindViewHolder compares payload.toString() against this
    * same text.
    */
   @NotNull
   public static final String PAYLOAD_SELECTED_VOICE = "payload_selected_voice";
   /**
    * Payload that re-enables a row's add button after removeAddedVoice.
    */
   @NotNull
   public static final String PAYLOAD_ENABLE_ADD_BUTTON = "payload_enable_add_button";
   @NotNull
   public static final Companion Companion;

   /**
    * Builds the player setup and leaves the voice list and added set empty until replaceVoices
    * fills them.
    */
   public VoiceSettingAdapter(@NotNull LayoutType type, @Nullable Function1<? super Voice,Boolean> addPredicate, @Nullable Function1<? super Voice,Unit> onSelect, @Nullable Function1<? super Voice,Unit> onPlay) {
      super();
      this.layoutType = type;
      this.addPredicate = (Function1)addPredicate;
      this.onSelect = (Function1)onSelect;
      this.onPlay = (Function1)onPlay;
      // The lambda receives the player and configures it: playWhenReady false, REPEAT_MODE_OFF (0)
      // and shuffle off, so loading a sample does not start it on its own.
      this.exoPlayerProvider = new ExoPlayerProvider((Function1<Player, Unit>)(player -> {
         player.setPlayWhenReady(false);
         player.setRepeatMode(0);
         player.setShuffleModeEnabled(false);
         player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
               Player.Listener.super.onIsPlayingChanged(isPlaying);
               // Only STATE_READY (3) counts, so play or pause changes while buffering do not
               // change the row icons.
               if (VoiceSettingAdapter.this.getPlayer().getPlaybackState() == 3) {
                  // Linear search for the row holding the current voice; -1 when no voice matches
                  // currentVoiceId.
                  Iterator<Voice> iterator = VoiceSettingAdapter.this.voices.iterator();

                  int index = 0;
                  while(true) {
                     if (!iterator.hasNext()) {
                        index = -1;
                        break;
                     }

                     if (VoiceSettingAdapter.this.isCurrentVoice(iterator.next())) {
                        break;
                     }

                     ++index;
                  }

                  if (index != -1) {
                     // A voice sample is playing, so the podcast itself is paused
                     if (isPlaying) {
                        PodcastController.INSTANCE.pause();
                     }

                     // A partial update with a PlaybackState payload; onBindViewHolder maps it to
                     // the play or pause icon without rebinding text or images.
                     VoiceSettingAdapter.this.notifyItemChanged(index, isPlaying ? PlaybackState.PlayingState.INSTANCE : PlaybackState.PauseState.INSTANCE);
                  }
               }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
               int index;
               Player.Listener.super.onPlaybackStateChanged(playbackState);
               Iterator<Voice> iterator;
               // Media3 state codes: 2 is STATE_BUFFERING, 3 is STATE_READY, 4 is STATE_ENDED;
               // STATE_IDLE (1) is ignored here.
               switch (playbackState) {
                  case 2:
                     index = 0;
                     iterator = VoiceSettingAdapter.this.voices.iterator();

                     while(true) {
                        if (!iterator.hasNext()) {
                           index = -1;
                           break;
                        }

                        if (VoiceSettingAdapter.this.isCurrentVoice(iterator.next())) {
                           break;
                        }

                        ++index;
                     }

                     if (index != -1) {
                        // The row shows its spinner while the sample loads.
                        VoiceSettingAdapter.this.notifyItemChanged(index, PlaybackState.PreparingState.INSTANCE);
                     }
                     break;
                  case 3:
                     // Because playWhenReady is false, this call is what starts the sample once it
                     // is ready; onIsPlayingChanged then flips the row to Playing.
                     VoiceSettingAdapter.this.getPlayer().play();
                     break;
                  case 4:
                     index = 0;
                     iterator = VoiceSettingAdapter.this.voices.iterator();

                     while(true) {
                        if (!iterator.hasNext()) {
                           index = -1;
                           break;
                        }

                        if (VoiceSettingAdapter.this.isCurrentVoice(iterator.next())) {
                           break;
                        }

                        ++index;
                     }

                     if (index != -1) {
                        // The finished sample's row goes back to the idle play icon;
                        // currentVoiceId is kept so togglePlayback can replay it.
                        VoiceSettingAdapter.this.notifyItemChanged(index, PlaybackState.EndState.INSTANCE);
                     }
               }

            }
         });
         return Unit.INSTANCE;
      }));
      this.voices = new ArrayList<>();
      this.addedVoiceIds = new LinkedHashSet<>();
   }

   // Overload used for Kotlin default arguments
   public VoiceSettingAdapter(LayoutType type, Function1 addPredicate, Function1 onSelect, Function1 onPlay, int mask, DefaultConstructorMarker marker) {
      // Kotlin default-argument bridge: bits 2, 4 and 8 null out addPredicate, onSelect and
      // onPlay; for example mask 14 nulls all three, while the layout type has no default.
      this(type, (mask & 2) != 0 ? null : addPredicate, (mask & 4) != 0 ? null : onSelect, (mask & 8) != 0 ? null : onPlay);
   }

   /**
    * False for a null voice or a null alias; otherwise the alias must equal currentVoiceId, and a
    * null currentVoiceId never matches a non-null alias.
    */
   public final boolean isCurrentVoice(Voice voice) {
      String voiceId;
      return voice != null && (voiceId = voice.getVoiceTypeAlias()) != null ? Intrinsics.areEqual(voiceId, this.currentVoiceId) : false;
   }

   /**
    * A null voice leaves currentVoiceId unchanged.
    */
   public final void setCurrentVoice(Voice voice, boolean isPlaying) {
      if (voice != null) {
         this.currentVoiceId = voice.getVoiceTypeAlias();
      }
   }

   /**
    * A null selectedVoiceId means nothing is selected, even for a voice whose alias is also null.
    */
   public final boolean isSelectedVoice(Voice voice) {
      return this.selectedVoiceId != null && Intrinsics.areEqual(voice.getVoiceTypeAlias(), this.selectedVoiceId);
   }

   /**
    * Selecting replaces the previous id outright; deselecting clears it only when this voice is
    * the selected one, so deselecting some other voice has no effect.
    */
   public final void updateSelectedVoice(Voice voice, boolean isSelected) {
      if (isSelected) {
         this.selectedVoiceId = voice.getVoiceTypeAlias();
      } else if (Intrinsics.areEqual(this.selectedVoiceId, voice.getVoiceTypeAlias())) {
         this.selectedVoiceId = null;
      }

   }

   /**
    * Loads and prepares a new sample, or toggles the one already loaded, depending on whether the
    * player's media id equals this voice's alias.
    */
   @SuppressLint("UnsafeOptInUsageError")
   public final void playVoice(Voice voice) {
      MediaItem currentMediaItem = this.getPlayer().getCurrentMediaItem();
      // For example, with A loaded, tapping B takes this branch: A's row gets End, B becomes
      // current and is prepared, and the listener then drives B's row through Preparing and
      // Playing. When nothing is loaded and the alias is null, null equals null and control goes
      // to togglePlayback, which has no media item to act on.
      if (!Intrinsics.areEqual(currentMediaItem != null ? currentMediaItem.mediaId : null, voice.getVoiceTypeAlias())) {
         Iterator<Voice> iterator = this.voices.iterator();

         int currentId = 0;
         while(true) {
            if (!iterator.hasNext()) {
               currentId = -1;
               break;
            }

            if (this.isCurrentVoice(iterator.next())) {
               break;
            }

            ++currentId;
         }

         // Resets the previously current row before currentVoiceId moves on, because the listener
         // only updates the new current row.
         if (currentId != -1) {
            this.notifyItemChanged(currentId,
               (Object)(PlaybackState.EndState.INSTANCE));
         }

         this.setCurrentVoice(voice, true);
         String voiceId = voice.getVoiceTypeAlias();
         String audioUrl = voice.getAudioUrlAlias();
         // Null alias or URL become empty strings. The media id is the alias so later taps and
         // bind() can tell which voice is loaded; the cache key is the audio URL.
         MediaItem.Builder builder = (new MediaItem.Builder()).setMediaId(voiceId == null ? "" : voiceId).setUri(audioUrl == null ? "" : audioUrl);
         audioUrl = voice.getAudioUrlAlias();
         MediaItem mediaItem = builder.setCustomCacheKey(audioUrl == null ? "" : audioUrl).build();
         this.getPlayer().setMediaItem(mediaItem);
         // prepare() starts buffering; playback begins from the STATE_READY branch of the
         // listener.
         this.getPlayer().prepare();
      } else {
         // Same voice again: toggle its playback instead of reloading it
         this.togglePlayback();
      }
   }

   /**
    * Does nothing with no media item. IDLE (1), for example after stopPlayback, prepares again;
    * BUFFERING (2) stops the load; READY (3) flips play and pause; ENDED (4) rewinds to 0 and
    * plays.
    */
   private final void togglePlayback() {
      if (this.getPlayer().getMediaItemCount() != 0) {
         switch (this.getPlayer().getPlaybackState()) {
            case 1:
               this.getPlayer().prepare();
               break;
            case 2:
               this.stopPlayback();
               break;
            case 3:
               if (this.getPlayer().isPlaying()) {
                  this.getPlayer().pause();
               } else {
                  this.getPlayer().play();
               }
               break;
            case 4:
               this.getPlayer().seekTo(0L);
               this.getPlayer().play();
         }

      }
   }

   /**
    * Resets the current row to End before stopping; player.stop() moves the player to STATE_IDLE,
    * which the listener ignores, so this payload is the only thing that updates the row.
    */
   public final void stopPlayback() {
      Iterator<Voice> iterator = this.voices.iterator();

      int index = 0;
      while(true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         if (this.isCurrentVoice(iterator.next())) {
            break;
         }

         ++index;
      }

      if (index != -1) {
         this.notifyItemChanged(index, PlaybackState.EndState.INSTANCE);
      }

      this.getPlayer().stop();
   }

   /**
    * Re-enables a voice's add button: the alias leaves addedVoiceIds, and if a row has that alias
    * it gets the enable payload. A null id does nothing, and an id missing from the list only
    * updates the set.
    */
   public final void removeAddedVoice(@Nullable String voiceId) {
      if (voiceId == null) {
         return;
      }

      this.addedVoiceIds.remove(voiceId);
      Iterator<Voice> iterator = this.voices.iterator();

      int index = 0;
      while(true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         if (Intrinsics.areEqual(iterator.next().getVoiceTypeAlias(), voiceId)) {
            break;
         }

         ++index;
      }

      if (index == -1) {
         return;
      }

      this.notifyItemChanged(index, "payload_enable_add_button");
   }

   /**
    * Releases the provider's player; playVoice and bind() call getPlayer again, so they should not
    * run afterwards.
    */
   public final void releasePlayer() {
      this.exoPlayerProvider.release();
   }

   /**
    * Goes through the provider on every call instead of caching the player in a field.
    */
   public final Player getPlayer() {
      return this.exoPlayerProvider.getPlayer();
   }

   /**
    * Replaces the whole list, selects and returns a default voice, and saves that voice as the
    * reader voice.
    */
   @Nullable
   public final Voice replaceVoices(@NotNull List<Voice> result, @Nullable Integer targetVoiceIndex) {
      this.voices.clear();
      this.voices.addAll((Collection)result);
      Voice currentVoice;
      if (targetVoiceIndex != null) {
         int index = targetVoiceIndex;
         // An index of -1, or one past the end (getOrNull returns null), selects nothing.
         if (index != -1) {
            currentVoice = (Voice)CollectionsKt.getOrNull(this.voices, index);
            if (currentVoice != null) {
               this.updateSelectedVoice(currentVoice, true);
            }
         }
      }

      // Prefer the reader's saved voice, otherwise the first voice that is not a clone
      findReaderVoice: {
         String readerVoiceId = ReaderManager.INSTANCE.getReaderVoice().getVoiceTypeAlias();
         Iterator<Voice> iterator = this.voices.iterator();

         while(iterator.hasNext()) {
            Voice it = iterator.next();
            if (Intrinsics.areEqual(it.getVoiceTypeAlias(), readerVoiceId)) {
               currentVoice = it;
               break findReaderVoice;
            }
         }

         currentVoice = null;
      }

      // For example, with the saved voice absent and the list [clone C, voice V], V becomes the
      // default. Whenever a default is found it replaces the selection made from targetVoiceIndex,
      // so that index stays selected only when the list has no matching saved voice and no
      // non-clone voice.
      Voice defaultVoice = currentVoice;
      if (currentVoice == null) {
         Iterator<Voice> iterator = this.voices.iterator();

         while(iterator.hasNext()) {
            Voice it = iterator.next();
            if (!it.isClone()) {
               defaultVoice = it;
               break;
            }
         }
      }

      if (defaultVoice != null) {
         this.updateSelectedVoice(defaultVoice, true);
      }

      // A full rebind, because both the list and the selection may have changed.
      this.notifyDataSetChanged();
      if (defaultVoice != null) {
         // Saving the chosen voice means the next replaceVoices finds it again through the reader
         // voice search.
         ReaderManager.INSTANCE.saveReaderVoice(defaultVoice);
      }

      return defaultVoice;
   }

   // Overload used for Kotlin default arguments
   public static Voice replaceVoices$default(VoiceSettingAdapter adapter, List voices, Integer targetVoiceIndex, int mask, Object marker) {
      if ((mask & 2) != 0) {
         targetVoiceIndex = null;
      }

      return adapter.replaceVoices(voices, targetVoiceIndex);
   }

   @Override
   public int getItemCount() {
      return this.voices.size();
   }

   @Override
   public void onBindViewHolder(@NotNull VoiceHolder holder, int position) {
      // getOrNull skips binding when the position is outside the list instead of throwing.
      Voice voice = (Voice)CollectionsKt.getOrNull(this.voices, position);
      if (voice != null) {
         holder.bind(voice);
      }
   }

   @Override
   public void onBindViewHolder(@NotNull VoiceHolder holder, int position, @NotNull List<Object> payloads) {
      if (payloads.isEmpty()) {
         // With no payloads, RecyclerView's base method falls back to the full two-argument bind.
         super.onBindViewHolder(holder, position, payloads);
      } else {
         // Applies every payload in order; each one updates only the widgets it concerns, and
         // payloads of any other kind are ignored.
         Iterator<Object> iterator = payloads.iterator();

         while(true) {
            while(true) {
               while(iterator.hasNext()) {
                  Object payload = iterator.next();
                  if (Intrinsics.areEqual(payload.toString(), "payload_enable_add_button")) {
                     holder.enableAddButton();
                  } else if (Intrinsics.areEqual(payload.toString(), "payload_selected_voice")) {
                     // Used on the previously selected row when another row takes the selection.
                     holder.setSelectedState(false);
                  } else if (payload instanceof PlaybackState) {
                     PlaybackState playbackState = (PlaybackState)payload;
                     if (playbackState instanceof PlaybackState.PlayingState) {
                        holder.showPlayingState();
                     } else if (playbackState instanceof PlaybackState.PreparingState) {
                        holder.showLoadingState();
                     } else if (playbackState instanceof PlaybackState.PauseState) {
                        holder.showPausedState();
                     } else {
                        if (!(playbackState instanceof PlaybackState.EndState)) {
                           // Only the four PlaybackState singletons are handled; any other
                           // implementation of the interface throws here.
                           throw new NoWhenBranchMatchedException();
                        }

                        holder.showIdleState();
                     }
                  }
               }

               return;
            }
         }
      }
   }

   @Override
   @NotNull
   public VoiceHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      int layoutId;
      if (this.layoutType instanceof LayoutType.Full) {
         layoutId = R.layout.item_voice_setting_full;
      } else if (this.layoutType instanceof LayoutType.Poster) {
         layoutId = R.layout.item_voice_setting_poster;
      } else {
         if (!(this.layoutType instanceof LayoutType.Grid)) {
            // Any LayoutType other than the three singletons cannot be inflated.
            throw new NoWhenBranchMatchedException();
         }

         layoutId = R.layout.item_voice_setting_grid;
      }

      View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      return new VoiceHolder(view);
   }

   static {
      Companion = new Companion((DefaultConstructorMarker)null);
   }

   /**
    * Binds one voice row and exposes the visual state changes that the payloads and listener
    * trigger.
    */
   public final class VoiceHolder extends RecyclerView.ViewHolder {
      /**
       * Each delegate runs findViewById the first time it is read and caches the view, which may
       * be null, for the holder's lifetime.
       */
      @NotNull
      public final Lazy selectionView$delegate;
      @NotNull
      public final Lazy iconView$delegate;
      @NotNull
      public final Lazy announcer$delegate;
      @NotNull
      public final Lazy downloadButton$delegate;
      @NotNull
      public final Lazy lockIcon$delegate;
      @NotNull
      public final Lazy nameView$delegate;
      @NotNull
      public final Lazy descriptionView$delegate;
      @NotNull
      public final Lazy playButton$delegate;
      @NotNull
      public final Lazy loadingView$delegate;
      @NotNull
      public final Lazy addButton$delegate;
      @NotNull
      public final Lazy tagView$delegate;

      public VoiceHolder(View view) {
         super(view);
         this.selectionView$delegate = LazyKt.lazy((Function0)(new Function0<View>() {
            public final View invoke() {
               return VoiceHolder.this.itemView.findViewById(R.id.c0);
            }
         }));
         this.iconView$delegate = LazyKt.lazy((Function0)(new Function0<ImageView>() {
            public final ImageView invoke() {
               return (ImageView)VoiceHolder.this.itemView.findViewById(R.id.w3);
            }
         }));
         this.announcer$delegate = LazyKt.lazy((Function0)(new Function0<CircleImageView>() {
            public final CircleImageView invoke() {
               return (CircleImageView)VoiceHolder.this.itemView.findViewById(R.id.B);
            }
         }));
         this.downloadButton$delegate = LazyKt.lazy((Function0)(new Function0<ImageView>() {
            public final ImageView invoke() {
               return (ImageView)VoiceHolder.this.itemView.findViewById(R.id.b5);
            }
         }));
         this.lockIcon$delegate = LazyKt.lazy((Function0)(new Function0<ImageView>() {
            public final ImageView invoke() {
               return (ImageView)VoiceHolder.this.itemView.findViewById(R.id.B5);
            }
         }));
         this.nameView$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
            public final TextView invoke() {
               return (TextView)VoiceHolder.this.itemView.findViewById(R.id.P5);
            }
         }));
         this.descriptionView$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
            public final TextView invoke() {
               return (TextView)VoiceHolder.this.itemView.findViewById(R.id.q1);
            }
         }));
         this.playButton$delegate = LazyKt.lazy((Function0)(new Function0<ImageView>() {
            public final ImageView invoke() {
               return (ImageView)VoiceHolder.this.itemView.findViewById(R.id.J6);
            }
         }));
         this.loadingView$delegate = LazyKt.lazy((Function0)(new Function0<ProgressBar>() {
            public final ProgressBar invoke() {
               return (ProgressBar)VoiceHolder.this.itemView.findViewById(R.id.a5);
            }
         }));
         this.addButton$delegate = LazyKt.lazy((Function0)(new Function0<ImageView>() {
            public final ImageView invoke() {
               return (ImageView)VoiceHolder.this.itemView.findViewById(R.id.t);
            }
         }));
         this.tagView$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
            public final TextView invoke() {
               return (TextView)VoiceHolder.this.itemView.findViewById(R.id.e2);
            }
         }));
      }

      private final View getSelectionView() {
         return (View)this.selectionView$delegate.getValue();
      }

      public final ImageView getIconView() {
         return (ImageView)this.iconView$delegate.getValue();
      }

      public final CircleImageView getAnnouncer() {
         return (CircleImageView)this.announcer$delegate.getValue();
      }

      public final ImageView getDownloadButton() {
         return (ImageView)this.downloadButton$delegate.getValue();
      }

      public final ImageView getLockIcon() {
         return (ImageView)this.lockIcon$delegate.getValue();
      }

      public final TextView getNameView() {
         return (TextView)this.nameView$delegate.getValue();
      }

      public final TextView getDescriptionView() {
         return (TextView)this.descriptionView$delegate.getValue();
      }

      private final ImageView getPlayButton() {
         return (ImageView)this.playButton$delegate.getValue();
      }

      public final ProgressBar getLoadingView() {
         return (ProgressBar)this.loadingView$delegate.getValue();
      }

      public final ImageView getAddButton() {
         return (ImageView)this.addButton$delegate.getValue();
      }

      public final TextView getTagView() {
         return (TextView)this.tagView$delegate.getValue();
      }

      /**
       * Fully redraws a row: selection, avatar, text, badges, button visibility, click actions and
       * the play state read back from the player.
       */
      public final void bind(@NotNull final Voice voice) {
         this.setSelectedState(VoiceSettingAdapter.this.isSelectedVoice(voice));
         CircleImageView announcer = this.getAnnouncer();
         // The avatar loads into the round image view with a solid-colour drawable as placeholder.
         ImageLoader.load(announcer, voice.getAvatarAlias(), new ColorDrawable(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.v0)), null);
         this.getNameView().setText(voice.getNameAlias());
         TextView descriptionView = this.getDescriptionView();
         if (descriptionView != null) {
            descriptionView.setText(voice.getDescriptionAlias());
         }

         // For a free voice the icon and add button show and the download button hides. A paid
         // voice shows the download button only to users who are not effective members, and the
         // lock shows only to members when the voice is originally paid; for example a paid voice
         // seen by a member shows neither download nor add.
         ImageView iconView = this.getIconView();
         if (iconView != null) {
            iconView.setVisibility(voice.isFree() ? 0 : 8);
         }

         ImageView addButton = this.getAddButton();
         if (addButton != null) {
            addButton.setVisibility(voice.isFree() ? 0 : 8);
         }

         InviteResult inviteResult = AppCleaner.getUserInfo();
         boolean isVIP = inviteResult != null && inviteResult.isEffectiveMember();
         ImageView downloadButton = this.getDownloadButton();
         if (downloadButton != null) {
            downloadButton.setVisibility(!voice.isFree() && !isVIP ? 0 : 8);
         }

         ImageView lockIcon = this.getLockIcon();
         if (lockIcon != null) {
            lockIcon.setVisibility(voice.isOriginalPaid() && isVIP ? 0 : 8);
         }

         TextView tagView = this.getTagView();
         if (tagView != null) {
            // Tag text is the factory alias and the voice alias on two lines; it is shown only
            // when isProduct() returns true.
            tagView.setText(voice.getFactoryAlias() + "\n" + voice.getVoiceTypeAlias());
         }

         tagView = this.getTagView();
         if (tagView != null) {
            tagView.setVisibility(BuildConfigHelper.INSTANCE.isProduct() ? 0 : 8);
         }

         View itemView = this.itemView;
         // Row tap: a paid voice opens its own URI with a VIEW intent and stops there; a free
         // voice may take the selection and then reaches onSelect.
         ViewExtensionsKt.setClickAction(itemView, (Function1)(new Function1<View, Unit>() {
            public final Unit invoke(View it) {
               if (!voice.isFree()) {
                  Context ctx = VoiceHolder.this.itemView.getContext();
                  String uri = voice.getUriAlias();
                  if (uri != null) {
                     ActionResults.startActivitySafely(ctx, new Intent("android.intent.action.VIEW", Uri.parse(uri)), false);
                  }

                  return Unit.INSTANCE;
               }

               // Only Poster and Grid select on a row tap; the Full layout selects from the play
               // button instead.
               if (layoutType instanceof LayoutType.Poster || layoutType instanceof LayoutType.Grid) {
                  if (VoiceSettingAdapter.this.isSelectedVoice(voice)) {
                     return Unit.INSTANCE;
                  }

                  // Finds the old selection before updateSelectedVoice overwrites the id, so that
                  // row can be un-highlighted.
                  Iterator<Voice> iterator = VoiceSettingAdapter.this.voices.iterator();
                  int prevSelectedPosition = 0;
                  while(true) {
                     if (!iterator.hasNext()) {
                        prevSelectedPosition = -1;
                        break;
                     }

                     if (VoiceSettingAdapter.this.isSelectedVoice(iterator.next())) {
                        break;
                     }

                     ++prevSelectedPosition;
                  }

                  VoiceSettingAdapter.this.updateSelectedVoice(voice, true);
                  RecyclerView.Adapter<?> bindingAdapter = VoiceHolder.this.getBindingAdapter();
                  if (bindingAdapter != null) {
                     bindingAdapter.notifyItemChanged(prevSelectedPosition, "payload_selected_voice");
                  }

                  // Highlights this row directly instead of waiting for a rebind.
                  VoiceHolder.this.setSelectedState(true);
               }

               Function1<Voice, Unit> selectCallback = VoiceSettingAdapter.this.onSelect;
               if (selectCallback != null) {
                  selectCallback.invoke(voice);
               }

               return Unit.INSTANCE;
            }
         }));
         ImageView playButton = this.getPlayButton();
         // Play tap: starts or toggles the sample and reports it, and in the Full layout also
         // moves the selection to this voice.
         ViewExtensionsKt.setClickAction(playButton, (Function1)(new Function1<View, Unit>() {
            public final Unit invoke(View it) {
               VoiceSettingAdapter.this.playVoice(voice);
               Function1<Voice, Unit> playCallback = VoiceSettingAdapter.this.onPlay;
               if (playCallback != null) {
                  playCallback.invoke(voice);
               }

               // Same selection move as the row tap, but only in the Full layout.
               if (layoutType instanceof LayoutType.Full) {
                  if (VoiceSettingAdapter.this.isSelectedVoice(voice)) {
                     return Unit.INSTANCE;
                  }

                  Iterator<Voice> iterator = VoiceSettingAdapter.this.voices.iterator();
                  int prevSelectedPosition = 0;
                  while(true) {
                     if (!iterator.hasNext()) {
                        prevSelectedPosition = -1;
                        break;
                     }

                     if (VoiceSettingAdapter.this.isSelectedVoice(iterator.next())) {
                        break;
                     }

                     ++prevSelectedPosition;
                  }

                  VoiceSettingAdapter.this.updateSelectedVoice(voice, true);
                  RecyclerView.Adapter<?> bindingAdapter = VoiceHolder.this.getBindingAdapter();
                  if (bindingAdapter != null) {
                     bindingAdapter.notifyItemChanged(prevSelectedPosition, "payload_selected_voice");
                  }

                  VoiceHolder.this.setSelectedState(true);
               }

               return Unit.INSTANCE;
            }
         }));
         addButton = this.getAddButton();
         if (addButton != null) {
            // A voice already added keeps a disabled add button after the row is rebound.
            addButton.setEnabled(!CollectionsKt.contains(VoiceSettingAdapter.this.addedVoiceIds, voice.getVoiceTypeAlias()));
         }

         addButton = this.getAddButton();
         if (addButton != null) {
            ViewExtensionsKt.setClickAction((View)addButton, (Function1)(new Function1<View, Unit>() {
               public final Unit invoke(View it) {
                  // A paid voice's add button opens one of two string-resource links, picked by
                  // whether the voice is a clone, and never calls the predicate.
                  if (!voice.isFree()) {
                     if (voice.isClone()) {
                        Context ctx = VoiceHolder.this.itemView.getContext();
                        String link = KoinExtensionKt.getResources2().getString(R.string.b8);
                        if (link != null) {
                           ActionResults.startActivitySafely(ctx, new Intent("android.intent.action.VIEW", Uri.parse(link)), false);
                        }
                     } else {
                        Context ctx = VoiceHolder.this.itemView.getContext();
                        String link = KoinExtensionKt.getResources2().getString(R.string.d8);
                        if (link != null) {
                           ActionResults.startActivitySafely(ctx, new Intent("android.intent.action.VIEW", Uri.parse(link)), false);
                        }
                     }

                     return Unit.INSTANCE;
                  }

                  // A free voice without an alias cannot be tracked in addedVoiceIds, so nothing
                  // happens.
                  String voiceId = voice.getVoiceTypeAlias();
                  if (voiceId == null) {
                     return Unit.INSTANCE;
                  }

                  Function1<Voice, Boolean> predicate = VoiceSettingAdapter.this.addPredicate;
                  // No predicate, or a false or null result, leaves the button enabled and the set
                  // unchanged.
                  Boolean added = predicate != null ? (Boolean)predicate.invoke(voice) : null;
                  if (Intrinsics.areEqual(added, Boolean.TRUE)) {
                     VoiceSettingAdapter.this.addedVoiceIds.add(voiceId);
                     ImageView button = VoiceHolder.this.getAddButton();
                     if (button != null) {
                        button.setEnabled(false);
                     }
                  }

                  return Unit.INSTANCE;
               }
            }));
         }

         // Recycled holders read the play state back from the player: only the voice whose alias
         // is the loaded media id can show Playing or Loading; every other row shows idle.
         MediaItem currentMediaItem = VoiceSettingAdapter.this.getPlayer().getCurrentMediaItem();
         if (!Intrinsics.areEqual(currentMediaItem != null ? currentMediaItem.mediaId : null, voice.getVoiceTypeAlias())) {
            this.showIdleState();
         } else if (VoiceSettingAdapter.this.getPlayer().isPlaying()) {
            this.showPlayingState();
         } else if (VoiceSettingAdapter.this.getPlayer().getPlaybackState() == 2) {
            this.showLoadingState();
         } else {
            this.showIdleState();
         }

      }

      /**
       * Active rows get the border colour resource; inactive rows get border colour 0, which is
       * fully transparent.
       */
      public final void setSelectedState(boolean active) {
         CircleImageView announcer = this.getAnnouncer();
         if (announcer != null) {
            int borderColor;
            if (active) {
               borderColor = ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.X);
            } else {
               borderColor = 0;
            }

            announcer.setBorderColor(borderColor);
         }

         // Grid rows keep a plain name; the other layouts mark it selected and bold.
         if (!(layoutType instanceof LayoutType.Grid)) {
            this.getNameView().setSelected(active);
            this.getNameView().setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
         }

         View selectionView = this.getSelectionView();
         if (selectionView != null) {
            selectionView.setSelected(active);
         }

         ImageView iconView = this.getIconView();
         if (iconView != null) {
            iconView.setSelected(active);
         }

      }

      /**
       * The spinner is GONE and the play button shows the icon used while playing.
       */
      public final void showPlayingState() {
         View view = this.getLoadingView();
         view.setVisibility(View.GONE);
         view = this.getPlayButton();
         view.setVisibility(View.VISIBLE);
         this.setPlayIcon(true);
      }

      public final void showLoadingState() {
         View view = this.getLoadingView();
         view.setVisibility(View.VISIBLE);
         view = this.getPlayButton();
         // INVISIBLE hides the play button but keeps its space, unlike GONE used elsewhere.
         view.setVisibility(View.INVISIBLE);
      }

      /**
       * Looks the same as showIdleState; the two differ only in which payload or bind path leads
       * here.
       */
      public final void showPausedState() {
         View view = this.getLoadingView();
         view.setVisibility(View.GONE);
         view = this.getPlayButton();
         view.setVisibility(View.VISIBLE);
         this.setPlayIcon(false);
      }

      public final void showIdleState() {
         View view = this.getLoadingView();
         view.setVisibility(View.GONE);
         view = this.getPlayButton();
         view.setVisibility(View.VISIBLE);
         this.setPlayIcon(false);
      }

      /**
       * Called for the enable payload from removeAddedVoice; the matching alias is already out of
       * addedVoiceIds, so a later full bind keeps it enabled.
       */
      public final void enableAddButton() {
         ImageView addButton = this.getAddButton();
         if (addButton != null) {
            addButton.setEnabled(true);
         }

      }

      /**
       * One drawable while playing and another otherwise; the play button must exist in every
       * layout.
       */
      private final void setPlayIcon(boolean isPlaying) {
         int iconRes = isPlaying ? R.drawable.i4 : R.drawable.j4;
         this.getPlayButton().setImageResource(iconRes);
      }
   }

   /**
    * Holds no members and exists only so the static Companion field can be created.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Payload types for partial row updates; each is a singleton, and onBindViewHolder tells them
    * apart with instanceof.
    */
   public interface PlaybackState {
      /**
       * Sent when a sample ends or is stopped or replaced; maps to showIdleState.
       */
      public static final class EndState implements PlaybackState {
         @NotNull
         public static final EndState INSTANCE;

         /**
          * Every EndState is equal to every other, so payload comparisons do not depend on
          * identity.
          */
         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof EndState)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 1417469014;
         }

         @Override
         @NotNull
         public String toString() {
            return "End";
         }

         static {
            INSTANCE = new EndState();
         }
      }

      /**
       * Sent when a ready sample stops playing; maps to showPausedState.
       */
      public static final class PauseState implements PlaybackState {
         @NotNull
         public static final PauseState INSTANCE;

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof PauseState)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 692881073;
         }

         @Override
         @NotNull
         public String toString() {
            return "Pause";
         }

         static {
            INSTANCE = new PauseState();
         }
      }

      /**
       * Sent when a ready sample starts playing; maps to showPlayingState.
       */
      public static final class PlayingState implements PlaybackState {
         @NotNull
         public static final PlayingState INSTANCE;

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof PlayingState)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 435416617;
         }

         @Override
         @NotNull
         public String toString() {
            return "Playing";
         }

         static {
            INSTANCE = new PlayingState();
         }
      }

      /**
       * Sent while the player buffers the current sample; maps to showLoadingState.
       */
      public static final class PreparingState implements PlaybackState {
         @NotNull
         public static final PreparingState INSTANCE;

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof PreparingState)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return -1614377153;
         }

         @Override
         @NotNull
         public String toString() {
            return "Preparing";
         }

         static {
            INSTANCE = new PreparingState();
         }
      }
   }

   /**
    * Row layout choice; besides the inflated layout it decides whether a row tap or a play tap
    * moves the selection, and whether the name turns bold.
    */
   public interface LayoutType {
      /**
       * Selection follows the play button.
       */
      public static final class Full implements LayoutType {
         @NotNull
         public static final Full INSTANCE = new Full();

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof Full)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 2097617455;
         }

         @Override
         @NotNull
         public String toString() {
            return "Full";
         }
      }

      /**
       * Selection follows a row tap; the name is never bolded.
       */
      public static final class Grid implements LayoutType {
         @NotNull
         public static final Grid INSTANCE = new Grid();

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof Grid)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 2097644262;
         }

         @Override
         @NotNull
         public String toString() {
            return "Grid";
         }
      }

      /**
       * Selection follows a row tap, with the name bolded when selected.
       */
      public static final class Poster implements LayoutType {
         @NotNull
         public static final Poster INSTANCE = new Poster();

         @Override
         public boolean equals(@Nullable Object o) {
            if (this == o) {
               return true;
            }

            if (!(o instanceof Poster)) {
               return false;
            }

            return true;
         }

         @Override
         public int hashCode() {
            return 1751682285;
         }

         @Override
         @NotNull
         public String toString() {
            return "Poster";
         }
      }
   }
}
