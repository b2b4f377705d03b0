/*
 * Turns an alexa-scheme deeplink into playback. It URL-decodes the URI, rewrites a stray ?index
 * into a query parameter, and then tests the path against each handler's regex in a fixed order.
 * Only the first matching handler runs, after any active ALEXA playback has been stopped. Each
 * stage sends a Flex metric whose name depends on whether the call is for EMP playback, so counts
 * of received, resolved, unresolved and failed deeplinks can be compared.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.apache.commons.lang3.Validate

/**
 * Resolves Alexa deeplink URIs and hands them to the first matching deeplink handler
 */
class VoiceDeeplinkResolver {

    /**
     * Returns true only when the scheme equals "alexa" exactly; the comparison is case-sensitive.
     */
    fun canResolve(uri: Uri): Boolean {
        Validate.notNull(uri)
        return SCHEME == uri.scheme
    }

    fun resolve(context: Context, encodedUri: Uri, playbackSessionId: String, isEmpPlayback: Boolean) {
        Validate.notNull(encodedUri)

        if(isEmpPlayback) sendMetric("aomEMPDeeplinkReceived")
        else sendMetric("alexaDeeplinkReceived")

        Log.info(TAG, "Original Voice Deeplink:$encodedUri")

        // decoding the uri first and then formatting it
        var decodedUri: String
        // If UTF-8 decoding throws, the still-encoded string is used as it is, and resolution
        // continues.
        decodedUri = try {
            URLDecoder.decode(encodedUri.toString(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.error(TAG, "Error while decoding the uri", e)
            encodedUri.toString()
        }
        // A second ? before index is rewritten so that index is read as a query parameter; for
        // example, a?x=1?index=2 becomes a?x=1&index=2.
        val uri: Uri = Uri.parse(decodedUri.replace("?index", "&index"))

        Log.debug(TAG, "Resolved Voice Deeplink:$uri")

        // Resolve the uri and handle the deeplink
        var deeplinkHandled = false

        // Find matching handler
        for (deeplinkHandler in getSupportedDeeplinkHandlers()) {
            if (Regex(PATH_PREFIX + deeplinkHandler.urlRegex).matches(uri.path!!)) {
                // Prepare for media playback by stopping any already playing media etc
                prepareForPlayback()
                if(isEmpPlayback) sendMetric("aomEMPDeeplinkResolved", deeplinkHandler.metricName)
                else sendMetric("alexaDeeplinkResolved", deeplinkHandler.metricName)
                // Initiate the playback based on the metadata available from the uri
                try {
                    // Handler exceptions are caught, so a matched deeplink still counts as handled
                    // even when playback fails. The error metric carries the exception message.
                    deeplinkHandler.handle(context, uri, /*startPlayback=*/true, playbackSessionId)
                } catch (e: Exception) {
                    Log.error(TAG, "Error while handling the deeplink", e)
                    if(isEmpPlayback) sendMetric("aomEMPDeeplinkHandlerError", e.message)
                    else sendMetric("alexaDeeplinkHandlerError", e.message)
                }
                deeplinkHandled = true
                break
            }
        }

        if (!deeplinkHandled) {
            // None of the handlers understood the deeplink.
            if(isEmpPlayback) sendMetric("aomEMPDeeplinkUnResolved")
            else sendMetric("alexaDeeplinkUnResolved")
            Log.error(TAG, "The deeplink was not handled")
        }
    }

    private fun getSupportedDeeplinkHandlers(): List<VoiceDeeplinkHandler> {
        // A new handler list is built on every call. The list order decides which handler wins
        // when more than one regex could match.
        val supportedHandlers = ArrayList<VoiceDeeplinkHandler>()

        // Add the deeplinks that are supported by this resolver, in matching order
        supportedHandlers.add(VoiceCloudQueueDeeplinkHandler())
        supportedHandlers.add(VoiceAlbumDeeplinkHandler())
        supportedHandlers.add(VoicePlaylistDeeplinkHandler())
        supportedHandlers.add(VoiceStationDeeplinkHandler())
        supportedHandlers.add(VoiceLibraryArtistDeeplinkHandler())
        supportedHandlers.add(VoiceLibraryAlbumDeeplinkHandler())
        supportedHandlers.add(VoiceLibraryPlaylistDeeplinkHandler())
        supportedHandlers.add(VoiceQueueDeeplinkHandler())

        return supportedHandlers
    }

    /**
     * Prepares AMP for Deeplink playback by stopping the playback if it is active.
     */
    private fun prepareForPlayback() {
        val playbackController = PlaybackControllerProvider.getController(ControlSource.ALEXA)
        // Playback is stopped with SOURCE_MODIFIED only when playStatus.willPlay() is true;
        // autoResolveNextConcurrencyCheck runs in either case.
        if (playbackController.playStatus.willPlay()) {
            playbackController.stop(ChangeReason.SOURCE_MODIFIED)
        }

        Playback.getInstance().getPlaybackController(ControlSource.ALEXA).autoResolveNextConcurrencyCheck()
    }

    /**
     * The optional text goes into the first Flex string field and defaults to empty. Handler
     * metric names and exception messages are sent there.
     */
    fun sendMetric(metricName: String, additonalText: String?="") {
        Log.verbose(TAG, "Sending Flex metric:%s", metricName)
        val flexEventBuilder = FlexEvent.builder(metricName)
        flexEventBuilder.withFlexStr1(additonalText)
        MetricsLogger.sendEvent(flexEventBuilder.build())
    }

    companion object {
        private val TAG = VoiceDeeplinkResolver::class.simpleName
        private const val SCHEME = "alexa"
        private const val PATH_PREFIX = "/amznmp3:/"
    }
}
