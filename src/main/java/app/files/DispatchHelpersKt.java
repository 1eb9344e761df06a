package app.files;

import se.T_2;
import se.l0_2;

public final class DispatchHelpersKt {
    /**
     * Runs block on the main dispatcher and suspends the caller through continuation until it
     * finishes.
     */
    public static final <T> Object withMainDispatcher(
            Xd.p_2<? super T_2, ? super Id.d_2<? super T>, ? extends Object> block,
            Id.d_2<? super T> continuation) {
        return se.i_2.h(l0_2.c(), block, continuation);
    }

    /**
     * Same as withMainDispatcher, but runs block on the IO dispatcher.
     */
    public static final <T> Object withIoDispatcher(
            Xd.p_2<? super T_2, ? super Id.d_2<? super T>, ? extends Object> block,
            Id.d_2<? super T> continuation) {
        return se.i_2.h(l0_2.e(), block, continuation);
    }
}
