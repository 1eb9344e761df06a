package app.navigation

/**
 * The navigator of one create flow (read, template or own script), kept in
 * CyroLiaNavigationViewModel: the flow's pages hand it their requests and results.
 */
interface CyroLiaNavigator
