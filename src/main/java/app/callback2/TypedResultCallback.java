/*
 * Abstract callback that extends the raw ResultCallback and keeps the AdItem subtype's Class given
 * at construction, returned unchanged by getModelClass.
 */
package app.callback2;

import app.model.AdItem;

public abstract class TypedResultCallback<T extends AdItem> extends ResultCallback {

    private Class<T> modelClass;

    public TypedResultCallback(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<T> getModelClass() {
        return modelClass;
    }
}
