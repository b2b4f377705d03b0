package com.amazon.mp3.service.error;

/**
 * Types of ErrorEvents sent to Cirrus.
 * Cirrus expects each type of ErrorEvent to have a key/name associated with it.
 */
public enum CirrusError {
    // General App exceptions
    GENERIC_EXCEPTION("anampGenericException"),
    INVALID_DATA_ERROR("anampInvalidDataError"),
    UNEXPECTED_SHUTDOWN("anampUnexpectedShutdownException"),

    // Sign-In And Account error
    PURCHASE_ERROR("anampPurchaseError"),
    SIGNIN_ERROR("anampSignInError"),
    SYNC_UNRECOVERABLE_ERROR("anampSyncUnrecoverableError"),

    // Player error
    MEDIA_PLAYBACK_ERROR("anampMediaPlaybackError"),
    PLAYBACK_BUFFER_ERROR("anampPlaybackBufferError"),
    PREVIEW_ERROR("anampStorePreviewError"),

    // Downloads/Streaming error
    STREAMING_DOWNLOAD_ERROR("anampStreamingDownloadError"),
    DOWNLOAD_ERROR("anampDownloadError"),
    DOWNLOAD_EXPIRED("anampDownloadExpired"),

    //PartnerApis error
    PARTNER_API_ERROR("anampPartnerAPIError");

    /**
     * Becomes the "eventName" field of each report that CirrusErrorLogger builds.
     */
    private final String mCirrusErrorKey;

    private CirrusError(String key) {
        mCirrusErrorKey = key;
    }

    /**
     * Package-private, so only classes in this error package read the key.
     */
    String getCirrusErrorKey() {
        return mCirrusErrorKey;
    }
}
