package app.clone

import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Contract for choosing an audio file and for resetting or releasing the chooser.
 * Recording controls a screen provides; release should free any recorder resources.
 */
interface RecordCallback {
    /**
     * onChooseAudio receives the chosen file's Uri, a Long value and a String value.
     */
    fun pickFile(fragment: Fragment, onChooseAudio: (Uri?, Long?, String?) -> Unit)

    fun release()

    fun reset()
}
