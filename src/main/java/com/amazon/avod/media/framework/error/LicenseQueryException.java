/*
 * Hands code, description and cause straight to MediaException, so its message still starts with
 * the code's reportable string.
 */
package com.amazon.avod.media.framework.error;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A licence failure as reported to the download manager.
 */
public class LicenseQueryException extends MediaException {
    private static final long serialVersionUID = 1L;

    public LicenseQueryException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final String errorDesc,
            @Nullable final Throwable cause) {
        super(errorCode, errorDesc, cause);
    }
}
