package app.livedata

import android.os.Looper
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData

/**
 * LiveData view of an ObservableBoolean: it holds the source's value from creation on and follows
 * each change, observed or not, so `value` can be read at any time.
 */
class ObservableBooleanLiveData(source: ObservableBoolean) : LiveData<Boolean>(source.get()) {
    init {
        source.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (Looper.myLooper() == Looper.getMainLooper()) value = source.get() else postValue(source.get())
            }
        })
    }
}

fun ObservableBoolean.toLiveData(): LiveData<Boolean> = ObservableBooleanLiveData(this)

/** The LiveData itself, typed so callers cannot set it. */
fun LiveData<Boolean>.asReadOnly(): LiveData<Boolean> = this

/** A view of this ObservableBoolean that follows it and rejects set(). */
fun ObservableBoolean.asReadOnly(): ObservableBoolean = object : ObservableBoolean(this) {
    override fun get(): Boolean = this@asReadOnly.get()
    override fun set(value: Boolean) = throw UnsupportedOperationException()
}

/** Plain-function forms of the read-only conversions above. */
object ReadOnlyObservableBoolean {
    fun toSource(source: ObservableBoolean): ObservableBoolean = source.asReadOnly()
    fun toLiveData(source: ObservableBoolean): LiveData<Boolean> = source.toLiveData()
}
