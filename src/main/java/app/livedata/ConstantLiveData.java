package app.livedata;

import androidx.lifecycle.LiveData;

/**
 * Holds the constructor value; getValue always returns it, never a value set later.
 */
final class ConstantLiveData<T> extends LiveData<T> {

    private final T value;

    public ConstantLiveData(T value) {
        super(value);
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
