package com.amazon.avod.media.framework.platform;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * The app's view of the device's storage: where its caches go and how much room is left there.
 */
public class FileSystem {
    private final Context mContext;

    public FileSystem(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }

    @Nonnull
    public File getCacheDirectory() {
        return mContext.getCacheDir();
    }

    /** @return the bytes the app may still write on the volume holding the path */
    public long getAvailableSpaceInBytes(@Nonnull final File path) {
        return Preconditions.checkNotNull(path, "path").getUsableSpace();
    }
}
