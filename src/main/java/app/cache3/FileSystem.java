package app.cache3;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.nytimes.android.external.store3.base.RecordState;

import okio.BufferedSource;

/**
 * Files of the disk cache, addressed by path strings relative to one root directory (the part of
 * Store's filesystem module that the persister here needs; that module is not on the class path).
 */
public interface FileSystem {

    BufferedSource read(String path) throws FileNotFoundException;

    void write(String path, BufferedSource source) throws IOException;

    boolean exists(String path);

    /**
     * Deletes the file at path, or every file below it when path is a directory.
     */
    void delete(String path);

    /**
     * MISSING without a file, STALE when it was written more than expirationDuration ago, else FRESH.
     */
    RecordState getRecordState(TimeUnit expirationUnit, long expirationDuration, String path);
}
