/*
 * Defines the player error kinds and maps each one, through when expressions on the constant, to a
 * numeric code, a fatality flag and a fixed description. EMPPlayerError.Builder copies all three
 * into the PlayerError payload. The codes are grouped by thousands: 1xxx for rejected operations,
 * 2xxx for unplayable content, and 3xxx for internal and unknown failures.
 */
package com.amazon.music.voice.emp.events

/**
 * ExternalMediaPlayer errors with their error codes, descriptions and fatality.
 */
enum class EMPError {
    OPERATION_UNSUPPORTED,
    OPERATION_REJECTED_END_OF_QUEUE,
    OPERATION_REJECTED_SKIP_LIMIT,
    OPERATION_REJECTED_UNINTERRUPTIBLE,
    UNPLAYABLE_BY_AUTHORIZATION,
    UNPLAYABLE_BY_ACCOUNT,
    UNPLAYABLE_BY_SUBSCRIPTION,
    UNPLAYABLE_BY_STREAM_CONCURRENCY,
    UNPLAYABLE_BY_REGION,
    UNPLAYABLE_BY_PARENTAL_CONTROL,
    INTERNAL_ERROR,
    UNKNOWN_ERROR;

    /**
     * Returns error code
     * */
    val errorCode: Long
        get() = when (this) {
            OPERATION_UNSUPPORTED -> 1000L
            OPERATION_REJECTED_END_OF_QUEUE -> 1100L
            OPERATION_REJECTED_SKIP_LIMIT -> 1200L
            OPERATION_REJECTED_UNINTERRUPTIBLE -> 1300L
            UNPLAYABLE_BY_AUTHORIZATION -> 2000L
            UNPLAYABLE_BY_ACCOUNT -> 2100L
            UNPLAYABLE_BY_SUBSCRIPTION -> 2300L
            UNPLAYABLE_BY_STREAM_CONCURRENCY -> 2400L
            UNPLAYABLE_BY_REGION -> 2500L
            UNPLAYABLE_BY_PARENTAL_CONTROL -> 2600L
            INTERNAL_ERROR -> 3000L
            UNKNOWN_ERROR -> 3100L
        }

    /**
     * Whether the error is fatal; only internal and unknown errors are
     * */
    val isFatal: Boolean
        get() = when (this) {
            INTERNAL_ERROR, UNKNOWN_ERROR -> true
            else -> false
        }

    /**
     * Defines the description
     * */
    val description: String
        get() = when (this) {
            OPERATION_UNSUPPORTED -> "Operation is not supported on current playing item"
            OPERATION_REJECTED_END_OF_QUEUE -> "Reaching the end of current playback, no more item available"
            OPERATION_REJECTED_SKIP_LIMIT -> "Skip request has been rejected because user reached skip limit"
            OPERATION_REJECTED_UNINTERRUPTIBLE -> "Operation is not allowed on current playing item"
            UNPLAYABLE_BY_AUTHORIZATION -> "Content cannot be played because the user is not logged in"
            UNPLAYABLE_BY_ACCOUNT -> "User account cannot be played"
            UNPLAYABLE_BY_SUBSCRIPTION -> "Requested content is not available for user subscription unless upgraded"
            UNPLAYABLE_BY_STREAM_CONCURRENCY -> "User has reached maximum concurrent streams limit."
            UNPLAYABLE_BY_REGION -> "Requested content is not available in country/region"
            UNPLAYABLE_BY_PARENTAL_CONTROL -> "Requested content is not available when Parental Control is ON"
            INTERNAL_ERROR -> "Operation failed due to internal error"
            UNKNOWN_ERROR -> "Request failed due to unknown Exception/Error"
        }
}
