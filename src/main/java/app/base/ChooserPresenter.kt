package app.base

import androidx.fragment.app.Fragment

/** Moves on from the style card once the style (and, for scripts, the file) is chosen. */
interface ChooserPresenter {
    /**
     * The fragment passed is the style card that is moving on to the next step.
     */
    fun submit(fragment: Fragment)
}
