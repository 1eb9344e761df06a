/*
 * Binds a FeedMusic item into a card row built from ListItemPlayerBinding and exposes that row's
 * views to the CardHolder base through overridden getters. The constructor resolves the binding
 * once and caches the time text, loading frame, play button and poster views in final fields. It
 * also installs a RectProgressDrawable as the root background, so playback progress is drawn
 * behind the whole card. bind stores the feed, wires the card and the play button to the listener,
 * and fills progress, time, title and poster from either the current PodcastController position or
 * zeroed defaults. updateProgress later pushes stroke changes into the same drawable between
 * binds.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.feed.FeedMusic;
import app.feed.adapter.FeedAdapter;
import app.clipboard.TimeUtils;
import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.media.playback.PlayPosition;
import app.playback.PlaybackUtilsKt;
import app.ui.widget.ViewExtensionsKt;
import ui.widget.RectProgressDrawable;

import app.binding.ListItemPlayerBinding;
import com.talvaro.podcast.media.PodcastController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.jvm.functions.Function0;

import com.talvaro.viewbinding.ViewBindingDelegate;

import com.talvaro.podcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.reflect.KProperty;

import androidx.viewbinding.ViewBinding;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

@SourceDebugExtension("SMAP\nGuideHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GuideHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/GuideHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,84:1\n56#2,3:85\n38#3:88\n*S KotlinDebug\n*F\n+ 1 GuideHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/GuideHolder\n*L\n22#1:85,3\n77#1:88\n*E\n")
public final class GuideHolder extends CardHolder {
   /**
    * Receives card and play-button taps; each call passes the adapter position and the feed
    * captured at bind time.
    */
   @NotNull
   public final FeedAdapter.OnFeedActionListener callback;
   /**
    * Delegate built around a factory that binds itemView; getBinding reads the binding through it.
    */
   @NotNull
   public final ViewBindingDelegate bindingProperty$delegate;
   /**
    * Root background drawable. Fill, track and stroke progress are all written into this one
    * object, so the card's progress visuals depend only on it.
    */
   @NotNull
   public final RectProgressDrawable playbackState;
   @NotNull
   public final TextView timeText;
   @NotNull
   public final View loadingView;
   @NotNull
   public final ImageView playButton;
   @NotNull
   public final ImageView poster;
   @NotNull
   public final ImageView posterMask;
   /**
    * Last feed passed to bind; null until the first bind.
    */
   @Nullable
   public FeedMusic feed;
   /**
    * Property reference handed to the delegate's getValue so it can identify the binding property.
    */
   public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(GuideHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ListItemPlayerBinding;", 0))};

   public GuideHolder(@NotNull View view, @NotNull FeedAdapter.OnFeedActionListener callback) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.callback = callback;
      // The factory binds the holder's own itemView, so the inflated layout must match
      // ListItemPlayerBinding.
      this.bindingProperty$delegate = new ViewBindingDelegate((Function0)(new Function0<ListItemPlayerBinding>() {
         public final ListItemPlayerBinding invoke() {
            View itemView = GuideHolder.this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return ListItemPlayerBinding.bind(itemView);
         }
      }));
      this.playbackState = new RectProgressDrawable(0.0F, 0, 0, 0, 0, 0.0F, 63, null);
      // The binding is read during construction, so every cached view field below is set before
      // any bind call.
      ListItemPlayerBinding binding = this.getBinding();
      AppCompatTextView timeTextView = binding.timeText;
      Intrinsics.checkNotNullExpressionValue(timeTextView, "timeText");
      this.timeText = (TextView)timeTextView;
      FrameLayout loadingFrame = binding.loadingView;
      Intrinsics.checkNotNullExpressionValue(loadingFrame, "loadingView");
      this.loadingView = (View)loadingFrame;
      AppCompatImageView playImage = binding.playButton;
      Intrinsics.checkNotNullExpressionValue(playImage, "playButton");
      this.playButton = (ImageView)playImage;
      CircleImageView posterImage = binding.poster;
      Intrinsics.checkNotNullExpressionValue(posterImage, "poster");
      this.poster = (ImageView)posterImage;
      posterImage = binding.poster;
      Intrinsics.checkNotNullExpressionValue(posterImage, "poster");
      this.posterMask = (ImageView)posterImage;
      // With the progress drawable as the root background, later fill and track changes repaint
      // the card's whole backdrop.
      binding.getRoot().setBackground(this.getPlaybackState());
   }

   @Override
   @Nullable
   public FeedMusic getFeed() {
      return this.feed;
   }

   @Override
   @NotNull
   public ImageView getPoster() {
      return this.poster;
   }

   @Override
   @NotNull
   public ImageView getPlayButton() {
      return this.playButton;
   }

   @Override
   @NotNull
   public View getLoadingView() {
      return this.loadingView;
   }

   @Override
   @NotNull
   public RectProgressDrawable getPlaybackState() {
      return this.playbackState;
   }

   @Override
   @NotNull
   public TextView getTimeText() {
      return this.timeText;
   }

   @Override
   @NotNull
   public ImageView getPosterMask() {
      return this.posterMask;
   }

   /**
    * Returns the delegate's binding; the non-null check throws if the delegate ever yields null.
    */
   public final ListItemPlayerBinding getBinding() {
      ViewBinding value = this.bindingProperty$delegate.getValue(this, $$delegatedProperties[0]);
      Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
      return (ListItemPlayerBinding)value;
   }

   /**
    * Rebinds the row for a new or recycled feed. Click actions are registered again on every call
    * so that their lambdas capture this feed rather than a previous one.
    */
   public final void bind(@NotNull final FeedMusic feed) {
      Intrinsics.checkNotNullParameter(feed, "feed");
      ListItemPlayerBinding binding = this.getBinding();
      this.feed = feed;
      ConstraintLayout root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // A card tap reports onFeedLongClick. The position is read when the tap happens, not at bind
      // time.
      ViewExtensionsKt.setClickAction((View)root, view -> {
         this.callback.onFeedLongClick(this.getBindingAdapterPosition(), feed);
         return Unit.INSTANCE;
      });
      // Each flag is computed once. The playing icon needs ownership plus canSkipForward, and the
      // loading state needs ownership plus canSkipBack.
      boolean isOwnedByCurrentUser = PlaybackUtilsKt.isOwnedByCurrentUser(feed);
      boolean canSkipForward = PlaybackUtilsKt.canSkipForward(feed);
      boolean canSkipBack = PlaybackUtilsKt.canSkipBack(feed);
      this.setPlaying(isOwnedByCurrentUser && canSkipForward);
      this.setLoading(isOwnedByCurrentUser && canSkipBack);
      // Only owned feeds read the shared PodcastController state. Other feeds get zeroed progress,
      // so a recycled card never keeps another item's position.
      if (isOwnedByCurrentUser) {
         PodcastController controller = PodcastController.INSTANCE;
         // Takes the position flow's current snapshot only; later changes reach the card through
         // updateProgress or another bind.
         PlayPosition playPosition = (PlayPosition)controller.getPositionFlow().getValue();
         this.getPlaybackState().setFillProgress(playPosition.component2());
         this.getPlaybackState().setTrackProgress(controller.getSpeedValue());
         long duration = playPosition.component3();
         // A zero controller duration falls back to the feed's own. For example, component3 of 0
         // with a feed duration of 180000 formats 180000.
         long realDuration = duration == 0L ? feed.getDuration() : duration;
         binding.timeText.setText(TimeUtils.INSTANCE.formatDuration(realDuration));
         // changePlayUi gets canSkipForward here, but always false in the non-owned branch.
         UiPlayable.DefaultImpls.changePlayUi$default(this, canSkipForward, false, 2, null);
      } else {
         this.getPlaybackState().setFillProgress(0.0F);
         this.getPlaybackState().setTrackProgress(0.0F);
         binding.timeText.setText(TimeUtils.INSTANCE.formatDuration(feed.getDuration()));
         UiPlayable.DefaultImpls.changePlayUi$default(this, false, false, 2, null);
      }

      AppCompatImageView playImage = binding.playButton;
      Intrinsics.checkNotNullExpressionValue(playImage, "playButton");
      // A play-button tap reports onFeedClick, using the same tap-time position rule as the card
      // tap.
      ViewExtensionsKt.setClickAction((View)playImage, view -> {
         this.callback.onFeedClick(this.getBindingAdapterPosition(), feed);
         return Unit.INSTANCE;
      });
      binding.descriptionText.setText(feed.getTitle());
      CircleImageView posterImage = binding.poster;
      Intrinsics.checkNotNullExpressionValue(posterImage, "poster");
      // Loads the feed image, or an empty URL, with the placeholder colour drawable as the
      // fallback.
      ImageLoader.load((ImageView)posterImage, feed.getImageUrlOrEmpty(), ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.color.placeholder), null);
   }

   /**
    * Forwards a stroke update to the background drawable with progress and maxWidth unchanged.
    */
   public final void updateProgress(float progress, int maxWidth) {
      this.getPlaybackState().updateStroke(progress, maxWidth);
   }

   /**
    * Returns the layout's background view, which is a separate view from the root that carries
    * playbackState.
    */
   @NotNull
   public final View getBackgroundView() {
      View background = this.getBinding().background;
      Intrinsics.checkNotNullExpressionValue(background, "background");
      return background;
   }
}
