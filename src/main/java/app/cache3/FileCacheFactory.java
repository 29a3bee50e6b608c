/*
 * Builds a file-backed Persister for BufferedSource values. It checks fileSystem for null, then
 * hands all four arguments unchanged to FileCacheImpl.of.
 */
package app.cache3;

import java.util.concurrent.TimeUnit;

import com.nytimes.android.external.store3.base.Persister;

import okio.BufferedSource;

public final class FileCacheFactory {

    public static <Key> Persister<BufferedSource, Key> create(final FileSystem fileSystem,
                                                   final KeyResolver<Key> keyResolver,
                                                   final long maxAge,
                                                   final TimeUnit timeUnit) {
        // This check also runs here, so a null fileSystem fails with this message before of is
        // reached.
        if (fileSystem == null) {
            throw new IllegalArgumentException("fileSystem cannot be null.");
        }

        return FileCacheImpl.of(fileSystem, keyResolver, maxAge, timeUnit);
    }
}
