package com.amazon.mp3.find.dagger

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.search.suggestion.SearchSuggestionServiceConfiguration
import java.net.URL

/**
 * Fixed holder of suggestion-service settings; the URL is exposed only through getURL(), not as a
 * property.
 */
class SearchSuggestionServiceConfigurationDefault(
    private val searchURL: URL,
    override val requestInterceptor: RequestInterceptor,
    override val musicTerritory: String,
    override val deviceId: String,
    override val deviceType: String

) : SearchSuggestionServiceConfiguration {
    override fun getURL(): URL = searchURL
}
