/*
 * Supplies the activity's ViewModelStore as a function, reading it anew on every invoke call.
 */
package com.talvaro.podcast.ui.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
