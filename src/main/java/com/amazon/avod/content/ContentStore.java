package com.amazon.avod.content;

import android.content.Context;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The app's on-disk store of fetched content, one directory per session type, one sub-directory per item.
 */
public class ContentStore {
    private static final String ROOT_DIRECTORY_NAME = "ContentStore";

    private final Context mContext;

    public ContentStore(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context").getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** @return the directory holding the items of the session type */
    @Nonnull
    public static File getStorageDirectory(@Nonnull final Context context, @Nonnull final ContentSessionType type) {
        return new File(new File(context.getCacheDir(), ROOT_DIRECTORY_NAME), type.name());
    }

    /** Deletes one item's content directory. */
    public void deleteContent(@Nonnull final File storagePath) {
        if (!deleteRecursively(Preconditions.checkNotNull(storagePath, "storagePath"))) {
            DLog.warnf("ContentStore: could not delete all of %s", storagePath);
        }
    }

    /**
     * Deletes the content of every item of the session type.
     *
     * @param pathsToKeep item directories left in place; null to delete all
     */
    public void deleteAllContent(@Nonnull final ContentSessionType type, @Nullable final Set<File> pathsToKeep) {
        final File[] items = getStorageDirectory(mContext, type).listFiles();
        if (items == null) {
            return;
        }
        for (final File item : items) {
            if (pathsToKeep == null || !pathsToKeep.contains(item)) {
                deleteContent(item);
            }
        }
    }

    private static boolean deleteRecursively(@Nonnull final File file) {
        boolean deleted = true;
        final File[] children = file.listFiles();
        if (children != null) {
            for (final File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return (file.delete() || !file.exists()) && deleted;
    }
}
