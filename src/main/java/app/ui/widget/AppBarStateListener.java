/*
 * Turns AppBarLayout offset callbacks into three states: expanded at offset 0, collapsed once the
 * offset's magnitude reaches the total scroll range, and idle in between. onExpanded, onCollapsed
 * and onIdle fire only when that state is entered. onStateChanged fires on every callback after
 * the public state field has been updated.
 */
package app.ui.widget;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout State Listener
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * State codes stored in state and passed to onStateChanged.
     */
    public static final int IDLE = 0;
    public static final int EXPANDED = 1;
    public static final int COLLAPSED = 2;

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Starts at IDLE, so a first partial offset does not call onIdle.
     */
    public int state = IDLE;

    @Override
    public void onOffsetChanged(@NotNull AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        // Offsets run from 0 down to minus the scroll range. With a range of 300, an offset of
        // -300 gives COLLAPSED and -150 gives IDLE.
        if (verticalOffset == 0) {
            if (state != EXPANDED) {
                onExpanded();
            }
            state = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != COLLAPSED) {
                onCollapsed();
            }
            state = COLLAPSED;
        } else {
            if (state != IDLE) {
                onIdle();
            }
            state = IDLE;
        }
        // Runs even when the state did not change, so it sees every scroll step.
        onStateChanged(appBarLayout, state);
    }

    /** Called on every offset change with the state it leaves the bar in (IDLE, EXPANDED, COLLAPSED). */
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, int state) {
    }

    public void onCollapsed() {
    }

    public void onExpanded() {
    }

    public void onIdle() {
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
