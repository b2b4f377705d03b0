/*
 * Logs licence requests from callers that have no session reporter. It writes one line per start,
 * success or failure. As a single-value enum it is a stateless singleton that can be shared by
 * every such caller.
 */
package com.amazon.avod.drm.event;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;

/**
 * Reports licence requests that have no playback session to report to: it logs them.
 */
public enum DefaultLicenseAcquisitionEventReporter implements LicenseAcquisitionEventReporter {
    INSTANCE;

    @Override
    public void reportLicenseAcquisitionStart(@Nonnull final String titleId) {
        DLog.logf("License acquisition started for %s", titleId);
    }

    @Override
    public void reportLicenseAcquisitionSuccess(@Nonnull final String titleId, final long durationMillis) {
        // The duration is whatever the caller measured, printed as a whole number of milliseconds.
        DLog.logf("License acquired for %s in %d ms", titleId, durationMillis);
    }

    @Override
    public void reportLicenseAcquisitionFailure(@Nonnull final String titleId, @Nonnull final MediaException exception) {
        // Logged as a warning with only the exception's message, not its stack trace.
        DLog.warnf("License acquisition failed for %s: %s", titleId, exception.getMessage());
    }
}
