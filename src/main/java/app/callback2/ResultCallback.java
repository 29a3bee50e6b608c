/*
 * Callback base whose success and failure hooks do nothing until a subclass overrides them.
 */
package app.callback2;

public class ResultCallback<T> {

    public void onSuccess(T ad){}
    public void onFailure(Exception e){}
}
