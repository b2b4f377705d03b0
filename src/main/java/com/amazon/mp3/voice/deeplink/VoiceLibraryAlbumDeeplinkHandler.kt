/*
 * Plays a library album named by an alexa deeplink path of the form .../albums/<artist>/<album>,
 * with an optional asin query parameter. The artist and album segments are read from the path, and
 * an album id is generated from the asin and the album name. The album's tracks content URI is
 * then passed to VoiceDeeplinkPlaybackUtil with the default track selection. Repeat-all follows
 * when isRepeatOne says so.
 */
package com.amazon.mp3.voice.deeplink

import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.adapter.TrackListAdapter
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import java.net.MalformedURLException

class VoiceLibraryAlbumDeeplinkHandler : VoiceDeeplinkHandler {

    override val metricName: String = "LibraryAlbum"

    override val urlRegex: String
        get() {
            return "/" + "library" + "/" + "albums" + "(/.*)?"
        }

    @Throws(MalformedURLException::class)
    override fun handle(context: Context, uriOrig: Uri, startPlayback: Boolean, playbackSessionId: String) {
        Log.info(TAG, "Handle Library Album deeplink:$uriOrig")

        // Turn a "?asin" that follows an earlier query into "&asin" so it is read as a query parameter
        val uri: Uri = Uri.parse(uriOrig.toString().replace("?asin", "&asin"))
        Log.debug(TAG, "Formatted Library Album deeplink:$uri")

        // check for artist and album name
        val artistName = findSegmentAfter(uri, "albums")
        if (artistName == null) {
            Log.error(TAG, "Cannot find artist name")
            // Throwing here aborts playback; the resolver catches the exception and sends a
            // handler-error metric with its message.
            throw MalformedURLException("MissingArtistName")
        }

        // The album segment is looked up after the artist segment's value, so
        // .../albums/Artist+A/Album+B yields the artist Artist+A and the album Album+B.
        val albumName = findSegmentAfter(uri, artistName)
        if (albumName == null) {
            Log.error(TAG, "Cannot find album name")
            throw MalformedURLException("MissingAlbumName")
        }

        Log.verbose(TAG, "Asin: " + uri.getQueryParameter("asin"))
        // A missing asin is passed on as an empty string.
        val asin = uri.getQueryParameter("asin") ?: ""
        Log.debug(TAG, "Artist:" + artistName + " Album:" + albumName + " Album ASIN:" + asin)

        // Plus signs become spaces, so Artist+A becomes Artist A; only the album name feeds the
        // generated id.
        val formattedArtistName = artistName.replace("+", " ")
        val formattedAlbumName = albumName.replace("+", " ")
        Log.verbose(
            TAG,
            "After replacing + with space. Artist:$formattedArtistName Album:$formattedAlbumName"
        )

        val albumUri = MediaProvider.Albums.Tracks.getContentUri(
            "cirrus",
            IdGenerator.generateAlbumId(asin, formattedAlbumName)
        )

        Log.debug(TAG, "Album uri :$albumUri")

        val playbackUtil = VoiceDeeplinkPlaybackUtil()
        playbackUtil.startLibraryPlayback(
            albumUri,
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
        private val TAG = VoiceLibraryAlbumDeeplinkHandler::class.simpleName
    }
}
