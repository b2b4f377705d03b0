/*
 * Handles media session search requests. onMediaSearch builds a voice query from the text and
 * extras and runs it through a media gateway proxy in an IO coroutine. The proxy's callbacks come
 * back into this class. Results are converted one by one until one gives non-empty content
 * metadata, which is played only when play was requested. Failures end in onError, which logs and
 * emits a voice failure metric.
 */
package com.amazon.mp3.auto

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.amazon.mp3.auto.playback.ContentMetadataPlaybackHandler
import com.amazon.mp3.elf.ExplicitLanguageManager
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.config.OnMediaSearchHandler
import com.amazon.music.platform.data.mediagateway.RecommendForAssistant
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.MediaGatewayServiceProvider
import com.amazon.music.voice.googleAssistant.GoogleAssistantError
import com.amazon.music.voice.googleAssistant.GoogleAssistantListener
import com.amazon.music.voice.googleAssistant.GoogleAssistantMediaGatewayProxy
import com.amazon.music.voice.googleAssistant.GoogleAssistantMetricsUtil
import com.amazon.music.voice.googleAssistant.GoogleAssistantVoiceSearchQuery
import com.amazon.music.voice.googleAssistant.VoiceGatewayContentMetadataConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answers the media session's play-from-search requests (Google Assistant) through the media
 * gateway, and plays the first result that converts to content. A prepare-only request runs the
 * search but starts nothing.
 */
class GoogleAssistantSearchHandler(
    featureGateProvider: FeatureGateProvider?,
    private val context: Context,
    private val mediaSession: MediaSessionCompat?
) : OnMediaSearchHandler, GoogleAssistantListener {

    /**
     * The proxy call runs in this IO scope, off the thread that delivered the search request.
     */
    private val searchScope = CoroutineScope(Dispatchers.IO)

    /**
     * Written by onMediaSearch and read when this class itself is the listener, possibly on
     * another thread, hence volatile. Responses that come through the per-request listener use
     * that request's own flag instead.
     */
    @Volatile
    private var playOnResponse = true

    override fun onMediaSearch(query: String?, extras: Bundle?, play: Boolean) {
        playOnResponse = play
        val voiceSearchQuery = GoogleAssistantVoiceSearchQuery(extras, query)
        Log.debug(TAG, "onMediaSearch play=$play $voiceSearchQuery")
        // This listener captures play, so each response uses the play flag of the request that
        // produced it, even if a later request overwrites playOnResponse first.
        val listener = object : GoogleAssistantListener {
            override fun onMediaGatewayResponse(recommendForGoogleAssistant: List<RecommendForAssistant.MediaContent>) {
                this@GoogleAssistantSearchHandler.onMediaGatewayResponse(recommendForGoogleAssistant, play)
            }

            override fun onError(error: GoogleAssistantError, errorMessage: String?) {
                this@GoogleAssistantSearchHandler.onError(error, errorMessage)
            }
        }
        val proxy = GoogleAssistantMediaGatewayProxy(
            Providers.get(MediaGatewayServiceProvider::class),
            listener,
            ExplicitLanguageManager.isExplicitFilterEnabled()
        )
        searchScope.launch { proxy.onPlayFromSearch(voiceSearchQuery) }
    }

    override fun onMediaGatewayResponse(recommendForGoogleAssistant: List<RecommendForAssistant.MediaContent>) {
        onMediaGatewayResponse(recommendForGoogleAssistant, playOnResponse)
    }

    private fun onMediaGatewayResponse(
        recommendForGoogleAssistant: List<RecommendForAssistant.MediaContent>,
        play: Boolean
    ) {
        val converter = VoiceGatewayContentMetadataConverter(context, ContentPlaybackUtils)
        // Stops at the first item whose conversion is non-null and non-empty. For example, items
        // converting to null, an empty list, then [a, b] give [a, b]; an empty response list gives
        // null.
        val contentMetadata = recommendForGoogleAssistant.firstNotNullOfOrNull { mediaContent ->
            converter.convert(mediaContent)?.takeIf { it.isNotEmpty() }
        }
        // A response with no usable content is reported as a null gateway response, even when the
        // gateway did return items.
        if (contentMetadata == null) {
            onError(GoogleAssistantError.GATEWAY_NULL_RESPONSE)
            return
        }
        // Prepare-only request: the result is converted and checked, but nothing is played.
        if (!play) {
            return
        }
        val playbackHandler = ContentMetadataPlaybackHandler(context)
        // A single item is played on its own; several are handed over together as a track list.
        // Both paths are marked voice initiated.
        if (contentMetadata.size == 1) {
            playbackHandler.handle(contentMetadata[0], isVoiceInitiated = true)
        } else {
            playbackHandler.handleTrackList(contentMetadata, isVoiceInitiated = true)
        }
    }

    override fun onError(error: GoogleAssistantError, errorMessage: String?) {
        Log.error(TAG, "Google Assistant search failed: $error $errorMessage")
        GoogleAssistantMetricsUtil.emitGoogleAssistantVoiceFailedMetric(error, errorMessage, TAG)
    }

    companion object {
        private val TAG = GoogleAssistantSearchHandler::class.java.simpleName
    }
}
