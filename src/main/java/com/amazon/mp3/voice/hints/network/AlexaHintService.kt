package com.amazon.mp3.voice.hints.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * The hint service: the phrases to suggest for a wake word, domain and locale. Its endpoint is the
 * service's full URL.
 */
interface AlexaHintService {
    @GET(".")
    suspend fun getAlexaHints(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>
    ): Response<AHSHints>
}
