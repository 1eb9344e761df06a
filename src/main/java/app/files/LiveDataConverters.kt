@file:JvmName("LiveDataConverters")

package app.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The read-only view of a view model's MutableLiveData, the one its observers get. */
val <T> MutableLiveData<T>.toLiveData: LiveData<T>
    /**
     * Java sees the getter as LiveDataConverters.toLiveData(data). It returns the same object, not
     * a copy.
     */
    @JvmName("toLiveData") get() = this
