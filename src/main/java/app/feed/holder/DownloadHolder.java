/*
 * Binds one download row: the wrapped feed's title and poster, the download path, a whole-number
 * percentage, and a more button that toggles its selected state. The button calls the listener
 * only for clicks made while it is unselected. It passes the button view along with the position
 * and item.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;

import app.feed.DownloadItem;
import app.feed.FeedMusic;
import app.feed.adapter.FeedAdapter;

import app.binding.MediaItemBinding;
import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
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

import androidx.appcompat.widget.AppCompatImageView;

import com.talvaro.podcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.reflect.KProperty;

import kotlin.Unit;

@SourceDebugExtension({"SMAP\nDownloadHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DownloadHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/DownloadHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,30:1\n56#2,3:31\n38#3:34\n*S KotlinDebug\n*F\n+ 1 DownloadHolder.kt\ncom/talvaro/podcast/ui/adapter/holder/DownloadHolder\n*L\n14#1:31,3\n19#1:34\n*E\n"})
public final class DownloadHolder extends BaseHolder {

    // Receives onFeedViewClick from the more button. It is set once, in the constructor.
    @NotNull
    public final FeedAdapter.OnFeedActionListener callback;
    // Property reference passed to the delegate's getValue in getBinding.
    @NotNull
    public static final KProperty<Object>[] BINDING_PROPERTIES = new KProperty[]{Reflection.property1(new PropertyReference1Impl(DownloadHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/MediaItemBinding;", 0))};
    @NotNull
    public final ViewBindingDelegate binding;

    public DownloadHolder(@NotNull View view, @NotNull FeedAdapter.OnFeedActionListener onFeedActionListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(onFeedActionListener, "callback");
        this.callback = onFeedActionListener;
        // Factory that binds MediaItemBinding to this holder's itemView when the delegate asks for
        // it.
        this.binding = new ViewBindingDelegate(new Function0<MediaItemBinding>() {
            @Override // Xd.Function0
            public final MediaItemBinding invoke() {
                View itemView = DownloadHolder.this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return MediaItemBinding.bind(itemView);
            }
        });
    }

    public final void bind(@NotNull final DownloadItem feed) {
        Intrinsics.checkNotNullParameter(feed, "feed");
        final MediaItemBinding itemBinding = getBinding();
        // getFeed may return null. In that case the title text is set to null and ImageLoader
        // receives a null URL.
        FeedMusic music = feed.getFeed();
        itemBinding.descriptionText.setText(music != null ? music.getTitle() : null);
        CircleImageView circleImageView = itemBinding.poster;
        Intrinsics.checkNotNullExpressionValue(circleImageView, "poster");
        ImageLoader.load(circleImageView, music != null ? music.getImageUrlOrEmpty() : null, ContextCompat.getDrawable(KoinExtensionKt.getApplication(), R.color.placeholder), null);
        itemBinding.pathText.setText(feed.getPath());
        // Progress is scaled by 100 and truncated by the int cast before the percent sign is
        // added. For example, 0.456 becomes 45.6 and then "45%", and 1.0 gives "100%".
        itemBinding.progressText.setText(((int) (feed.getProgress() * 100)) + "%");
        AppCompatImageView appCompatImageView = itemBinding.moreButton;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "moreButton");
        ViewExtensionsKt.setClickAction(appCompatImageView, new Function1<View, Unit>() {
            @Override // Xd.Function1
            public Unit invoke(View view) {
                onClick(view);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                // A click on an unselected button calls the listener and selects the button. The
                // next click only deselects it, with no callback, so callbacks alternate with
                // silent clicks.
                if (!itemBinding.moreButton.isSelected()) {
                    FeedAdapter.OnFeedActionListener onFeedActionListener = DownloadHolder.this.callback;
                    AppCompatImageView appCompatImageView2 = itemBinding.moreButton;
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "moreButton");
                    // The position is read at click time, and the item is the DownloadItem
                    // captured by this bind call.
                    onFeedActionListener.onFeedViewClick(appCompatImageView2, DownloadHolder.this.getBindingAdapterPosition(), feed);
                }
                AppCompatImageView appCompatImageView3 = itemBinding.moreButton;
                // The toggle runs after the check on every click, whichever branch was taken.
                appCompatImageView3.setSelected(!appCompatImageView3.isSelected());
            }
        });
    }

    // Returns the delegate's value cast to MediaItemBinding. The not-null check throws if the
    // delegate returns null.
    public final MediaItemBinding getBinding() {
        ViewBinding value = this.binding.getValue(this, BINDING_PROPERTIES[0]);
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MediaItemBinding) value;
    }
}
