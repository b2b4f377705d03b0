/*
 * Turns a voice playlist deeplink into playback. The collection ASIN is parsed from the URI, and
 * the subscription check then picks one of two paths: a free-tier cloud station seeded with that
 * ASIN, or a GetPrimePlaylistTracksTask that is configured step by step and then executed. Both
 * paths attribute playback to ControlSource.ALEXA and tag it with the media collection id built
 * from the playback session id. The repeat check at the end runs after either path.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.destination.parser.PlaylistDeeplinkParser
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class VoicePlaylistDeeplinkHandler : VoiceDeeplinkHandler {

    override val metricName: String = "Playlist"
    /**
     * A fresh PlaylistDeeplinkParser is built on each read, so the pattern that selects this
     * handler comes from the same parser class that handle uses to extract the ASIN.
     */
    override val urlRegex: String get() = PlaylistDeeplinkParser().getUrlRegex()

    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle playlist deeplink:$uri")
        val collectionAsin = PlaylistDeeplinkParser().parse(uri).collectionAsin
        if (UserSubscriptionUtil.isNightwingOnly()) {
            playFreeTierStation(context, collectionAsin, startPlayback, playbackSessionId)
        } else {
            // Shuffle state is read once and feeds both the start index given to the factory and
            // withShuffleState below, so the two cannot disagree.
            val shuffleOn = isShuffleOn(uri)
            // -1 means no seed track when shuffling
            val task: GetPrimePlaylistTracksTask = GetPrimePlaylistTracksTask.createPlaybackTask(context, collectionAsin,
                    if (shuffleOn) -1 else 0, PlaybackPageType.PLAYLIST_DETAIL,
                    GetPrimePlaylistTracksTask.Task.PLAYBACK)
            // The factory was given PLAYLIST_DETAIL, and this call then sets EXTERNAL on the task.
            task.setPlaybackPageType(PlaybackPageType.EXTERNAL)
            task.withShuffleState(shuffleOn)
            task.withPlaybackControlSource(ControlSource.ALEXA)
            task.withMediaCollectionId(getMediaCollectionId(playbackSessionId))
            task.execute()

        }
        if (isRepeatOne(uri)) {
            VoiceDeeplinkPlaybackUtil().setRepeatAll()
        }
    }

    /**
     * Wraps the ASIN as an ASIN-typed identifier in a one-element list and starts a cloud station
     * from it. The call uses SFA as the page type and stamps it with the current clock time.
     */
    private fun playFreeTierStation(context: Context, asin: String, startPlayBack: Boolean, playbackSessionId: String) {
        val mediaIdentifiers: MutableList<PlayableEntityIdentifier> = mutableListOf()
        val playableEntity: PlayableEntityIdentifier = PlayableEntityIdentifier(asin, PlayableEntityIdentifierType.ASIN)
        mediaIdentifiers.add(playableEntity)

        FreeTierPlaybackUtil.playCloudStation(
                context,
                ControlSource.ALEXA,
                mediaIdentifiers,
                null,
                startPlayBack,
                true,
                shouldStartFullScreenForFreeTier(),
                PlaybackPageType.SFA,
                Clock.now(),
                null,
                null,
                true,
                null,
                getMediaCollectionId(playbackSessionId))
    }

    companion object {
        private val TAG = VoicePlaylistDeeplinkHandler::class.java.simpleName
    }
}
