/*
 * Defines the playback error codes, and an exception that carries one of them together with the
 * media time at which the error happened. Each PlaybackError maps to an external MediaErrorCode
 * and falls back to PLAYBACK_RENDERER_ERROR when the constant names none. The exception's
 * constructors chain down to a single one, which passes the code, description and cause to
 * MediaException and stores the media time.
 */
package com.amazon.avod.playback;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;

import java.util.Locale;

import javax.annotation.Nonnull;

public class PlaybackException extends MediaException {
    private static final long serialVersionUID = -5088581197616114693L;

    public enum PlaybackError implements MediaInternalErrorCode {
        CONTENT_BUFFERING_NO_DATA_CONNECTION(StandardErrorCode.DATA_CONNECTION_UNAVAILABLE),
        PLAYBACK_CONTENT_BUFFERING_CONNECTION_RESTRICTED(StandardErrorCode.STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT),
        DOWNLOAD_CONTENT_BUFFERING_CONNECTION_RESTRICTED(StandardErrorCode.DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT),
        /**
         * Constants without an argument, such as these and the RENDERER_INITIALIZE codes, go
         * through the no-argument constructor and so map to PLAYBACK_RENDERER_ERROR.
         */
        INTERNAL_FATAL_ERROR, UNHANDLED_SHUTDOWN_ACTION,
        NATIVE_PLAYBACK_ERROR(StandardErrorCode.NATIVE_PLAYBACK_ERROR),
        RENDERER_INITIALIZE_FAILED,
        RENDERER_INITIALIZE_FAILED_CODEC_CONFIG,
        UNEXPECTED_RENDERER_STATE,
        RENDERER_INITIALIZE_TIMEOUT,
        RENDERER_INITIALIZE_NULL_SURFACE, RENDERER_INITIALIZE_INVALID_SURFACE,
        /**
         * Three decryption variants, this one and the insufficient-output-protection and
         * unsupported-operation cases, share DECRYPTION_FAILURE externally; only the missing-key
         * and expired-key cases get their own external codes.
         */
        RENDERER_DECRYPTION_FAILURE(StandardErrorCode.DECRYPTION_FAILURE),
        RENDERER_DECRYPTION_FAILURE_MISSING_KEY(StandardErrorCode.DECRYPTION_FAILURE_MISSING_KEY),
        RENDERER_DECRYPTION_FAILURE_EXPIRED_KEY(StandardErrorCode.DECRYPTION_FAILURE_EXPIRED_KEY),
        RENDERER_DECRYPTION_FAILURE_INSUFFICIENT_OUTPUT_PROTECTION(StandardErrorCode.DECRYPTION_FAILURE),
        RENDERER_DECRYPTION_FAILURE_UNSUPPORTED_OPERATION(StandardErrorCode.DECRYPTION_FAILURE),
        RENDERER_CONFIGURE_WITH_INVALID_SURFACE,
        RENDERER_AUDIOTRACK_IS_DEAD,
        RENDERER_VIDEO_SURFACE_RECREATED,
        RENDERER_VIDEO_SURFACE_SWITCH_FAILED,
        RENDERER_AUDIOTRACK_DIED_RESTART_PLAYER,
        RENDERER_DECODER_STALLED,
        /**
         * All ten constants from CORRUPT_FRAGMENT_ERROR through SAMPLE_ADAPTION_FAILURE map to
         * SAMPLE_ERROR. Callers of getExternalCode see one shared code, while the constant name
         * keeps the specific cause.
         */
        CORRUPT_FRAGMENT_ERROR(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_DST_BUFFER_SIZE_TOO_SMALL(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_SRC_BUFFER_SIZE_TOO_SMALL(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_SRC_BUFFER_SIZE_ZERO(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_NAL_SIZE_EMPTY(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_NAL_SIZE_GREATER_THAN_SAMPLE_SIZE(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_NAL_SIZE_GREATER_THAN_DST_BUFFER_SIZE(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_SIZE_AFTER_COPY_GREATER_THAN_DST_BUFFER_SIZE(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE_BYTES_COPIED_NOT_EQUAL_TO_SRC_BUFFER_SIZE(StandardErrorCode.SAMPLE_ERROR),
        SAMPLE_ADAPTION_FAILURE(StandardErrorCode.SAMPLE_ERROR),
        AUTO_EVAL_CANARY_FAILURE(StandardErrorCode.AUTO_EVAL_CANARY_FAILURE),
        AUTO_EVAL_POOR_PLAYER_PERFORMANCE(StandardErrorCode.AUTO_EVAL_POOR_PLAYER_PERFORMANCE),
        HARDWARE_ACCELERATION_TOGGLE;

        private final MediaErrorCode mErrorCode;

        private PlaybackError() {
            // The external code used by every constant declared without an argument.
            this(StandardErrorCode.PLAYBACK_RENDERER_ERROR);
        }

        private PlaybackError(final MediaErrorCode errorCode) {
            mErrorCode = errorCode;
        }

        @Override
        public MediaErrorCode getExternalCode() {
            return mErrorCode;
        }

        @Nonnull
        @Override
        public String toReportableString() {
            // Locale.US keeps the formatting the same on every device; for example,
            // RENDERER_DECODER_STALLED reports as PlaybackError:RENDERER_DECODER_STALLED.
            return String.format(Locale.US, "PlaybackError:%s", name());
        }
    }

    /**
     * Media time in microseconds. Constructors that take no time store 0, so a stored 0 cannot be
     * told apart from a time that was never given.
     */
    private final long mMediaTimeUs;

    /**
     * Both single-argument constructors use INTERNAL_FATAL_ERROR as the code.
     */
    public PlaybackException(final String errorDesc) {
        this(PlaybackError.INTERNAL_FATAL_ERROR, errorDesc);
    }

    public PlaybackException(final Throwable cause) {
        this(PlaybackError.INTERNAL_FATAL_ERROR, cause);
    }

    public PlaybackException(final PlaybackError errorCode, final String errorDesc) {
        this(errorCode, errorDesc, null);
    }

    public PlaybackException(final PlaybackError errorCode, final String errorDesc, final long mediaTimeUs) {
        this(errorCode, errorDesc, null, mediaTimeUs);
    }

    /**
     * Passes a null description and keeps the cause.
     */
    public PlaybackException(final PlaybackError errorCode, final Throwable cause) {
        this(errorCode, null, cause);
    }

    public PlaybackException(final PlaybackError errorCode, final String errorDesc, final Throwable cause) {
        // A cause given without a media time gets 0 here.
        this(errorCode, errorDesc, cause, 0);
    }

    public PlaybackException(final PlaybackError errorCode, final String errorDesc, final Throwable cause, final long mediaTimeUs) {
        // Every other constructor ends at this one, so this is the only place the code,
        // description and cause reach MediaException.
        super(errorCode, errorDesc, cause);
        mMediaTimeUs = mediaTimeUs;
    }

    public long getMediaTimeUs() {
        return mMediaTimeUs;
    }

}
