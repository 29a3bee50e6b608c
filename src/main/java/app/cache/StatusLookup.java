/*
 * Reports the CacheStatus of a key without returning its value.
 */
package app.cache;

public interface StatusLookup<Key> {
  CacheStatus statusOf(Key key);
}
