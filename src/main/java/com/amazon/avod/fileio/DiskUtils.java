package com.amazon.avod.fileio;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * File system helpers.
 */
public final class DiskUtils {
    private DiskUtils() {
    }

    /**
     * @return the size of the file, or of all files under the directory; 0 when it doesn't exist
     */
    public static long getSizeRecursiveInBytes(@Nonnull final File path) {
        if (path.isFile()) {
            return path.length();
        }
        long size = 0;
        final File[] children = path.listFiles();
        if (children != null) {
            for (final File child : children) {
                size += getSizeRecursiveInBytes(child);
            }
        }
        return size;
    }
}
