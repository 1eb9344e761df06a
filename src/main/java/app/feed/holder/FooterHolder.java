/*
 * Holds a LoadingFooter as its item view. On bind it passes another footer to copyVisibility on
 * the held one, and a null argument leaves the held footer unchanged.
 */
package app.feed.holder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.widget.LoadingFooter;

import kotlin.jvm.internal.Intrinsics;

public final class FooterHolder extends BaseHolder {

    @NotNull
    public final LoadingFooter footer;

    @NotNull
    public final LoadingFooter getFooter() {
        return this.footer;
    }

    public FooterHolder(@NotNull LoadingFooter loadingFooter) {
        super(loadingFooter);
        Intrinsics.checkNotNullParameter(loadingFooter, "footer");
        this.footer = loadingFooter;
    }

    /**
     * The held footer is this holder's item view, so whatever copyVisibility changes shows
     * directly in the list.
     */
    public final void bind(@Nullable LoadingFooter footer) {
        if (footer == null) {
            return;
        }
        this.footer.copyVisibility(footer);
    }
}
