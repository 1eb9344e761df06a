/*
 * Returns the activity's view-model store on each call, so view models are scoped to that
 * activity.
 */
package com.talvaro.podcast.ui.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(private val activity: ComponentActivity):Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
