package app.clone

import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Contract for choosing an audio file and for resetting or releasing the chooser.
 */
interface RecordCallback {
    fun pickFile(fragment: Fragment, onChooseAudio: (Uri?, Long?, String?) -> Unit)

    fun release()

    fun reset()
}
