/*
 * Adds take-style entry points to a ListBase source that decide when the source is subscribed. A
 * positive amount wraps the source in an AutoConnectObservable configured with that amount, while
 * zero or a negative amount subscribes the source at once. Results pass through AssemblyHooks
 * before being returned.
 */
package observable;

import disposable.Disposable;

import function.ThrowingConsumer;

import internal.FunctionUtils;

import operator.AutoConnectObservable;

import plugins.AssemblyHooks;

import reactive.ListBase;

public abstract class TakeObservable<T> extends ListBase<T> {

    public ListBase<T> takeFirst() {
        return takeItems(1);
    }

    public ListBase<T> takeItems(int amount) {
        return takeItemsWith(amount, FunctionUtils.emptyConsumer());
    }

    public ListBase<T> takeItemsWith(final int amount, final ThrowingConsumer<? super Disposable> subscriber) {
        if (amount <= 0) {
            // a non-positive amount subscribes the source right away
            subscribeSource(subscriber);
            // Returns this source itself through the connectable hook instead of wrapping it.
            return AssemblyHooks.onConnectableAssembly(this);
        }
        return AssemblyHooks.onAssembly(new AutoConnectObservable<>(this, amount, subscriber));
    }

    public abstract void subscribeSource(ThrowingConsumer<? super Disposable> subscriber);
}
