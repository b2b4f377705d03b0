package com.amazon.mp3.playback

/**
 * An error type generated during a playback session.
 */
enum class PlaybackError {
    /**
     * The URI used to fetch content was null.
     */
    NULL_CONTENT_URI,

    /**
     * A collection of tracks to be played, such as a playlist, is empty.
     */
    EMPTY_TRACK_LIST,

    /**
     * The queue seed for a CloudQueue play request is null.
     */
    NULL_QUEUE_SEED,

    /**
     * The queue seed context input for a CloudQueue play request is null.
     */
    NULL_QUEUE_SEED_CONTEXT_INPUT,

    /**
     * The queue interaction pattern for a CloudQueue play request is null
     */
    NULL_PLAY_QUEUE_INTERACTION_PATTERN,

    /**
     * An error occurred creating a CloudQueueAppClient.
     */
    CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE,

    /**
     * A CloudQueue play request completed with a failure response type.
     */
    CLOUDQUEUE_RESPONSE_FAILURE,

    /**
     * Insufficient information exists to query the database for track content.
     */
    DATABASE_NO_CONTENT,

    /**
     * An error occurred during a service request.
     */
    SERVICE_REQUEST_ERROR,

    /**
     * The ASIN of the fetched track does not match what was requested.
     */
    ASIN_DISCREPANCY,

    /**
     * The Uri or result returned can not be played, or was determined to be invalid.
     */
    INVALID_CONTENT,

    /**
     * Content could not be fetched due to a generic error, such as a network issue.
     */
    FETCH_CONTENT_ERROR,

    /**
     * An initiate call failed.
     */
    INITIATE_FAILURE,

    /**
     * The status of the CloudQueue session has returned an error
     */
    CLOUDQUEUE_APP_ERROR
}
