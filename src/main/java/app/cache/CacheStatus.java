/*
 * Three states a cache can report for a key: fresh, stale or missing.
 */
package app.cache;

public enum CacheStatus {
  FRESH,
  STALE,
  MISSING
}
