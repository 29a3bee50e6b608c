/*
 * Base for requests that accept an input of type U, checked beforehand with matches, and report a
 * T through a RequestCallback.
 */
package app.ads.adapter;

import androidx.annotation.NonNull;

public abstract class TypedRequest<T, U> {
    protected Class<U> type;

    public TypedRequest(Class<U> type) {
        this.type = type;
    }

    public boolean matches(Object attempt){
        return type.isInstance(attempt);
    }

    public abstract void load(@NonNull U type, RequestCallback<T> callback);

}
