/*
 * Returns the activity's default view-model factory on each call, for use wherever a function that
 * produces a factory is expected.
 */
package com.talvaro.podcast.ui.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
