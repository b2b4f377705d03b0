package com.amazon.music.alps.liveevent

/**
 * Represents the type of endpoints that appear in a lineup.
 */
enum class LineupEndpointType {
    PRIMEVIDEOVOD,      // Endpoints for PrimeVideo VOD
    PRIMEVIDEO,         // Endpoints for PrimeVideo
    TWITCH_URL,         // Endpoints for Twitch with fully qualified url
    TWITCH_ID,          // Endpoints for Twitch with video id only
    UNKNOWN;            // Unknown endpoint type

    companion object {
        /**
         * Names must match exactly, case included. A null or unrecognized string maps to UNKNOWN.
         */
        fun from(type: String?): LineupEndpointType {
            values().forEach { endpoint ->
                if (endpoint.name == type) {
                    return endpoint
                }
            }
            return UNKNOWN
        }
    }
}
