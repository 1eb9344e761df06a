/*
 * Supplies view-model creation extras on demand: the producer's result if the producer exists and
 * returns non-null, otherwise the activity's default extras.
 */
package com.talvaro.podcast.ui.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtras(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()?:activity.defaultViewModelCreationExtras
}
