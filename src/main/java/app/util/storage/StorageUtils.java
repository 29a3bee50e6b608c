package app.util.storage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    /**
     * Returns the total number of bytes in the filesystem holding the given path.
     * @param path a file on the filesystem, may be null
     * @return long Bytes, or 0 if path is null
     */
    public static long getTotalSpace(File path) {
        if (path == null)
            return 0L;

        StatFs stat = new StatFs(path.getAbsolutePath());
        return getStatFsTotalBytes(stat);
    }

    /**
     * The long getters used below need API 18 or later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getStatFsTotalBytes(StatFs stat) {
        // Block count times block size, e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000
        // bytes.
        long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        return total;
    }

}
