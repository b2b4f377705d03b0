/*
 * Plays a user playlist whose id follows the user-playlists path segment of an alexa deeplink. The
 * id becomes a playlist content URI that is started through VoiceDeeplinkPlaybackUtil. Repeat-all
 * is then applied when isRepeatOne says so.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import java.net.MalformedURLException

class VoiceLibraryPlaylistDeeplinkHandler : VoiceDeeplinkHandler {

    override val metricName: String = "LibraryPlaylist"

    override val urlRegex: String
        get() {
            return "/" + "user-playlists" + "(/.*)?"
        }

    @Throws(MalformedURLException::class)
    override fun handle(context: Context, uri: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle User playlist deeplink:$uri")

        // Look for a Playlist Id
        val userPlaylistId = findSegmentAfter(uri, "user-playlists")
        // A path that ends at user-playlists throws here, and the resolver catches it as a handler
        // error.
        if (userPlaylistId == null) {
            Log.error(TAG, "Cannot find Playlist Id")
            throw MalformedURLException("MissingPlaylistId")
        }
        Log.debug(TAG, "PlaylisID:$userPlaylistId")

        // The id is used exactly as found, without the + to space step that the album and artist
        // handlers apply.
        val playlistUri = MediaProvider.UdoPlaylists.Tracks.getContentUri(
            "cirrus",
            IdGenerator.generatePlaylistId(userPlaylistId)
        )
        Log.debug(TAG, "Playlist uri :$uri")

        // start playing the Playlist
        val playbackUtil = VoiceDeeplinkPlaybackUtil()
        // Selection and selection arguments are null here, where the album and artist handlers
        // pass the TrackListAdapter defaults.
        playbackUtil.startLibraryPlayback(
            playlistUri,
            isShuffleOn(uri),
            null,
            null,
            getMediaCollectionId(playbackSessionId)
        )

        // Setting repeat all
        if (isRepeatOne(uri)) {
            VoiceDeeplinkPlaybackUtil().setRepeatAll()
        }
    }

    companion object {
        private val TAG = VoiceLibraryPlaylistDeeplinkHandler::class.simpleName
    }
}
