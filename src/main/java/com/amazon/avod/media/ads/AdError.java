package com.amazon.avod.media.ads;

/**
 * The subtypes under which ad failures are reported.
 */
public enum AdError {
    AUDIT_PING_NETWORK_ERROR,
    LIVE_TEVS_ADVERTISING_ID_ERROR,
    LIVE_TEVS_TRACKING_REQUEST_ERROR,
    LIVE_TEVS_MALFORMED_URI_ERROR,
    LIVE_TEVS_EMPTY_AVAILS_RESPONSE
}
