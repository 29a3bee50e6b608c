/*
 * Set view over WeakCollection that builds every read from a fresh snapshot: a LinkedHashSet of
 * the live elements in slot order. Duplicate entries collapse here, and a snapshot does not follow
 * later changes.
 */
package welvetix;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class WeakSet<E> extends WeakCollection<E> implements Set<E> {

    private Set<E> snapshot() {

        // Copying under the lock gives one consistent moment; removing through the returned
        // iterator touches only the copy.
        synchronized (lock) {
            Set<E> copy = new LinkedHashSet<>();

            for (WeakEntry<E> pair : refs) {
                if (pair != null && pair.get() != null) {
                    copy.add(pair.get());
                }
            }

            return copy;

        }

    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return snapshot().iterator();
    }

    @Override
    public int size() {
       // Counts distinct live elements, so an element added twice still counts once.
       return snapshot().size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
       return snapshot().toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] array) {
        return snapshot().toArray(array);
    }

    @Override
    public String toString() {
        return snapshot().toString();
    }

}
