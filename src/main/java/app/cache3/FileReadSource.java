package app.cache3;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.net.y_2;

import wh.l_2;
import wh.m_2;

/**
 * Reads the entry for a key through fileSystem and reports it to an emitter: one item then
 * completion, or an error.
 */
public class FileReadSource<T> {
    final y8.b_2 fileSystem;
    final KeyResolver<T> keyResolver;

    public FileReadSource(y8.b_2 fileSystem, KeyResolver<T> keyResolver) {
        this.fileSystem = fileSystem;
        this.keyResolver = keyResolver;
    }

    private void readFile(T cacheKey, m_2 emitter) throws Exception {
        String resolvedKey = keyResolver.resolve(cacheKey);

        // When c returns false, nothing is opened and the emitter gets a FileNotFoundException.
        if (fileSystem.c(resolvedKey)) {
            y_2 input = null;
            try {
                input = fileSystem.a(resolvedKey);
                // input is closed in finally as soon as emitter.a returns, so the emitted stream
                // can only be read during that call.
                emitter.a(input);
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

    public l_2<nk.d_2> read(final T cacheKey) {
        return l_2.f(emitter -> readFile(cacheKey, emitter));
    }
}
