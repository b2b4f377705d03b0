/*
 * Immutable holder for the instant search suggestion settings. Each getter returns the value given
 * to the constructor unchanged.
 */
package com.amazon.mp3.find.dagger

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestionServiceConfiguration

import java.net.URL

/**
 * Customer id and session id may be null, while the URL, interceptor, territory, device fields and
 * locale are required non-null.
 */
class InstantSearchSuggestionServiceConfigurationDefault(private val searchURL: URL,
                                                         private val requestInterceptor: RequestInterceptor,
                                                         private val musicTerritory: String,
                                                         private val deviceId: String,
                                                         private val deviceType: String,
                                                         private val customerId: String?,
                                                         private val locale: String,
                                                         private val sessionId: String?
) : InstantSearchSuggestionServiceConfiguration {
  override fun getURL() = searchURL
  override fun getRequestInterceptor(): RequestInterceptor = requestInterceptor
  override fun getMusicTerritory(): String = musicTerritory
  override fun getDeviceId(): String = deviceId
  override fun getDeviceType(): String = deviceType
  override fun getCustomerId(): String? = customerId
  override fun getLocale(): String = locale
  override fun getSessionId(): String? = sessionId
}
