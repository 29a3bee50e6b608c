package app.livedata;

import androidx.lifecycle.LiveData;

/**
 * getValue always returns the constructor value, never a value set later.
 */
final class ConstantLiveData<T> extends LiveData<T> {

    private final T value;

    public ConstantLiveData(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
