/*
 * Callback reporting a request's outcome: a loaded value, an error with a message, or a
 * cancellation.
 */
package app.ads.adapter;

public interface RequestCallback<T> {
    void onSuccess(T loaded);
    void onError(String msg, Exception e);
    void onCancel();
}
