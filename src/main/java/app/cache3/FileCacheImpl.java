/*
 * Adapts a FileSystem to the store's Persister and RecordProvider interfaces for BufferedSource
 * values. The static of method rejects a null fileSystem, and the constructor builds one read
 * source and one write source that share the fileSystem and keyResolver. read and write delegate
 * to those sources. getRecordState asks the fileSystem directly, passing the resolved key with the
 * stored maxAge and timeUnit.
 */
package app.cache3;

import java.util.concurrent.TimeUnit;

import com.nytimes.android.external.store3.base.Persister;
import com.nytimes.android.external.store3.base.RecordProvider;
import com.nytimes.android.external.store3.base.RecordState;

import io.reactivex.Maybe;
import io.reactivex.Single;
import okio.BufferedSource;

/**
 * Reads, writes and getRecordState all resolve keys with the same keyResolver, so a written key can be read
 * back under the same string.
 */
public final class FileCacheImpl<Key> implements Persister<BufferedSource, Key>, RecordProvider<Key> {
    private final FileSystem fileSystem;
    private final KeyResolver<Key> keyResolver;
    /**
     * maxAge and timeUnit are used only by getRecordState, and neither is validated.
     */
    private final long maxAge;
    private final TimeUnit timeUnit;
    private final FileReadSource<Key> readSource;
    private final FileWriteSource<Key> writeSource;

    private FileCacheImpl(final FileSystem fileSystem,
                          final KeyResolver<Key> keyResolver,
                          final long maxAge,
                          final TimeUnit timeUnit) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;

        this.maxAge = maxAge;
        this.timeUnit = timeUnit;

        readSource = new FileReadSource<>(fileSystem, keyResolver);
        writeSource = new FileWriteSource<>(fileSystem, keyResolver);
    }

    /**
     * Only fileSystem is checked; a null keyResolver is accepted here and throws later, on the
     * first key it must resolve.
     */
    public static <T> FileCacheImpl<T> of(final FileSystem fileSystem,
                                          final KeyResolver<T> keyResolver,
                                          final long maxAge,
                                          final TimeUnit timeUnit) {
        if (fileSystem == null) {
            throw new IllegalArgumentException("root file cannot be null.");
        }

        return new FileCacheImpl<>(fileSystem, keyResolver, maxAge, timeUnit);
    }

    @Override
    public Maybe<BufferedSource> read(final Key which) {
        // Nothing is opened until the returned Maybe is subscribed, because FileReadSource wraps
        // the work in Maybe.create.
        return readSource.read(which);
    }

    @Override
    public RecordState getRecordState(final Key which) {
        return fileSystem.getRecordState(timeUnit, maxAge, keyResolver.resolve(which));
    }

    @Override
    public Single<Boolean> write(final Key which, final BufferedSource value) {
        // This is deferred the same way, and the Single emits true or the exception thrown by the
        // write.
        return writeSource.write(which, value);
    }
}
