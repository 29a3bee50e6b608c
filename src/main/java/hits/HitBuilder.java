package hits;

import android.util.SparseArray;

/**
 * Base of the hit builders: the tracker name and the custom dimensions and metrics. B is the
 * concrete builder, so chained calls keep its type.
 */
public abstract class HitBuilder<B extends HitBuilder<B>> {

    final String name;
    final SparseArray<String> customDimensions = new SparseArray<>();
    final SparseArray<Float> customMetrics = new SparseArray<>();

    protected HitBuilder(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /** Adds custom dimensions (index to value); a null array adds nothing. */
    public B params(SparseArray<String> params) {
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                customDimensions.put(params.keyAt(i), params.valueAt(i));
            }
        }
        return self();
    }

    /** Sets the custom metric at the given index. */
    public B metric(int index, float value) {
        customMetrics.put(index, value);
        return self();
    }
}
