/*
 * Provides a null-tolerant emptiness check for any Iterable. It also holds a shared empty iterator
 * and an empty collection whose iterator comes from Collections.emptyIterator.
 */
package app.util.collect;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Shared instances of empty objects. */
public final class EmptyCollections {
    /**
     * A shared empty {@link Iterator} instance.
     */
    private static final Iterator<?> EMPTY_ITERATOR = new Iterator<Object>() {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            // There is never an element returned by next, so removal is always in an illegal
            // state.
            throw new IllegalStateException();
        }

    };

    /**
     * A shared empty {@link Collection} instance.
     */
    private static final Collection<?> EMPTY_COLLECTION;

    static {
        EMPTY_COLLECTION = new AbstractCollection<Object>() {

            @Override
            @NonNull
            public Iterator<Object> iterator() {
                // Each call fetches an iterator from Collections.emptyIterator rather than the
                // EMPTY_ITERATOR field.
                return EmptyCollections.newEmptyIterator();
            }

            @Override
            public int size() {
                return 0;
            }
        };
    }

    private static <T> Iterator<T> newEmptyIterator() {
        return createEmptyIterator();
    }

    /**
     * Collections.emptyIterator first appeared in Android API 19, and the annotation marks that
     * requirement for lint.
     */
    @TargetApi(19)
    private static <T> Iterator<T> createEmptyIterator() {
        return Collections.emptyIterator();
    }

    public static boolean isEmpty(Iterable<?> iterable) {
        // Null counts as empty. Otherwise a fresh iterator is asked only whether a first element
        // exists, so nothing is counted or consumed.
        return iterable == null || !iterable.iterator().hasNext();
    }

}
