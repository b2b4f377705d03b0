package com.amazon.avod.userdownload;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * Where downloaded titles are stored: a folder per title under the app's downloads folder.
 */
public class PlaybackDownloadLocationConfig {
    private static final String DOWNLOADS_FOLDER = "playback_downloads";

    @Nonnull
    public File getDownloadDir(@Nonnull final Context context, @Nonnull final String asin) {
        final File rootDir = new File(Preconditions.checkNotNull(context, "context").getFilesDir(), DOWNLOADS_FOLDER);
        return new File(rootDir, Preconditions.checkNotNull(asin, "asin"));
    }
}
