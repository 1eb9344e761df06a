/*
 * Binds a FeedMusic item into an EpisodeItemBinding row that shows either a player or a status
 * line, depending on whether the feed is completed, still in progress or failed. The constructor
 * caches the views the CardHolder base reads through overridden getters, sets a
 * RectProgressDrawable as the container background, and converts the tag corner radius and status
 * icon size to pixels. bind picks the status or player layout first. It then fills progress and
 * time from TtsController for read-type feeds or from PodcastController otherwise, builds a line
 * of rounded tag spans, and loads the poster. resetSelection clears the more-button state that
 * bind toggles.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.feed.FeedMusic;
import app.feed.ScriptStep;
import app.feed.adapter.FeedAdapter;
import app.clipboard.TimeUtils;
import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.media.playback.PlayPosition;
import app.playback.PlaybackUtilsKt;
import app.resources.DimensionKt;
import app.ui.widget.RoundedSpan;
import app.ui.widget.ViewExtensionsKt;
import app.upload.UploadMetaInfoKt;
import ui.widget.RectProgressDrawable;

import app.binding.EpisodeItemBinding;
import com.talvaro.podcast.media.PodcastController;
import com.talvaro.podcast.tts.TtsController;
import com.talvaro.podcast.tts.TtsPlayPosition;

import kotlin.collections.CollectionsKt;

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

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;
import java.util.ListIterator;

@SourceDebugExtension("SMAP\nPersonalHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PersonalHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/PersonalHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 View.kt\nandroidx/core/view/ViewKt\n+ 4 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 5 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 6 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 7 SpannableStringBuilder.kt\nandroidx/core/text/SpannableStringBuilderKt\n*L\n1#1,182:1\n56#2,3:183\n256#3,2:186\n256#3,2:188\n256#3,2:192\n277#3,2:194\n256#3,2:196\n256#3,2:198\n277#3,2:208\n256#3,2:210\n256#3,2:237\n256#3,2:240\n29#4:190\n38#4:191\n29#4:207\n29#4:215\n29#4:220\n29#4:225\n29#4:230\n23#4:233\n38#4:239\n388#5,7:200\n1#6:212\n41#7,2:213\n74#7,4:216\n74#7,4:221\n74#7,4:226\n74#7,2:231\n76#7,2:234\n43#7:236\n*S KotlinDebug\n*F\n+ 1 PersonalHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/PersonalHolder\n*L\n35#1:183,3\n71#1:186,2\n72#1:188,2\n82#1:192,2\n83#1:194,2\n84#1:196,2\n86#1:198,2\n97#1:208,2\n98#1:210,2\n163#1:237,2\n166#1:240,2\n77#1:190\n78#1:191\n96#1:207\n139#1:215\n145#1:220\n151#1:225\n157#1:230\n158#1:233\n165#1:239\n89#1:200,7\n137#1:213,2\n139#1:216,4\n145#1:221,4\n151#1:226,4\n157#1:231,2\n157#1:234,2\n137#1:236\n*E\n")
public final class PersonalHolder extends CardHolder {
   /**
    * Receives card, play and more-button events; each carries the adapter position at event time
    * and the feed captured at bind time.
    */
   @NotNull
   public final FeedAdapter.OnFeedActionListener callback;
   @NotNull
   public final ViewBindingDelegate bindingProperty$delegate;
   /**
    * Container background drawable; bind writes fill and track progress into it.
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
    * Tag span corner radius in pixels, converted from 12dp once in the constructor.
    */
   public final float cornerRadius;
   /**
    * Side length in pixels, converted from 16dp, used for the square bounds of the failed-status
    * icon.
    */
   public final int iconSize;
   /**
    * Last feed given to bind; null before the first bind.
    */
   @Nullable
   public FeedMusic feed;
   public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(PersonalHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/EpisodeItemBinding;", 0))};

   public PersonalHolder(@NotNull View view, @NotNull FeedAdapter.OnFeedActionListener callback) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.callback = callback;
      // The factory binds itemView, so the view must use the EpisodeItemBinding layout.
      this.bindingProperty$delegate = new ViewBindingDelegate((Function0)(new Function0<EpisodeItemBinding>() {
         public final EpisodeItemBinding invoke() {
            View itemView = PersonalHolder.this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return EpisodeItemBinding.bind(itemView);
         }
      }));
      this.playbackState = new RectProgressDrawable(0.0F, 0, 0, 0, 0, 0.0F, 63, null);
      // Reading the binding here fills the cached view fields before any bind call.
      EpisodeItemBinding binding = this.getBinding();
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
      // The progress drawable is set on the container rather than the root, so only that area
      // shows playback progress.
      binding.container.setBackground(this.getPlaybackState());
      this.cornerRadius = DimensionKt.dpToPx(12.0F);
      this.iconSize = DimensionKt.dpToPxInt(16.0F);
   }

   @Override
   @NotNull
   public ImageView getPoster() {
      return this.poster;
   }

   @Override
   @Nullable
   public FeedMusic getFeed() {
      return this.feed;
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

   /**
    * Changes only the play button icon: ic_playing when true, ic_idle when false.
    */
   @Override
   public void setPlaying(boolean isPlaying) {
      int iconRes;
      if (isPlaying) {
         iconRes = R.drawable.ic_playing;
      } else {
         iconRes = R.drawable.ic_idle;
      }

      this.getPlayButton().setImageResource(iconRes);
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
    * Returns the delegate's binding; the check throws if it is ever null.
    */
   public final EpisodeItemBinding getBinding() {
      ViewBinding value = this.bindingProperty$delegate.getValue(this, $$delegatedProperties[0]);
      Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
      return (EpisodeItemBinding)value;
   }

   /**
    * Must run for every new item. Handlers are registered again so that each one captures this
    * feed.
    */
   public final void bind(@NotNull final FeedMusic feed) {
      Intrinsics.checkNotNullParameter(feed, "feed");
      final EpisodeItemBinding binding = this.getBinding();
      this.feed = feed;
      ConstraintLayout root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // Tapping the card root reports onFeedLongClick, with the position read at tap time.
      ViewExtensionsKt.setClickAction((View)root, view -> {
         this.callback.onFeedLongClick(this.getBindingAdapterPosition(), feed);
         return Unit.INSTANCE;
      });
      boolean isOwnedByCurrentUser = PlaybackUtilsKt.isOwnedByCurrentUser(feed);
      boolean canSkipForward = PlaybackUtilsKt.canSkipForward(feed);
      boolean canSkipBack = PlaybackUtilsKt.canSkipBack(feed);
      // Three layouts: a completed feed shows the player group, a feed that has not failed shows
      // the composing status, and a failed feed shows its status message with an error icon.
      if (feed.isCompleted()) {
         View groupPlayer = binding.groupPlayer;
         Intrinsics.checkNotNullExpressionValue(groupPlayer, "groupPlayer");
         groupPlayer.setVisibility(View.VISIBLE);
         View statusContainer = binding.statusContainer;
         Intrinsics.checkNotNullExpressionValue(statusContainer, "statusContainer");
         statusContainer.setVisibility(View.GONE);
         // Play and loading states are set only in this branch. Each needs ownership plus
         // canSkipForward or canSkipBack respectively.
         this.setPlaying(isOwnedByCurrentUser && canSkipForward);
         this.setLoading(isOwnedByCurrentUser && canSkipBack);
      } else if (!feed.isFailed()) {
         View iconStatusView = binding.iconStatus;
         Intrinsics.checkNotNullExpressionValue(iconStatusView, "iconStatus");
         iconStatusView.setVisibility(View.VISIBLE);
         AppCompatImageView iconStatus = binding.iconStatus;
         Intrinsics.checkNotNullExpressionValue(iconStatus, "iconStatus");
         ImageLoader.load(iconStatus, R.drawable.ic_status_composing);
         // Clears any failure icon left on the text by an earlier failed bind of this recycled
         // row.
         binding.statusText.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
         List<ScriptStep> statusItems = feed.getStatusItems();
         // Starts at the end of the list so the loop walks the status steps backwards and finds
         // the last active one.
         ListIterator<ScriptStep> iterator = statusItems.listIterator(statusItems.size());
         // index of the last active status item, -1 if none
         int activeIndex = -1;

         while(iterator.hasPrevious()) {
            if (iterator.previous().isActive()) {
               // After previous(), nextIndex() is the index of the item just returned. For steps
               // [A active, B active, C inactive], the scan skips C, stops at B and yields 1.
               activeIndex = iterator.nextIndex();
               break;
            }
         }

         String statusText;
         // No active step, which includes an empty list, falls back to text built from the upload
         // metadata.
         if (activeIndex == -1) {
            statusText = UploadMetaInfoKt.buildUploadStatusText(feed.getUploadMetaInfo());
         } else {
            // Shows the step after the last active one; with active index 1 in the example above,
            // that is C's text.
            ScriptStep nextItem = (ScriptStep)CollectionsKt.getOrNull(feed.getStatusItems(), activeIndex + 1);
            // If the active step is the last one, or the next step has no text, the last step's
            // text is used instead, and that may itself be null.
            if (nextItem == null || (statusText = nextItem.getText()) == null) {
               ScriptStep fallbackItem = (ScriptStep)CollectionsKt.lastOrNull(feed.getStatusItems());
               if (fallbackItem != null) {
                  statusText = fallbackItem.getText();
               } else {
                  statusText = null;
               }
            }
         }

         binding.statusText.setText(statusText);
         binding.statusText.setTextColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.feed_status_text));
         View groupPlayer = binding.groupPlayer;
         Intrinsics.checkNotNullExpressionValue(groupPlayer, "groupPlayer");
         // INVISIBLE keeps the player group's space, so the row does not shift when the group is
         // shown again.
         groupPlayer.setVisibility(View.INVISIBLE);
         View statusContainer = binding.statusContainer;
         Intrinsics.checkNotNullExpressionValue(statusContainer, "statusContainer");
         statusContainer.setVisibility(View.VISIBLE);
      } else {
         binding.statusText.setText(feed.getStatusMessage());
         binding.statusText.setTextColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.feed_status_failed));
         // setCompoundDrawables draws with the drawable's own bounds, so they are first set to an
         // iconSize square. A null drawable leaves no icon.
         Drawable drawable = ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.drawable.ic_status_failed);
         if (drawable != null) {
            int iconSize = this.iconSize;
            drawable.setBounds(0, 0, iconSize, iconSize);
         }

         binding.statusText.setCompoundDrawables(drawable, (Drawable)null, (Drawable)null, (Drawable)null);
         View iconStatusView = binding.iconStatus;
         Intrinsics.checkNotNullExpressionValue(iconStatusView, "iconStatus");
         iconStatusView.setVisibility(View.GONE);
         View groupPlayer = binding.groupPlayer;
         Intrinsics.checkNotNullExpressionValue(groupPlayer, "groupPlayer");
         groupPlayer.setVisibility(View.INVISIBLE);
         View statusContainer = binding.statusContainer;
         Intrinsics.checkNotNullExpressionValue(statusContainer, "statusContainer");
         statusContainer.setVisibility(View.VISIBLE);
      }

      AppCompatImageView moreButton = binding.moreButton;
      Intrinsics.checkNotNullExpressionValue(moreButton, "moreButton");
      // The more button reports onFeedViewClick with itself as the anchor, then flips its selected
      // state; resetSelection turns it back off.
      ViewExtensionsKt.setClickAction((View)moreButton, view -> {
         AppCompatImageView anchor = binding.moreButton;
         Intrinsics.checkNotNullExpressionValue(anchor, "moreButton");
         this.callback.onFeedViewClick((View)anchor, this.getBindingAdapterPosition(), feed);
         View moreView = binding.moreButton;
         moreView.setSelected(!moreView.isSelected());
         return Unit.INSTANCE;
      });
      // Stays 0 for read-type feeds, because only the podcast branch reads a speed value into it.
      float trackProgress = 0.0F;
      if (isOwnedByCurrentUser) {
         float fillProgress;
         long displayDuration;
         if (PlaybackUtilsKt.isReadType(feed)) {
            TtsController ttsController = TtsController.INSTANCE;
            TtsPlayPosition ttsPlayPosition = (TtsPlayPosition)ttsController.getPlayPositionState().getValue();
            long all = ttsPlayPosition.getAllLength();
            long index = ttsPlayPosition.getReaderProgressIndex();
            // A zero reader index falls back to the index TtsController reports for this feed.
            long readIndex = index == 0L ? ttsController.readBookIndex(feed) : index;
            // Guards the division: when all is 0, the fill is 0 rather than a NaN or infinite
            // float.
            if (all == 0L) {
               fillProgress = 0.0F;
            } else {
               // Example: a readIndex of 250 out of an all of 1000 gives 0.25.
               fillProgress = (float)readIndex * 1.0F / (float)all;
            }

            // Shows the elapsed share of the feed duration, so 0.25 of 600000 gives 150000. When
            // either count is zero, the full duration is shown.
            displayDuration = readIndex != 0L && all != 0L ? (long)((float)feed.getDuration() * fillProgress) : feed.getDuration();
         } else {
            PodcastController controller = PodcastController.INSTANCE;
            PlayPosition playPosition = (PlayPosition)controller.getPositionFlow().getValue();
            // component2 supplies the fill fraction and component3 the duration; a zero duration
            // falls back to the feed's.
            fillProgress = playPosition.component2();
            trackProgress = controller.getSpeedValue();
            long duration = playPosition.component3();
            displayDuration = duration == 0L ? feed.getDuration() : duration;
         }

         this.getPlaybackState().setFillProgress(fillProgress);
         this.getPlaybackState().setTrackProgress(trackProgress);
         binding.timeText.setText(TimeUtils.INSTANCE.formatDuration(displayDuration));
         UiPlayable.DefaultImpls.changePlayUi$default(this, canSkipForward, false, 2, null);
      } else {
         // Feeds that fail the ownership check get zeroed progress, so recycled rows do not keep
         // another item's fill.
         this.getPlaybackState().setFillProgress(0.0F);
         this.getPlaybackState().setTrackProgress(0.0F);
         binding.timeText.setText(TimeUtils.INSTANCE.formatDuration(feed.getDuration()));
         UiPlayable.DefaultImpls.changePlayUi$default(this, false, false, 2, null);
      }

      AppCompatImageView playImage = binding.playButton;
      Intrinsics.checkNotNullExpressionValue(playImage, "playButton");
      ViewExtensionsKt.setClickAction((View)playImage, view -> {
         this.callback.onFeedClick(this.getBindingAdapterPosition(), feed);
         return Unit.INSTANCE;
      });
      binding.descriptionText.setText(feed.getTitle());
      // Builds the tags in a fixed order: style, long type, language, published. Any absent value
      // is skipped.
      SpannableStringBuilder tagsBuilder = new SpannableStringBuilder();
      String styleName = feed.getStyleName();
      if (styleName != null) {
         RoundedSpan span = new RoundedSpan(this.cornerRadius, ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_style_bg), ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_style_text), 0, null, 24, null);
         // Each span covers exactly the appended label, and the trailing space is added after the
         // span so it stays unstyled. For example, style Jazz then language en gives "Jazz en "
         // with spans over 0 to 4 and 5 to 7.
         int start = tagsBuilder.length();
         tagsBuilder.append(styleName);
         tagsBuilder.setSpan(span, start, tagsBuilder.length(), 17);
         tagsBuilder.append(" ");
      }

      String longTypeCopy = feed.getLongType();
      if (longTypeCopy != null) {
         RoundedSpan span = new RoundedSpan(this.cornerRadius, ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_type_bg), ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_type_text), 0, null, 24, null);
         int start = tagsBuilder.length();
         tagsBuilder.append(longTypeCopy);
         tagsBuilder.setSpan(span, start, tagsBuilder.length(), 17);
         tagsBuilder.append(" ");
      }

      String langCopy = feed.getLanguage();
      if (langCopy != null) {
         RoundedSpan span = new RoundedSpan(this.cornerRadius, ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_lang_bg), ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_lang_text), 0, null, 24, null);
         int start = tagsBuilder.length();
         tagsBuilder.append(langCopy);
         tagsBuilder.setSpan(span, start, tagsBuilder.length(), 17);
         tagsBuilder.append(" ");
      }

      if (feed.isPublished()) {
         RoundedSpan span = new RoundedSpan(this.cornerRadius, ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_published_bg), ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.tag_published_text), 0, null, 24, null);
         int start = tagsBuilder.length();
         // The published tag's text comes from a string resource rather than from the feed.
         String publishedText = KoinExtensionKt.getAppResources().getString(R.string.feed_published);
         Intrinsics.checkNotNullExpressionValue(publishedText, "getString(...)");
         tagsBuilder.append(publishedText);
         tagsBuilder.setSpan(span, start, tagsBuilder.length(), 17);
         tagsBuilder.append(" ");
      }

      // The finished text is copied into an immutable SpannedString before it is set.
      CharSequence tagsText = new SpannedString(tagsBuilder);
      View tagsView = binding.tags;
      Intrinsics.checkNotNullExpressionValue(tagsView, "tags");
      byte tagsVisibility;
      // 0 is View.VISIBLE and 8 is View.GONE, so the tags line is hidden when no tag was appended.
      if (tagsText.length() > 0) {
         tagsVisibility = 0;
      } else {
         tagsVisibility = 8;
      }

      tagsView.setVisibility(tagsVisibility);
      binding.tags.setText(tagsText);
      CircleImageView posterImage = binding.poster;
      Intrinsics.checkNotNullExpressionValue(posterImage, "poster");
      ImageLoader.load((ImageView)posterImage, feed.getImageUrlOrEmpty(), ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.color.placeholder), null);
      View posterMaskView = binding.posterMask;
      Intrinsics.checkNotNullExpressionValue(posterMaskView, "posterMask");
      byte posterMaskVisibility;
      // The poster mask is shown only when the feed has a non-empty image URL.
      if (feed.getImageUrlOrEmpty().length() > 0) {
         posterMaskVisibility = 0;
      } else {
         posterMaskVisibility = 8;
      }

      posterMaskView.setVisibility(posterMaskVisibility);
   }

   /**
    * Clears the more button's selected state, which its click toggles.
    */
   public final void resetSelection() {
      this.getBinding().moreButton.setSelected(false);
   }
}
