package app.livedata

import androidx.lifecycle.LiveData

object LiveDataFactory {
    /**
     * A LiveData that always holds [value] (null when omitted).
     */
    @JvmStatic
    @JvmOverloads
    fun <T> create(value: T? = null): LiveData<T> = ConstantLiveData(value)
}
