/*
 * Collection that holds its elements only through weak references, so a held element can be
 * garbage collected and then drops out. Each element sits in a list slot, wrapped in an entry that
 * remembers its slot index and is registered with a reference queue. add, addAll, remove,
 * removeAll and retainAll first run purgeCleared, which drains the queue, nulls the slots of
 * collected entries and compacts the list when enough are gone. Removal nulls slots instead of
 * shifting the list, so stored indexes stay valid until compaction. Size, iteration and array
 * views are left to subclasses.
 */
package welvetix;

import androidx.annotation.NonNull;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class WeakCollection<E> implements Collection<E>, Cloneable {

    /**
     * Slots nulled by purgeCleared since the last compaction, compared against half the list size
     * to decide when to compact.
     */
    private int removedCount = 0;
    /**
     * Being the collection itself, this monitor is shared with any outside code that synchronizes
     * on the collection.
     */
    protected final Object lock = this;
    /**
     * Slots become null once cleared or removed, so this list's size counts dead slots too.
     */
    protected List<WeakEntry<E>> refs = new ArrayList<>();
    /**
     * Receives each entry after its referent is collected; purgeCleared polls it.
     */
    private ReferenceQueue<E> refQueue = new ReferenceQueue<>();

    protected static class WeakEntry<E> extends WeakReference<E> {

        public WeakEntry(E referent, ReferenceQueue<? super E> q, int index) {
            super(referent, q);
            this.index = index;
        }

        /**
         * Slot position in refs, kept in step by compaction so a queued entry can clear its own
         * slot without a search.
         */
        private int index;

    }

    /**
     * Returns true if at least one non-null element was added; a null collection adds nothing.
     */
    private boolean addAllRefs(Collection<? extends E> c) {
        boolean changed = false;
        if (c != null) {
            for (E e : c) {
                changed |= this.addRef(e);
            }
        }
        return changed;
    }

    /**
     * Null elements are rejected with false; duplicates are kept as separate entries.
     */
    private boolean addRef(E element) {

        synchronized (lock) {

            if (element != null) {

                // The list size before appending is exactly the new entry's own slot.
                int index = refs.size();

                refs.add(new WeakEntry<E>(
                        element,
                        refQueue,
                        index
                ));

                return true;
            }

        }

        return false;
    }

    @Override
    public boolean add(E element) {
        this.purgeCleared();
        return addRef(element);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        this.purgeCleared();
        return addAllRefs(collection);
    }

    @Override
    public void clear() {
        // Draining the queue drops entries already queued for slots of the old list.
        synchronized (lock) {
            refs.clear();
            while (refQueue.poll() != null) ;
        }
    }

    @Override
    public boolean contains(Object o) {

        synchronized (lock) {

            // Compares with the live element's equals; null slots and collected entries never
            // match.
            for (WeakEntry<E> weakRef : refs) {
                if (weakRef != null && weakRef.get() != null) {
                    if (weakRef.get().equals(o)) {
                        return true;
                    }
                }
            }

            return false;
        }

    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {

        // Each contains call locks on its own, so elements collected meanwhile can change the
        // outcome; an empty argument gives true.
        for (Object object : collection) {
            if (!contains(object)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isEmpty() {

        synchronized (lock) {

            // True when every slot is null or collected, even if the list still has slots.
            for (WeakEntry<E> weakRef : refs) {
                if (weakRef != null && weakRef.get() != null) {
                    return false;
                }
            }

            return true;

        }
    }

    /**
     * Clears the slots of collected entries and compacts the list once
     * at least half of it has been cleared.
     */
    protected void purgeCleared() {

        synchronized (lock) {
            WeakEntry<E> ref = null;
            // Only WeakEntry objects are registered with this queue, so the cast holds.
            while ((ref = (WeakEntry<E>) refQueue.poll()) != null) {

                // The identity check skips slots already nulled by remove or holding another
                // entry, so each slot is counted once.
                if (refs.get(ref.index) == ref) {
                    refs.set(ref.index, null);
                    removedCount++;
                }

            }

            // For example 2 cleared out of 4 slots compacts, since 2 >= 4/2; an empty list also
            // passes as 0 >= 0.
            if (removedCount >= refs.size()/2) {

                Iterator<WeakEntry<E>> iter = refs.iterator();
                int idx = 0;

                while (iter.hasNext()) {
                    WeakEntry<E> e = iter.next();
                    // idx counts nulls removed so far and each later entry moves down by that
                    // many: [A, null, B, null, C] becomes [A, B, C], with B's index going 2→1 and
                    // C's 4→2.
                    if (e == null) {
                        iter.remove();
                        idx++;
                    } else {
                        if (idx > 0) {
                            e.index = e.index - idx;
                        }
                    }

                }

                removedCount = 0;
            }

        }

    }

    @Override
    public boolean remove(Object o) {
        this.purgeCleared();
        synchronized (lock) {

            // Only the first equal live element is nulled; its slot stays in the list until a
            // compaction.
            for (int i = 0; i < refs.size(); i++) {
                WeakEntry<E> e = refs.get(i);

                if (e != null && e.get() != null) {
                    if (e.get().equals(o)) {
                        refs.set(i, null);
                        return true;
                    }
                }
            }

            return false;

        }
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {

        this.purgeCleared();
        synchronized (lock) {
            boolean removed = false;
            for (int i = 0; i < refs.size(); i++) {
                WeakEntry<E> e = refs.get(i);

                if (e != null && e.get() != null) {
                    // Matching uses the argument collection's contains on each live element, so
                    // every duplicate entry of a match is nulled.
                    if (collection.contains(e.get())) {
                        refs.set(i, null);
                        removed = true;
                    }
                }
            }

            return removed;
        }

    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        this.purgeCleared();
        synchronized (lock) {
            boolean changed = false;

            for (int i = 0; i < refs.size(); i++) {
                WeakEntry<E> e = refs.get(i);

                if (e != null && e.get() != null) {
                    // Every live element the argument does not contain is nulled, duplicates
                    // included.
                    if (!collection.contains(e.get())) {
                        refs.set(i, null);
                        changed = true;
                    }
                }
            }

            return changed;
        }
    }

}
