package app.cache3;

import java.util.concurrent.TimeUnit;

/**
 * Rejects a null fileSystem before building the cache. maxAge is read in timeUnit, for example 10
 * with MINUTES.
 */
public final class FileCacheFactory {

    public static <Key> a9.e_2<nk.d_2, Key> create(final y8.b_2 fileSystem,
                                                   final KeyResolver<Key> keyResolver,
                                                   final long maxAge,
                                                   final TimeUnit timeUnit) {
        if (fileSystem == null) {
            throw new IllegalArgumentException("fileSystem cannot be null.");
        }

        return FileCacheImpl.of(fileSystem, keyResolver, maxAge, timeUnit);
    }
}
