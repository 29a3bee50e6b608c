package app.cache3;

import wh.w_2;

/**
 * Writes raw under the resolved key; the result is always true, and a failure of fileSystem.b
 * surfaces as the thrown exception.
 */
public class FileWriteSource<T> {
    final y8.b_2 fileSystem;
    final KeyResolver<T> keyResolver;

    public FileWriteSource(y8.b_2 fileSystem, KeyResolver<T> keyResolver) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;
    }

    private Boolean writeFile(T cacheKey, nk.d_2 raw) throws Exception {
        fileSystem.b(keyResolver.resolve(cacheKey), raw);
        return true;
    }

    public w_2<Boolean> write(T cacheKey, nk.d_2 raw) {
        return w_2.u(() -> writeFile(cacheKey, raw));
    }
}
