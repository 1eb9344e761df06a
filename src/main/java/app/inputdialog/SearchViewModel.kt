package app.inputdialog

import androidx.fragment.app.Fragment

/**
 * What the search page (SearchFragment) hands its question to: the create flow's navigator, which
 * opens the answer page with the question.
 */
interface SearchViewModel {
    /** Opens the answer page for [json], a SearchModel as JSON. */
    fun search(fragment: Fragment, json: String)
}
