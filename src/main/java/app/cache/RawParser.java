/*
 * Turns a raw value into its parsed form; apply may throw c_2.
 */
package app.cache;

import function.g_2;
import d9.c_2;

public interface RawParser<Raw, Parsed> extends g_2<Raw, Parsed> {
  @Override
  Parsed apply(Raw raw) throws c_2;
}
