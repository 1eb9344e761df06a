/*
 * Starter that hands each launch to a RouteAction built on demand by a supplied function, for both
 * plain and for-result starts.
 */
package app.router.core;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public abstract class LazyStarter extends Starter {

    // Supplies the action lazily; it is invoked again on every start.
    @NotNull
    private final Function0<RouteAction> block;

    public LazyStarter(@NotNull Function0<? extends RouteAction> block,
                       @NotNull KClass<?> destination) {
        super(destination);
        // The cast only widens the produced type, since block is only invoked and never given a
        // RouteAction.
        this.block = (Function0<RouteAction>) block;
    }

    @Override
    @NotNull
    public RouterResult actualStart(@NotNull LauncherWrapper launcherWrapper,
                                    @NotNull Intent intent) {
        return this.block.invoke().handle(launcherWrapper, intent);
    }

    @Override
    @NotNull
    public RouterResult actualStartForResult(@NotNull LauncherWrapper launcherWrapper, int requestCode,
                                             @NotNull Intent intent) {
        // The request code is passed through untouched, and the action's result is returned
        // unchanged.
        return this.block.invoke().handleForResult(launcherWrapper, requestCode, intent);
    }
}
