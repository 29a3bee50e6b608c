package app.cache3;

import java.util.concurrent.TimeUnit;

import wh.l_2;
import wh.w_2;

/**
 * Reads, writes and b all resolve keys with the same keyResolver, so a written key can be read
 * back under the same string.
 */
public final class FileCacheImpl<Key> implements a9.e_2<nk.d_2, Key>, a9.f_2<Key> {
    private final y8.b_2 fileSystem;
    private final KeyResolver<Key> keyResolver;
    private final long maxAge;
    private final TimeUnit timeUnit;
    private final FileReadSource<Key> readSource;
    private final FileWriteSource<Key> writeSource;

    private FileCacheImpl(final y8.b_2 fileSystem,
                          final KeyResolver<Key> keyResolver,
                          final long maxAge,
                          final TimeUnit timeUnit) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;

        this.maxAge = maxAge;
        this.timeUnit = timeUnit;

        // Both sources share this fileSystem and keyResolver.
        readSource = new FileReadSource<>(fileSystem, keyResolver);
        writeSource = new FileWriteSource<>(fileSystem, keyResolver);
    }

    public static <T> FileCacheImpl<T> of(final y8.b_2 fileSystem,
                                          final KeyResolver<T> keyResolver,
                                          final long maxAge,
                                          final TimeUnit timeUnit) {
        if (fileSystem == null) {
            throw new IllegalArgumentException("root file cannot be null.");
        }

        return new FileCacheImpl<>(fileSystem, keyResolver, maxAge, timeUnit);
    }

    @Override
    public l_2<nk.d_2> a(final Key which) {
        return readSource.read(which);
    }

    @Override
    public a9.g_2 b(final Key which) {
        // Passes the age limit through unchanged and converts nothing here, e.g. 30 with SECONDS.
        return fileSystem.d(timeUnit, maxAge, keyResolver.resolve(which));
    }

    @Override
    public w_2<Boolean> c(final Key which, final nk.d_2 value) {
        return writeSource.write(which, value);
    }
}
