package com.amazon.avod.media.framework.error;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure of the player, with its internal error code.
 */
public class MediaException extends Exception {
    private static final long serialVersionUID = 1L;

    private final MediaInternalErrorCode mErrorCode;

    public MediaException(@Nonnull final MediaInternalErrorCode errorCode) {
        this(errorCode, errorCode.toString());
    }

    public MediaException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final String message) {
        super(message);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    public MediaException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final Throwable cause) {
        super(cause);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    public MediaException(@Nonnull final MediaInternalErrorCode errorCode, @Nullable final String message,
                          @Nullable final Throwable cause) {
        super(message, cause);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    @Nonnull
    public MediaInternalErrorCode getErrorCode() {
        return mErrorCode;
    }
}
