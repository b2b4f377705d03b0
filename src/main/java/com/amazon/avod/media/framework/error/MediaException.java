/*
 * Every constructor funnels into the three-argument one, which rejects a null error code;
 * getMessage then puts that code's reportable string in front of the stored description.
 */
package com.amazon.avod.media.framework.error;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure in the media framework, carrying the internal error code that says what went wrong.
 */
public class MediaException extends Exception {
    private static final long serialVersionUID = 1L;

    private final MediaInternalErrorCode mErrorCode;

    public MediaException(@Nonnull MediaInternalErrorCode errorCode) {
        this(errorCode, null, null);
    }

    public MediaException(@Nonnull MediaInternalErrorCode errorCode, @Nullable String errorDesc) {
        this(errorCode, errorDesc, null);
    }

    public MediaException(@Nonnull MediaInternalErrorCode errorCode, @Nullable Throwable cause) {
        // Built from a cause alone, the description is the cause's own message, or null when the
        // cause is null.
        this(errorCode, cause == null ? null : cause.getMessage(), cause);
    }

    public MediaException(@Nonnull MediaInternalErrorCode errorCode, @Nullable String errorDesc,
            @Nullable Throwable cause) {
        super(errorDesc, cause);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    @Nonnull
    public MediaInternalErrorCode getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // With a null description the text ends in "null", since String.format prints a null
        // argument that way.
        return String.format("%s: %s", mErrorCode.toReportableString(), super.getMessage());
    }
}
