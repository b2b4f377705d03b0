package com.amazon.music.picasso;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/**
 * Helpers for setting up Picasso.
 */
public final class PicassoUtils {

    /** Upper bound of the image disk cache. */
    private static final long MAX_DISK_CACHE_SIZE = 50L * 1024 * 1024;

    /** Lower bound, used when the disk is nearly full. */
    private static final long MIN_DISK_CACHE_SIZE = 5L * 1024 * 1024;

    private static final String PICASSO_CACHE = "picasso-cache";

    private PicassoUtils() {
    }

    /**
     * An HTTP cache for downloaded images in the app's cache directory, sized at 2% of the free
     * space there, within 5 and 50 MB.
     */
    public static Cache picassoCache(final Context context) {
        final File directory = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        long size = directory.getUsableSpace() / 50;
        size = Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
        return new Cache(directory, size);
    }
}
