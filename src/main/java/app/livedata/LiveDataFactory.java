package app.livedata;

import androidx.lifecycle.LiveData;

public final class LiveDataFactory {
    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    private LiveDataFactory() {
    }

    public final <T> LiveData<T> create(T value) {
        return new ConstantLiveData<>(value);
    }

    /**
     * Default-argument bridge: when bit 0 of mask is set, the value was omitted and null is used.
     */
    public static LiveData create$default(LiveDataFactory factory, Object value, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = null;
        }

        return factory.create(value);
    }
}
