package io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util2.FileCopierKt;

/**
 * Stream and file copies of the image code; each returns false instead of throwing.
 */
public final class FileCopyUtil {

    private FileCopyUtil() {
    }

    /** Copies the whole input into the output; neither stream is closed. */
    public static boolean copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File source, File dest) {
        return FileCopierKt.copyFile(source, dest);
    }
}
