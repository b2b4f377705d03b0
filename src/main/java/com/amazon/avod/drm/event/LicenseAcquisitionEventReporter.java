/*
 * Callbacks for one licence request. DrmSystemImpl reports the start first, then either success
 * with the elapsed milliseconds or failure with the exception.
 */
package com.amazon.avod.drm.event;

import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;

/**
 * Told how a licence request went.
 */
public interface LicenseAcquisitionEventReporter {
    void reportLicenseAcquisitionStart(@Nonnull String titleId);

    void reportLicenseAcquisitionSuccess(@Nonnull String titleId, long durationMillis);

    void reportLicenseAcquisitionFailure(@Nonnull String titleId, @Nonnull MediaException exception);
}
