package com.amazon.avod.media.error;

/**
 * External error codes of the playback services' answers (rights, geography, availability).
 */
public enum ServiceErrorCode implements MediaErrorCode {
    DOWNLOAD_NOT_OWNED,
    GAME_BLACKOUT,
    HTTP_PROXY_ERROR,
    INVALID_GEO_IP,
    LOWER_TIER_CONCURRENCY_LIMIT,
    LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED,
    MISSING_PLAYBACK_ENVELOPE,
    NO_AVAILABLE_DOWNLOAD_RIGHTS,
    NO_AVAILABLE_ONLINE_STREAMS,
    SERVICE_ERROR,
    TEMPORARILY_UNAVAILABLE;
}
