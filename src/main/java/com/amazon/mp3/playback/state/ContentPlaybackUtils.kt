/*
 * Builds and normalizes content Uris for playback and voice requests, mostly by delegating to
 * MediaProvider, QuerySongByAsin and IdGenerator with the "cirrus" source. Lookups that can yield
 * null fall back to the shared DEFAULT_URI, so the getters declared to return Uri hand callers a
 * non-null value. The ContentPlaybackUtil overrides that take no arguments return only
 * DEFAULT_URI. The file also maps PlayStatus to the integer play state that
 * LibraryEqualizerStateManager pushes to its content models.
 */
package com.amazon.mp3.playback.state

import android.content.Context
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.IdGenerator
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.voice.util.ContentPlaybackUtil

import java.util.HashMap

object ContentPlaybackUtils : ContentPlaybackUtil {
    /**
     * Appends a "tracks" segment when the path contains "album", "playlist" or "artists" as a
     * case-insensitive substring and does not contain "tracks"; otherwise, including for a null
     * uri, the input comes back unchanged. Example: /albums/42 becomes /albums/42/tracks, while
     * /playlist/7/tracks is returned as is.
     */
    fun appendTracksIfNeeded(uri: Uri?): Uri? {
        val uriPath = uri?.path
        return uriPath?.takeIf {
            (it.contains("album", ignoreCase = true) ||
                    it.contains("playlist", ignoreCase = true) ||
                    it.contains("artists", ignoreCase = true)) &&
                    !it.contains("tracks", ignoreCase = true)
        }?.run {
            uri?.buildUpon()?.appendEncodedPath("tracks")?.build()
        } ?: uri
    }

    /**
     * Ensures that the uri passed in is not a tracks collection uri, falling back to the
     * input uri when no non-track collection uri can be derived from it.
     */
    fun removeTracksFromUriIfNeeded(inputUri: Uri?): Uri? {
        return if (inputUri == null) {
            null
        } else {
            MediaProvider.Tracks.getNonTrackCollectionUri(inputUri) ?: inputUri
        }
    }

    /**
     * Uses the same path test and "tracks" append as appendTracksIfNeeded.
     */
    fun appendTracksToUriForDownloads(uri: Uri?): Uri? {
        val uriPath = uri?.path
        return uriPath?.takeIf {
            (it.contains("album", ignoreCase = true) ||
                it.contains("playlist", ignoreCase = true) ||
                it.contains("artists", ignoreCase = true)) &&
                !it.contains("tracks", ignoreCase = true)
        }?.run {
            uri?.buildUpon()?.appendEncodedPath("tracks")?.build()
        } ?: uri
    }

    fun isPodcastDownloads(deeplink: String): Boolean {
        // The three segments may sit anywhere and in any order, so /library/podcasts/downloads
        // matches as well as /podcasts/library/downloads.
        val pathSegments = Uri.parse(deeplink).pathSegments
        return pathSegments.contains("podcasts") &&
            pathSegments.contains("library") &&
            pathSegments.contains("downloads")
    }

    fun isMusicDownloads(uri: Uri): Boolean {
        // Uri.EMPTY is rejected before the source lookup, and any other Uri counts only when
        // MediaProvider reports the source "cirrus-local".
        return if (uri == Uri.EMPTY) {
            false
        } else {
            val source = MediaProvider.getSource(uri)
            if ("cirrus-local" == source) {
                true
            } else {
                false
            }
        }
    }

    val DEFAULT_URI: Uri = Uri.parse("")

    override fun getUserPlaylistUri(): Uri {
        return DEFAULT_URI
    }

    override fun getGenreUri(): Uri {
        return DEFAULT_URI
    }

    override fun getArtistUri(): Uri {
        return DEFAULT_URI
    }

    fun getBarkerUri(): Uri {
        return DEFAULT_URI
    }

    fun getButtonUri(): Uri {
        return DEFAULT_URI
    }

    fun getLivestreamUri(): Uri {
        return DEFAULT_URI
    }

    override fun getPodcastShowUri(): Uri {
        return DEFAULT_URI
    }

    override fun getPodcastEpisodeUri(): Uri {
        return DEFAULT_URI
    }

    /**
     * Builds a relative Uri with no scheme from the asin.
     */
    override fun getArtistUri(asin: String): Uri {
        return Uri.parse("artist/$asin")
    }

    fun getArtistUriWithArtistId(artistId: Long): Uri {
        return MediaProvider.PrimeArtists.getContentUri("cirrus", artistId)
    }

    /**
     * Looks up the collection Uri of the track with this asin through the application context, and
     * returns DEFAULT_URI when the lookup finds nothing.
     */
    override fun getTrackUri(asin: String): Uri {
        return QuerySongByAsin(AmazonApplication.getContext())
            .findCollectionUriByAsin(asin) ?: DEFAULT_URI
    }

    /**
     * Returns the map built by QuerySongByAsin as it is, with no DEFAULT_URI substitution.
     */
    fun getTrackUris(asins: List<String>): HashMap<String, Uri> {
        return QuerySongByAsin(AmazonApplication.getContext())
            .findCollectionUrisByAsin(asins)
    }

    override fun getStationUri(stationId: String): Uri {
        return MediaProvider.Station.getContentUri(stationId) ?: DEFAULT_URI
    }

    override fun getPlaylistUri(playlistId: String): Uri {
        return MediaProvider.PrimePlaylists.getContentUri("cirrus", playlistId)
            ?: DEFAULT_URI
    }

    /**
     * The casts to String? are required, because without them overload resolution would pick this
     * non-null overload again and recurse forever.
     */
    override fun getAlbumUri(artistName: String, title: String, asin: String): Uri =
        getAlbumUri(artistName as String?, title as String?, asin)

    // Its own JVM name, as it has the same JVM signature as the override above.
    @JvmName("getAlbumUriOfNullableNames")
    fun getAlbumUri(artistName: String?, title: String?, asin: String): Uri {
        // Both names must be non-null, but only title, together with asin, feeds the generated
        // album id. The result points at the album's tracks collection.
        return if (artistName != null && title != null) {
            MediaProvider.Albums.Tracks.getContentUri(
                "cirrus",
                IdGenerator.generateAlbumId(asin, title)
            )
        } else DEFAULT_URI
    }

    /**
     * Uses the same album id as getAlbumUri but points at the album itself rather than its tracks.
     * Only title must be non-null here.
     */
    fun getAlbumUriWithoutTracks(title: String?, asin: String): Uri {
        return if (title != null) {
            MediaProvider.Albums.getContentUri(
                    "cirrus",
                    IdGenerator.generateAlbumId(asin, title)
            )
        } else {
            DEFAULT_URI
        }
    }

    /**
     * Example: SEEKING maps to 1 and RENDERING to 2, and any status not listed here maps to 0.
     */
    fun convertToPlayState(playStatus: PlayStatus): Int {
        return when (playStatus) {
            PlayStatus.USER_PAUSED,
            PlayStatus.SYSTEM_PAUSED,
            PlayStatus.LOADING,
            PlayStatus.PREPARING,
            PlayStatus.SEEKING,
            PlayStatus.BUFFERING -> 1
            PlayStatus.RENDERING -> 2
            else -> 0
        }
    }

    override fun getStationUriWithSeed(seedId: String): Uri {
        return MediaProvider.Station.getContentUriWithSeeds(seedId) ?: DEFAULT_URI
    }

    /**
     * A null context short-circuits to DEFAULT_URI before MediaProvider is called.
     */
    fun getUserPlaylistLocalUriWithoutTrack(context: Context?, playlistId: String): Uri {
        return if (context == null) DEFAULT_URI else MediaProvider.UdoPlaylists.getContentUriFromLuid(
            context, "cirrus", playlistId
        ) ?: DEFAULT_URI
    }
}
