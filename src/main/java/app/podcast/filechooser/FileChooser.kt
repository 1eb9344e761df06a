package app.podcast.filechooser

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Picks a document for import: register once for a fragment or an activity (before it starts),
 * then open the picker for PDFs, documents or text/sheet scripts. onChooseFile gets the imported
 * file's uri, its display name and whether it was picked as a script; (null, null, false) when the
 * file is refused.
 */
interface FileChooser {
    /**
     * Register before the owner starts: the picker's result callback must be in place by then.
     */
    fun registerForFragment(fragment: Fragment, isReader: Boolean, isScript: Boolean, onChooseFile: (Uri?, String?, Boolean) -> Unit)

    /**
     * Same rule as for fragments: register before the activity starts.
     */
    fun registerForActivity(activity: AppCompatActivity, isReader: Boolean, isScript: Boolean, onChooseFile: (Uri?, String?, Boolean) -> Unit)

    fun selectPdf()

    fun selectDocuments()

    fun selectTextAndSheets()

    fun release()
}
