package com.amazon.avod.media.framework.platform;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * Where the media framework keeps its files on the device.
 */
public interface FileSystem {
    /** @return the directory for cached media that may be deleted at any time */
    @Nonnull
    File getCacheDirectory();
}
