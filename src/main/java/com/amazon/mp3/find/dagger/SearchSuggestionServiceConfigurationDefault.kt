/*
 * Holds the suggestion service settings given to its constructor and returns each one unchanged
 * from the matching getter, doing no lookup or checking of its own.
 */
package com.amazon.mp3.find.dagger

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.search.suggestion.SearchSuggestionServiceConfiguration
import java.net.URL

class SearchSuggestionServiceConfigurationDefault(
    private val searchURL: URL,
    private val requestInterceptor: RequestInterceptor,
    private val musicTerritory: String,
    private val deviceId: String,
    private val deviceType: String

) : SearchSuggestionServiceConfiguration {
    override fun getURL(): URL = searchURL
    override fun getRequestInterceptor(): RequestInterceptor = requestInterceptor
    override fun getMusicTerritory(): String = musicTerritory
    override fun getDeviceId(): String = deviceId
    override fun getDeviceType(): String = deviceType
}
