/*
 * Loads the raw value for one cache key.
 */
package app.cache;

import wh.w_2;

public interface RawLoader<Raw, Key> {
  w_2<Raw> load(Key cacheKey);
}
