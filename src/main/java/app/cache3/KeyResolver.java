/*
 * Maps a cache key to the string that every FileSystem call receives for that record.
 */
package app.cache3;

public interface KeyResolver<T> {

    String resolve(T cacheKey);
}
