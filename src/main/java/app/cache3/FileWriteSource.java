package app.cache3;

import io.reactivex.Single;
import okio.BufferedSource;

/**
 * Writes raw under the resolved key; the result is always true, and a failure of fileSystem.write
 * surfaces as the thrown exception.
 */
public class FileWriteSource<T> {
    final FileSystem fileSystem;
    final KeyResolver<T> keyResolver;

    public FileWriteSource(FileSystem fileSystem, KeyResolver<T> keyResolver) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;
    }

    private Boolean writeFile(T cacheKey, BufferedSource raw) throws Exception {
        fileSystem.write(keyResolver.resolve(cacheKey), raw);
        return true;
    }

    public Single<Boolean> write(T cacheKey, BufferedSource raw) {
        return Single.fromCallable(() -> writeFile(cacheKey, raw));
    }
}
