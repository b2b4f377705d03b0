package com.amazon.avod.media.framework.error;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure to get, store or use a DRM licence.
 */
public class DrmLicensingException extends MediaException {
    private static final long serialVersionUID = 1L;

    public DrmLicensingException(@Nonnull final MediaInternalErrorCode errorCode) {
        super(errorCode);
    }

    public DrmLicensingException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final String message) {
        super(errorCode, message);
    }

    public DrmLicensingException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * @return this failure as the download manager is told of it, with {@code errorDesc} (or this
     *         failure's message when null) as its description
     */
    @Nonnull
    public LicenseQueryException toLicenseQueryException(@Nullable final String errorDesc) {
        return new LicenseQueryException(getErrorCode(), errorDesc != null ? errorDesc : getMessage(), this);
    }
}
