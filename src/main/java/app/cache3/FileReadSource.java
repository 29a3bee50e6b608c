package app.cache3;

import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSource;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

/**
 * Reads the entry for a key through fileSystem and reports it to an emitter: one item then
 * completion, or an error.
 */
public class FileReadSource<T> {
    final FileSystem fileSystem;
    final KeyResolver<T> keyResolver;

    public FileReadSource(FileSystem fileSystem, KeyResolver<T> keyResolver) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;
    }

    private void readFile(T cacheKey, MaybeEmitter emitter) throws Exception {
        String resolvedKey = keyResolver.resolve(cacheKey);

        // When exists returns false, nothing is opened and the emitter gets a FileNotFoundException.
        if (fileSystem.exists(resolvedKey)) {
            BufferedSource input = null;
            try {
                input = fileSystem.read(resolvedKey);
                // input is closed in finally as soon as emitter.onSuccess returns, so the emitted stream
                // can only be read during that call.
                emitter.onSuccess(input);
                emitter.onComplete();
            } catch (FileNotFoundException e) {
                emitter.onError(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        // A close failure is only logged, because the emitter has already
                        // completed by then.
                        e.printStackTrace(System.err);
                    }
                }
            }
        } else {
            emitter.onError(new FileNotFoundException("resolvedKey does not resolve to a file" + resolvedKey));
        }
    }

    public Maybe<BufferedSource> read(final T cacheKey) {
        return Maybe.create(emitter -> readFile(cacheKey, emitter));
    }
}
