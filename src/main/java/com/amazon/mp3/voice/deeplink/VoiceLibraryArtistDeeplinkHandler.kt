/*
 * Plays the library tracks of one artist named by an alexa deeplink path ending in
 * .../artists/<artist>. The artist segment, with + turned into spaces, is used to generate an
 * artist id. That artist's tracks content URI is started through VoiceDeeplinkPlaybackUtil with
 * the default track selection, and repeat-all is then applied when isRepeatOne says so.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.adapter.TrackListAdapter
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import java.net.MalformedURLException

class VoiceLibraryArtistDeeplinkHandler : VoiceDeeplinkHandler {

    override val metricName: String = "LibraryArtist"

    override val urlRegex: String
        get() {
            return "/" + "library" + "/" + "artists" + "(/.*)?"
        }

    @Throws(MalformedURLException::class)
    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle Library Artist deeplink:$uri")

        // get the artist name
        val artistName = findSegmentAfter(uri, "artists")
        // A path with no segment after artists throws here; the resolver catches this and reports
        // a handler error.
        if (artistName == null) {
            Log.error(TAG, "Cannot find artist name")
            throw MalformedURLException("MissingArtistName")
        }
        Log.debug(TAG, "Artist name:$artistName")

        val formattedArtistName = artistName.replace("+", " ")
        Log.verbose(TAG, "Artist name after replacing + with space:$formattedArtistName")

        // The id comes only from the artist name; for example, Artist+A is looked up as Artist A.
        val artistUri = MediaProvider.Artists.Tracks.getContentUri(
            "cirrus",
            IdGenerator.generateArtistId(formattedArtistName)
        )
        Log.debug(TAG, "Artist uri :$uri")
        val playbackUtil = VoiceDeeplinkPlaybackUtil()
        playbackUtil.startLibraryPlayback(
            artistUri,
            isShuffleOn(uri), TrackListAdapter.getDefaultSelection(),
            TrackListAdapter.getDefaultSelectionArgs(),
            getMediaCollectionId(playbackSessionId)
        )
        // Setting repeat all
        if (isRepeatOne(uri)) {
            VoiceDeeplinkPlaybackUtil().setRepeatAll()
        }
    }

    companion object {
        private val TAG = VoiceLibraryArtistDeeplinkHandler::class.simpleName
    }
}
