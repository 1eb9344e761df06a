package app.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Read-only view of a MutableLiveData: holders expose it so that only they can post values.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
