/*
 * Keeps cache files under one root directory, read and written as okio streams. read opens a
 * buffered source over an existing regular file, and write copies a source into a sibling ".tmp"
 * file, then renames it over the target after creating any missing parent directories. delete
 * removes a file or a whole directory tree, and getRecordState compares a file's modification time
 * with an expiry. write and delete synchronize on the instance, so they never overlap each other;
 * read, exists and getRecordState take no lock.
 */
package app.cache3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.nytimes.android.external.store3.base.RecordState;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A FileSystem over the files below one root directory; a path is split on '/' into directories.
 */
public final class FileSystemImpl implements FileSystem {
    /**
     * Every path given to this class is resolved against this directory through file().
     */
    private final File root;

    public FileSystemImpl(File root) {
        this.root = root;
    }

    private File file(String path) {
        return new File(root, path);
    }

    @Override
    public BufferedSource read(String path) throws FileNotFoundException {
        File file = file(path);
        // A directory at the path counts as absent, just like a missing file.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        // The caller owns the returned source and must close it.
        return Okio.buffer(Okio.source(file));
    }

    @Override
    public synchronized void write(String path, BufferedSource source) throws IOException {
        File file = file(path);
        File parent = file.getParentFile();
        // The second isDirectory check covers the case where the directory appears between the
        // first check and mkdirs, which then returns false without there being any error.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
        // written to a temporary file first, so a reader never sees half a record
        File tmp = new File(file.getPath() + ".tmp");
        // The sink is closed by try-with-resources, and the finally also closes the incoming
        // source even when copying fails.
        try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            sink.writeAll(source);
        } finally {
            source.close();
        }
        // renameTo can fail when the target already exists, so the old file is deleted and the
        // rename tried once more; between those two steps the record is absent.
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    @Override
    public boolean exists(String path) {
        return file(path).isFile();
    }

    @Override
    public synchronized void delete(String path) {
        deleteRecursively(file(path));
    }

    /**
     * listFiles returns null for a plain file or a missing path, which ends the recursion.
     * Children go first because File.delete fails on a non-empty directory.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result is ignored, so deleting a missing path does nothing.
        file.delete();
    }

    @Override
    public RecordState getRecordState(TimeUnit expirationUnit, long expirationDuration, String path) {
        File file = file(path);
        if (!file.isFile()) {
            return RecordState.MISSING;
        }
        // Example: a one-day expiry is 86,400,000 ms. A file modified 90,000,000 ms ago is STALE.
        // An age exactly equal to the limit stays FRESH because the comparison is strict.
        long age = System.currentTimeMillis() - file.lastModified();
        return age > expirationUnit.toMillis(expirationDuration) ? RecordState.STALE : RecordState.FRESH;
    }
}
