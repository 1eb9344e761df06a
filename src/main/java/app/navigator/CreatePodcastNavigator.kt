package app.navigator

import app.navigation.CyroLiaNavigator

/** A navigator of the flows that create a podcast from a style (template or own script). */
interface CreatePodcastNavigator : CyroLiaNavigator
