/*
 * Builds Set views over a map whose entries are addressed by index. A subclass supplies size,
 * entry lookup by index and offset, key search, removal by index and clearing. KeySet and
 * ColIterator route every set operation through those hooks. Bulk operations go through static
 * helpers acting on colGetMap(), while single removals call colRemoveAt directly. The key set view
 * is created on first use and then reused.
 */
package app.collect;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helper for partial implementations of the {@link java.util.Map} interface.
 */
@Deprecated
abstract class MapCollections<K, V> {

  abstract protected int colGetSize();

  /**
   * The offset selects which part of an entry is returned. KeySet and its iterator always pass 0
   * to get keys.
   */
  abstract protected Object colGetEntry(int index, int offset);

  /**
   * A negative result means the key is absent. contains and remove test for an index of 0 or more.
   */
  abstract protected int colIndexOf(Object key);

  abstract protected Map<K, V> colGetMap();

  abstract protected void colRemoveAt(int index);

  abstract protected void colClear();

  public Object[] toArray2(int offset) {
    final int N = colGetSize();
    final Object[] result = new Object[N];
    for (int i = 0; i < N; i++) {
      result[i] = colGetEntry(i, offset);
    }
    return result;
  }

  public <T> T[] toArrayWithTemplate(T[] array, int offset) {
    final int N = colGetSize();
    // An array that is too small is not filled. A new array of the same component type and exact
    // size N is returned instead.
    if (array.length < N) {
      @SuppressWarnings("unchecked") T[] newArray
              = (T[]) Array.newInstance(array.getClass().getComponentType(), N);
      array = newArray;
    }
    for (int i = 0; i < N; i++) {
      array[i] = (T) colGetEntry(i, offset);
    }
    // A larger array gets null right after the last element. Copying N=2 into a length-5 array
    // sets index 2 to null and leaves indexes 3 and 4 as they were.
    if (array.length > N) {
      array[N] = null;
    }
    return array;
  }

  final class KeySet implements Set<K> {

    /**
     * The key view rejects insertion, while clear and the remove methods pass through to the
     * backing storage.
     */
    public boolean add(K key) {
      throw new UnsupportedOperationException();
    }

    public boolean addAll(Collection<? extends K> collection) {
      throw new UnsupportedOperationException();
    }

    public void clear() {
      colClear();
    }

    public boolean contains(Object o) {
      return colIndexOf(o) >= 0;
    }

    public boolean containsAll(Collection<?> collection) {
      return MapCollections.containsAllKeys(colGetMap(), collection);
    }

    public boolean equals(Object object) {
      return MapCollections.equalsSetHelper(this, object);
    }

    /**
     * The hash is the sum of key hashes, with null counting as 0, so order does not matter and
     * equal sets hash alike.
     */
    public int hashCode() {
      int result = 0;
      for (int i = colGetSize() - 1; i >= 0; i--) {
        final Object obj = colGetEntry(i, 0);
        result += obj == null ? 0 : obj.hashCode();
      }
      return result;
    }

    public boolean isEmpty() {
      return colGetSize() == 0;
    }

    public Iterator<K> iterator() {
      return new ColIterator<K>(0);
    }

    public boolean remove(Object object) {
      final int index = colIndexOf(object);
      if (index >= 0) {
        colRemoveAt(index);
        return true;
      }
      return false;
    }

    public boolean removeAll(Collection<?> collection) {
      return MapCollections.removeAllKeys(colGetMap(), collection);
    }

    public boolean retainAll(Collection<?> collection) {
      return MapCollections.retainAllKeys(colGetMap(), collection);
    }

    public int size() {
      return colGetSize();
    }

    public Object[] toArray() {
      return toArray2(0);
    }

    public <T> T[] toArray(T[] array) {
      return toArrayWithTemplate(array, 0);
    }
  }

  MapCollections<K, V>.KeySet keySetCache;

  public static <T> boolean equalsSetHelper(Set<T> set, Object object) {
    if (set == object) {
      return true;
    }

    if (object instanceof Set) {
      Set<?> s = (Set<?>) object;
      try {
        // Equal sizes plus one-way containment prove equality. A NullPointerException or
        // ClassCastException from containsAll is treated as not equal.
        return set.size() == s.size() && set.containsAll(s);
      } catch (NullPointerException ignored) {
        return false;
      } catch (ClassCastException ignored) {
        return false;
      }
    }
    return false;
  }

  public Set<K> keySet() {
    if (keySetCache == null) {
      keySetCache = new KeySet();
    }
    return keySetCache;
  }

  public static <K, V> boolean containsAllKeys(Map<K, V> arrayMap, Collection<?> collection) {
    for (Object aCollection : collection) {
      if (!arrayMap.containsKey(aCollection)) {
        return false;
      }
    }
    return true;
  }

  public static <K, V> boolean removeAllKeys(Map<K, V> arrayMap, Collection<?> collection) {
    int size = arrayMap.size();
    for (Object aCollection : collection) {
      arrayMap.remove(aCollection);
    }
    // The size comparison tells whether anything was removed. Absent or duplicated keys in the
    // collection have no effect.
    return size != arrayMap.size();
  }

  public static <K, V> boolean retainAllKeys(Map<K, V> arrayMap, Collection<?> collection) {
    int size = arrayMap.size();
    // Removal goes through the map key-set iterator, so that iterator must support remove.
    Iterator<K> it = arrayMap.keySet().iterator();
    while (it.hasNext()) {
      if (!collection.contains(it.next())) {
        it.remove();
      }
    }
    return size != arrayMap.size();
  }

  final class ColIterator<T> implements Iterator<T> {

    final int offset;
    int index;
    boolean canRemove = false;
    /**
     * The limit is captured when the iterator is created and is lowered only by this iterator's
     * own remove.
     */
    int limit;

    ColIterator(int offset) {
      this.offset = offset;
      limit = colGetSize();
    }

    @Override
    public boolean hasNext() {
      return index < limit;
    }

    @Override
    public T next() {
      Object res = colGetEntry(index, offset);
      index++;
      canRemove = true;
      return (T) res;
    }

    @Override
    public void remove() {
      // Only one remove is allowed per call to next. A second remove, or one before any next,
      // throws.
      if (!canRemove) {
        throw new IllegalStateException();
      }
      // The index steps back so the entry that shifts into the removed slot is returned next. If
      // next returned index 2, leaving index at 3, remove deletes slot 2 and sets index back to 2.
      index--;
      limit--;
      canRemove = false;
      colRemoveAt(index);
    }
  }
}
