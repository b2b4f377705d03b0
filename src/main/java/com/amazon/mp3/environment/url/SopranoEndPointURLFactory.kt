/*
 * Builds the Soprano service endpoint from EndpointsProvider, logging and returning null instead
 * of throwing when fetching or wrapping it raises any exception.
 */
package com.amazon.mp3.environment.url

import com.amazon.mp3.util.Log

class SopranoEndPointURLFactory : BaseEndPointURLFactory() {

    override fun get(): EndPointURL? {
        return try {
            EndPointURL(EndpointsProvider.get().sopranosServiceEndpoint)
        } catch (e: Exception) {
            Log.error(TAG, "Can't get Soprano endpoint $e")
            null
        }
    }

    companion object {
        private val TAG: String = SopranoEndPointURLFactory::class.java.simpleName
    }
}
