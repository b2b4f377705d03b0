package com.amazon.music.skyfire.core.network

import CoreInterface.v1_0.ClientInformation

/**
 * Holds the client information that skill methods ask to be sent with their requests.
 */
interface ClientInformationCache {
    /**
     * The query key a value is sent under.
     */
    fun queryKey(clientInformation: ClientInformation): String?

    /**
     * The value for a client information name, or null when none is held.
     */
    fun get(clientInformationName: String): ClientInformation?
}
