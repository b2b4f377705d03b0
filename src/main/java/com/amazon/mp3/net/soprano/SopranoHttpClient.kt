package com.amazon.mp3.net.soprano

import com.amazon.mp3.net.AbstractHttpClient
import com.amazon.mp3.net.CoralHttpClient
import com.amazon.mp3.util.Log

import java.io.InputStream
import java.net.HttpURLConnection

/**
 * Service implementation specific to Soprano that contains specific mappings for Soprano specific
 * responses.
 */
class SopranoHttpClient : CoralHttpClient() {
    /**
     * Maps error fields in the response body to SopranoExceptions.
     */
    override fun validateResponse() {
        SopranoExceptions.validateCoralResponse(this)
    }

    @Throws(AbstractHttpClient.HttpClientException::class)
    override fun onProcessRawResponse(httpConnection: HttpURLConnection, responseStream: InputStream): Boolean {
        try {
            // we just want to override the logging on this. The default implementation is fine.
            return super.onProcessRawResponse(httpConnection, responseStream)
        } catch (e: AbstractHttpClient.EmptyResponseException) {
            // An empty response is logged and treated as successfully processed.
            Log.warning("SopranoHttpClient", "Service returned empty response: $e")
            return true
        }
    }

    /**
     * Accepts 200 and 400 through 500 inclusive so error bodies reach validateResponse. For
     * example, 404 and 500 pass, while 201 and 503 do not.
     */
    override fun validateHttpStatusCode(status: Int): Boolean {
        return status == HttpURLConnection.HTTP_OK
                || (HttpURLConnection.HTTP_BAD_REQUEST <= status
                && status < 501)
    }
}
