/*
 * Handles Album deeplinks that match AlbumDeeplinkParser's regex by starting album playback
 * through a PrimeCollectionTask. The URI is parsed into collection and track ASINs. The task type
 * and start index depend on whether the "do" query parameter equals "shuffle". The task is tagged
 * with the ALEXA control source and with a media collection id built from playbackSessionId, and
 * then executed. Its callback only logs. If the "repeat" parameter is "all", repeat-all is set
 * after execution.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.Log
import com.amazon.music.destination.parser.AlbumDeeplinkParser
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class VoiceAlbumDeeplinkHandler : VoiceDeeplinkHandler {
    override val metricName: String = "Album"

    override val urlRegex: String
        get() = AlbumDeeplinkParser().urlRegex

    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle Album deeplink:$uri")

        val destination = AlbumDeeplinkParser().parse(uri)
        // True only when "do" is exactly "shuffle"; for example, ?do=shuffle selects
        // PLAYBACK_SHUFFLE with start index -1, and any other value selects PLAYBACK with index 0.
        val isShuffle = isShuffleOn(uri)
        val cta =
            PrimeCollectionTask.createPlaybackTask(
                context,
                destination.collectionAsin,
                destination.trackAsin,
                true,
                PlaybackPageType.EXTERNAL,
                if (isShuffle) PrimeCollectionTask.Task.PLAYBACK_SHUFFLE else PrimeCollectionTask.Task.PLAYBACK,
                QueryAlbumByAsin(context),
                object : PrimeCollectionTask.OnUriReadyCallback {
                    override fun onAlbumUriReady(uri: Uri) {
                        Log.debug(TAG, "Album uri is ready $uri")
                    }

                    override fun onError(e: Exception) {
                        Log.error(TAG, "Failed to get album uri.", e)
                    }
                }
            )
        cta.withStartIndex(if (isShuffle) -1 else 0)
        cta.withPlaybackControlSource(ControlSource.ALEXA)
        // The session id is wrapped as an ALEXA_PLAYBACK_SESSION_ID collection id; it may be an
        // empty string when the caller had none.
        cta.withMediaCollectionId(getMediaCollectionId(playbackSessionId))
        cta.execute()

        // isRepeatOne is true only when the repeat parameter equals "all", as in ?repeat=all, and
        // this runs after execute.
        if (isRepeatOne(uri)) {
            VoiceDeeplinkPlaybackUtil().setRepeatAll()
        }
    }

    companion object {
        internal val TAG = VoiceAlbumDeeplinkHandler::class.java.simpleName
    }
}
