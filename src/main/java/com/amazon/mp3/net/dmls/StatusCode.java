/*
 * Lists the status values the DMLS service can report and turns service strings into them, with
 * UNKNOWN as the fallback.
 */
package com.amazon.mp3.net.dmls;

/**
 * String List of possible DMLS status codes
 *
 */
public enum StatusCode {
    GRANTED,
    DENIED,
    DEGRADED,
    REDOWNLOAD,
    SUCCESS,
    /**
     * LocatorRequest repeats the dispatch when a StatusCodeException carries this value.
     */
    RETRY, // Service asking for a retry.

    // Exceptional status codes
    CUSTOMER_NOT_VALID,
    CUSTOMER_NOT_ELIGIBLE,
    CONTENT_NOT_FOUND,
    CONTENT_NOT_VALID,
    CONTENT_NOT_ELIGIBLE,
    EMPTY_CONTENT_LIST,
    CLIENT_NOT_VALID,
    CLIENT_NOT_ELIGIBLE,
    DEVICE_NOT_VALID,
    DEVICE_NOT_ELIGIBLE,
    DEVICE_NOT_AUTHORIZED,
    APPMETADATA_NOT_VALID,
    PROTOCOL_NOT_SUPPORTED,
    STREAMING_STATUS_NOT_VALID,
    MULTIPLE_CONTENT_REQUEST_NOT_SUPPORTED,
    MAXIMUM_DEVICE_LIMIT_REACHED,
    MAXIMUM_DOWNLOAD_LIMIT_REACHED,
    INVALID_REQUEST,
    BAD_REQUEST,
    MAX_CONCURRENCY_REACHED,
    AUTHENTICATION_ERROR,
    INTERNAL_ERROR,

    // Unrecognized status code.
    UNKNOWN;

    /**
     * Only GRANTED and SUCCESS count as non-errors; DEGRADED, RETRY and UNKNOWN all return true.
     */
    public static boolean isError(StatusCode statusCode) {
        switch (statusCode) {
            case GRANTED:
            case SUCCESS:
                return false;

            default:
                return true;
        }
    }

    /**
     * Matches the exact constant name, case-sensitive: "GRANTED" gives GRANTED, while "granted",
     * null or any unlisted text gives UNKNOWN.
     */
    public static StatusCode getFromString(String statusCodeString) {
        StatusCode statusCode = UNKNOWN;

        for (StatusCode status : StatusCode.values()) {
            if (status.toString().equals(statusCodeString)) {
                statusCode = status;
                break;
            }
        }
        return statusCode;
    }
}
