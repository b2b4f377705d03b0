/*
 * Turns a voice search query into a gateway recommendation request and reports the outcome to the
 * listener. The request's settings carry the explicit-language filter, and its NLU part comes from
 * the query. A single suspending call to recommend decides which listener method runs.
 */
package com.amazon.music.voice.googleAssistant

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery
import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleAssistantInput
import com.amazon.music.platform.graphql.mediagateway.generated.type.MusicSettingsInput
import com.amazon.music.platform.graphql.mediagateway.generated.type.SettingsInput
import com.amazon.music.platform.providers.MediaGatewayServiceProvider
import com.apollographql.apollo3.api.Optional
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GoogleAssistantMediaGatewayProxy(
    private val mediaGatewayServiceProvider: MediaGatewayServiceProvider?,
    private val googleAssistantListener: GoogleAssistantListener,
    private val filterExplicitLanguage: Boolean
) {
    /**
     * Calls exactly one listener method per invocation, on the coroutine that calls this.
     */
    suspend fun onPlayFromSearch(voiceSearchQuery: GoogleAssistantVoiceSearchQuery) {
        val queryInput = GoogleAssistantInput(
            settings  = SettingsInput(
                music = MusicSettingsInput(
                    filterExplicitLanguage = Optional.presentIfNotNull(filterExplicitLanguage)
                )),
            nlu = voiceSearchQuery.convertToGoogleNLUInput()
        )
        LOG.debug("{} Request to Music3PMediaGateway {}", TAG, queryInput)
        val response = mediaGatewayServiceProvider?.recommend(RecommendForGoogleAssistantQuery(queryInput))
        // A null provider yields a null response, which falls into else along with every
        // non-Success outcome. All of these report GATEWAY_SERVER_ERROR with no message.
        when (response){
            is Outcome.Success -> {
                LOG.debug("{} Data from Music3PMediaGateway {}", TAG, response.value)
                googleAssistantListener.onMediaGatewayResponse(response.value)
            }
            else -> {
                googleAssistantListener.onError(GoogleAssistantError.GATEWAY_SERVER_ERROR)
            }
        }
    }

    companion object {
        private val TAG = GoogleAssistantMediaGatewayProxy::class.java.simpleName
        private val LOG: Logger = LoggerFactory.getLogger(GoogleAssistantMediaGatewayProxy::class.simpleName)
    }
}
