/*
 * Shows one feed item as a card with a poster, author avatar, name and title, and a rectangular
 * progress border that serves as the card background. The constructor builds the binding delegate
 * and caches the loading view, play button and poster, so the CardHolder getters return them
 * without further lookups. bind stores the feed and wires the root and play-button clicks to the
 * listener. It fills progress and play state from PodcastController only when isOwnedByCurrentUser
 * is true, and zeroes them otherwise. ImageLoader loads the poster and avatar, with a placeholder
 * colour drawable taken from the application context.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.feed.FeedMusic;
import app.feed.adapter.FeedAdapter;

import app.binding.PlayerCardBinding;
import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.media.playback.PlayPosition;
import app.playback.PlaybackUtilsKt;
import app.resources.DimensionKt;
import app.ui.widget.ViewExtensionsKt;
import com.talvaro.viewbinding.ViewBindingDelegate;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.media.PodcastController;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.reflect.KProperty;

import ui.widget.RectProgressDrawable;

import kotlin.Unit;

@SourceDebugExtension({"SMAP\nCommunityHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CommunityHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/CommunityHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 4 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,76:1\n56#2,3:77\n29#3:80\n38#3:81\n38#3:84\n256#4,2:82\n*S KotlinDebug\n*F\n+ 1 CommunityHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/CommunityHolder\n*L\n24#1:77,3\n26#1:80\n70#1:81\n72#1:84\n71#1:82,2\n*E\n"})
public final class CommunityHolder extends CardHolder {

    // Feed last passed to bind and returned by getFeed. It is null until the first bind.
    @Nullable
    public FeedMusic currentFeed;
    @NotNull
    public final FeedAdapter.OnFeedActionListener callback;
    // Returned by getTimeText. Neither the constructor nor bind assigns it, so it stays null
    // unless it is set from outside.
    @Nullable
    public TextView titleView;
    // Property reference passed to the binding delegate's getValue in getBinding. Index 0 is its
    // only entry.
    @NotNull
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CommunityHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/PlayerCardBinding;", 0))};
    @NotNull
    public final ViewBindingDelegate binding;
    @NotNull
    public final RectProgressDrawable style;
    @NotNull
    public final View loadingView;
    @NotNull
    public final ImageView playButton;
    @NotNull
    public final ImageView posterImage;
    @NotNull
    public final ImageView posterImageCopy;

    public CommunityHolder(@NotNull View view, @NotNull FeedAdapter.OnFeedActionListener onFeedActionListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(onFeedActionListener, "callback");
        this.callback = onFeedActionListener;
        // The delegate gets a factory that binds PlayerCardBinding to itemView. getBinding reads
        // the binding through the delegate rather than calling bind directly.
        this.binding = new ViewBindingDelegate(new Function0<PlayerCardBinding>() {
            @Override // Xd.Function0
            public final PlayerCardBinding invoke() {
                View itemView = CommunityHolder.this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return PlayerCardBinding.bind(itemView);
            }
        });
        float fDpToPx = DimensionKt.dpToPx(2.0f);
        int colorRes = R.color.progress;
        // The progress drawable draws a 2dp stroke in the progress colour, resolved through the
        // application context. It becomes the card background, so progress changes made later
        // through getPlaybackState() show on the card itself.
        this.style = new RectProgressDrawable(fDpToPx, ContextCompat.getColor(KoinExtensionKt.getApplication(), colorRes), 0, 0, 0, 0.0f, 60, null);
        // These lookups go through getBinding, so the delegate must be assigned before them.
        FrameLayout frameLayout = getBinding().loadingView;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "loadingView");
        this.loadingView = frameLayout;
        AppCompatImageView appCompatImageView = getBinding().playButton;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "playButton");
        this.playButton = appCompatImageView;
        ShapeableImageView shapeableImageView = getBinding().poster;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView, "poster");
        this.posterImage = shapeableImageView;
        // posterImageCopy holds the same poster view as posterImage, so getPoster and
        // getPosterMask return one view.
        ShapeableImageView shapeableImageView2 = getBinding().poster;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView2, "poster");
        this.posterImageCopy = shapeableImageView2;
        // getPlaybackState() returns the drawable created above, so the root background and the progress
        // values set in bind() are the same object.
        getBinding().getRoot().setBackground(getPlaybackState());
    }

    @Override // app.feed.holder.CardHolder
    @NotNull
    public ImageView getPoster() {
        return this.posterImage;
    }

    @Override // app.feed.holder.CardHolder
    @Nullable
    public FeedMusic getFeed() {
        return this.currentFeed;
    }

    @Override // app.feed.holder.CardHolder
    @NotNull
    public ImageView getPlayButton() {
        return this.playButton;
    }

    @Override // app.feed.holder.CardHolder
    @NotNull
    public View getLoadingView() {
        return this.loadingView;
    }

    @Override // app.feed.holder.CardHolder
    @NotNull
    public RectProgressDrawable getPlaybackState() {
        return this.style;
    }

    @Override // app.feed.holder.CardHolder
    @Nullable
    public TextView getTimeText() {
        return this.titleView;
    }

    @Override // app.feed.holder.CardHolder
    @NotNull
    public ImageView getPosterMask() {
        return this.posterImageCopy;
    }

    // A holder is reused for different rows, so bind resets every shown field and replaces both
    // click actions on each call. The listeners capture this call's feed, while the position is
    // read when the click happens.
    public final void bind(@NotNull final FeedMusic feed) {
        Intrinsics.checkNotNullParameter(feed, "feed");
        final PlayerCardBinding itemBinding = getBinding();
        this.currentFeed = feed;
        // A click anywhere on the card root calls onFeedLongClick on the listener, with the
        // adapter position at click time.
        ConstraintLayout rootLayout = itemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
        ViewExtensionsKt.setClickAction(rootLayout, new Function1<View, Unit>() {
            @Override // Xd.Function1
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                FeedAdapter.OnFeedActionListener onFeedActionListener = CommunityHolder.this.callback;
                // The position is read at click time, so it follows inserts and removals.
                // RecyclerView gives NO_POSITION (-1) while the holder has no adapter position.
                int bindingAdapterPosition = CommunityHolder.this.getBindingAdapterPosition();
                FeedMusic feedMusic = feed;
                onFeedActionListener.onFeedLongClick(bindingAdapterPosition, feedMusic);
            }
        });
        AppCompatImageView appCompatImageView = itemBinding.playButton;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "playButton");
        // The play button calls onFeedClick instead, with the same position and feed.
        ViewExtensionsKt.setClickAction(appCompatImageView, new Function1<View, Unit>() {
            @Override // Xd.Function1
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                FeedAdapter.OnFeedActionListener onFeedActionListener = CommunityHolder.this.callback;
                int bindingAdapterPosition = CommunityHolder.this.getBindingAdapterPosition();
                FeedMusic feedMusic = feed;
                onFeedActionListener.onFeedClick(bindingAdapterPosition, feedMusic);
            }
        });
        // The three flags are computed once and reused below for the progress, the play UI, and
        // the playing and loading states.
        boolean zIsOwnedByCurrentUser = PlaybackUtilsKt.isOwnedByCurrentUser(feed);
        boolean zCanSkipForward = PlaybackUtilsKt.canSkipForward(feed);
        boolean zCanSkipBack = PlaybackUtilsKt.canSkipBack(feed);
        if (zIsOwnedByCurrentUser) {
            // The fill uses the second component of the controller's current position value, and
            // the track uses the controller's speed value. Both are read once here, so later
            // changes need another bind or a direct update through getPlaybackState().
            PlayPosition playPosition = (PlayPosition) PodcastController.INSTANCE.getPositionFlow().getValue();
            getPlaybackState().setFillProgress(playPosition.component2());
            getPlaybackState().setTrackProgress(PodcastController.INSTANCE.getSpeedValue());
            UiPlayable.DefaultImpls.changePlayUi$default(this, zCanSkipForward, false, 2, null);
        } else {
            // Cards for which isOwnedByCurrentUser is false get empty progress. This clears any
            // values left from a row this holder showed before.
            getPlaybackState().setFillProgress(0.0f);
            getPlaybackState().setTrackProgress(0.0f);
            UiPlayable.DefaultImpls.changePlayUi$default(this, false, false, 2, null);
        }
        // Playing needs both the owner flag and canSkipForward, and loading needs the owner flag
        // and canSkipBack. For example, an owned feed with canSkipForward true and canSkipBack
        // false shows playing but not loading.
        setPlaying(zIsOwnedByCurrentUser && zCanSkipForward);
        setLoading(zIsOwnedByCurrentUser && zCanSkipBack);
        itemBinding.descriptionText.setText(feed.getTitle());
        ShapeableImageView shapeableImageView = itemBinding.poster;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView, "poster");
        // The poster URL comes from getImageUrlOrEmpty, and the placeholder is a colour drawable
        // resolved from the application context.
        ImageLoader.load(shapeableImageView, feed.getImageUrlOrEmpty(), ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.color.placeholder), null);
        View view = itemBinding.posterMask;
        Intrinsics.checkNotNullExpressionValue(view, "posterMask");
        // The mask is VISIBLE (0) when the URL has at least one character and GONE (8) when it is
        // empty. For example, an empty URL shows the placeholder with no mask over it.
        view.setVisibility(feed.getImageUrlOrEmpty().length() > 0 ? 0 : 8);
        ShapeableImageView shapeableImageView2 = itemBinding.avatarImage;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView2, "avatarImg");
        ImageLoader.load(shapeableImageView2, feed.getAuthorAvatar(), ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.color.placeholder), null);
        itemBinding.nameText.setText(feed.getAuthor());
    }

    // Reads the binding through the delegate with the stored property reference and casts it to
    // PlayerCardBinding. The not-null check throws if the delegate returns null.
    public final PlayerCardBinding getBinding() {
        ViewBinding value = this.binding.getValue(this, $$delegatedProperties[0]);
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (PlayerCardBinding) value;
    }
}
