package app.navigation

import androidx.navigation.NavArgument

/**
 * What CyroLiaNavigationActivity opens: the navigation graph, its start page, arguments for that
 * page and, optionally, the window's (enter, exit) animations.
 */
data class NavigationRequest(
    val graphResId: Int,
    val startDestinationResId: Int,
    val navArguments: Map<String, NavArgument>? = null,
    val animations: Pair<Int, Int>? = null,
)
