/*
 * Failures of content fetching carry a ContentError code; every such code maps to the external
 * network error and reports as "ContentError:" followed by its name.
 */
package com.amazon.avod.content;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure of fetching a title's content (its URLs or its session).
 */
public class ContentException extends MediaException {
    public enum ContentError implements MediaInternalErrorCode {
        SERVICE_CALL_LOAD_SHED,
        DOWNLOAD_NOT_OWNED,
        SESSION_BEGIN_FAILED;

        @Nonnull
        @Override
        public MediaErrorCode getExternalCode() {
            return StandardErrorCode.NETWORK_ERROR;
        }

        @Nonnull
        @Override
        public String toReportableString() {
            // For SESSION_BEGIN_FAILED this gives "ContentError:SESSION_BEGIN_FAILED".
            return String.format(Locale.US, "ContentError:%s", name());
        }
    }

    public ContentException(@Nonnull final ContentError errorCode, @Nullable final String errorDesc) {
        super(errorCode, errorDesc);
    }

    @Override
    public ContentError getErrorCode() {
        // The cast relies on the constructor, which only accepts a ContentError code.
        return (ContentError) super.getErrorCode();
    }
}
