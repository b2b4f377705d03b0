package com.amazon.avod.media.error;

/**
 * External error codes shared by every part of playback: connectivity, renderer and sample failures.
 */
public enum StandardErrorCode implements MediaErrorCode {
    AUTO_EVAL_CANARY_FAILURE,
    AUTO_EVAL_POOR_PLAYER_PERFORMANCE,
    DATA_CONNECTION_UNAVAILABLE,
    DECRYPTION_FAILURE,
    DECRYPTION_FAILURE_EXPIRED_KEY,
    DECRYPTION_FAILURE_MISSING_KEY,
    DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT,
    NATIVE_PLAYBACK_ERROR,
    NETWORK_ERROR,
    PLAYBACK_RENDERER_ERROR,
    SAMPLE_ERROR,
    STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT;
}
