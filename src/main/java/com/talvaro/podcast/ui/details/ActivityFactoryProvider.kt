/*
 * Supplies the activity's default ViewModel factory lazily, reading it from the activity each time
 * the function is invoked.
 */
package com.talvaro.podcast.ui.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
