package com.amazon.avod.drm;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.drm.DrmScheme;

import javax.annotation.Nonnull;

/**
 * Sets up and tears down the decryption of one playback.
 */
public interface DecryptionContext {
    void initialize() throws MediaException;

    void shutdown();

    /**
     * Tries to mend the failure {@code e} of {@link #initialize()}; rethrows it when it can't.
     */
    void repairDecryptionInitializationFailure(MediaException e) throws MediaException;

    @Nonnull
    DrmScheme getDrmScheme();
}
