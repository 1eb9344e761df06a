package com.talvaro.podcast.ui.cyrolia.dialog

import androidx.navigation.NavController

/**
 * Next steps of the create flow that the source sheet (NavigationSourceListDialog) leads to, taken
 * with the flow's NavController. The create flow's navigator implements it.
 */
interface ISourceListNavigator {
    /** The chosen file is in the view model's createType; go on with it. */
    fun navigateToFile(navController: NavController)

    fun navigateToFileManager(navController: NavController)

    fun navigateToUrlImport(navController: NavController)

    fun navigateToPasteImport(navController: NavController)

    fun navigateToTextImport(navController: NavController)

    fun navigateToWebImport(navController: NavController)

    fun navigateToRecordImport(navController: NavController)
}
