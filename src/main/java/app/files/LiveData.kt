package app.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Read-only view of a MutableLiveData: holders expose it so that only they can post values.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/** Same read-only view under the name other holders use. */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

/** Same read-only view under the name the create flow's view models use. */
fun <T> MutableLiveData<T>.immutable(): LiveData<T> = this
