/*
 * Cache of raw values by key, offering load and a Boolean-valued store.
 */
package app.cache;

import wh.l_2;
import wh.w_2;

public interface RawCache<Raw, Key> extends CacheBase {
  l_2<Raw> load(Key key);

  w_2<Boolean> store(Key key, Raw value);
}
