/*
 * Turns a gateway recommendation for the assistant into a list of library ContentMetadata objects
 * used for playback. convert first checks whether the content is a MediaItem whose type is in
 * mediaItemTypes (track or artist). Otherwise it treats the content as a MediaContainer and
 * dispatches on its media type to the album, playlist, station or track-list builders.
 * ContentPlaybackUtil supplies playback URIs; where it returns null, or where no lookup is made,
 * Uri.EMPTY is used instead. Unsupported content is logged and yields null rather than throwing.
 */
package com.amazon.music.voice.googleAssistant

import android.content.Context
import android.net.Uri
import com.amazon.music.platform.data.mediagateway.RecommendForAssistant
import com.amazon.music.platform.data.mediagateway.RecommendForAssistant.MediaContainer
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaIdentifierType
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.voice.util.ContentPlaybackUtil
import org.slf4j.LoggerFactory

class VoiceGatewayContentMetadataConverter (private val context: Context?, private val contentPlaybackUtil: ContentPlaybackUtil) {

    fun convert(recommendForGoogleAssistant: RecommendForAssistant.MediaContent) : List<ContentMetadata>? {
        // The safe cast gives null for content that is not a MediaItem, so control falls through
        // to the container path instead of failing.
        val mediaItem = recommendForGoogleAssistant as? RecommendForAssistant.MediaItem
        // The membership check means only track and artist items are handled here; an item of any
        // other type skips this block and is tried as a container below.
        if(mediaItem != null && (mediaItemTypes.contains(mediaItem.mediaType))) {
            return when (mediaItem.mediaType) {
                MediaType.MUSIC_TRACK -> convertTrack(mediaItem)
                MediaType.ARTIST -> convertArtist(mediaItem)
                else -> {
                    LOG.debug("{} Unsupported mediaItem type received from gateway: {}", TAG, mediaItem)
                    null
                }
            }
        }

        // Reached for any content that was not a track or artist MediaItem, not only for a null
        // container. Anything that also fails this cast is logged and returns null.
        val mediaContainer = recommendForGoogleAssistant as? MediaContainer
        if(mediaContainer == null) {
            LOG.error("{} Cannot convert null media container", TAG)
            return null
        }

        return when(mediaContainer.mediaType) {
            MediaType.MUSIC_ALBUM -> convertAlbum(mediaContainer)
            MediaType.PLAYLIST -> convertPlaylist(mediaContainer)
            // Both station types share one builder. isSFA picks the seed-based URI only when the
            // identifier type is STATION_SEED_ID, so a STATION_FOR_ANYTHING container with another
            // identifier type gets the plain station URI.
            MediaType.STATION, MediaType.STATION_FOR_ANYTHING -> convertStation(mediaContainer, isSFA(mediaContainer))
            MediaType.MUSIC_TRACK_LIST -> convertTrackList(mediaContainer)
            else -> {
                LOG.error("{} Unsupported entity type received from gateway", TAG)
                null
            }
        }
    }

    private fun convertPlaylist(recommendForGoogleAssistant: MediaContainer): List<ContentMetadata> {

        // An ASIN identifier is treated as a catalog playlist with a looked-up URI. Any other
        // identifier type becomes a user playlist keyed by playlistId with an empty URI.
        if(recommendForGoogleAssistant.mediaIdentifierType == MediaIdentifierType.ASIN) {
            return listOf(
                PlaylistMetadata(
                    asin = recommendForGoogleAssistant.identifier,
                    tags = emptyList(),
                    uri = contentPlaybackUtil.getPlaylistUri(recommendForGoogleAssistant.identifier) ?: Uri.EMPTY,
                    supportedTiers = emptySet(),
                    contentTypes = emptyList()
                )
            )
        } else {
            return listOf(
                UserPlaylistMetadata(
                    uri = Uri.EMPTY,
                    isOwned = !(recommendForGoogleAssistant.mediaIdentifierType == MediaIdentifierType.SHARED_PLAYLIST_ID),
                    playlistId = recommendForGoogleAssistant.identifier
                )
            )
        }
    }

    private fun convertAlbum(recommendForGoogleAssistant: MediaContainer): List<ContentMetadata> {
        return listOf(
            AlbumMetadata(
                asin = recommendForGoogleAssistant.identifier,
                tags = emptyList(),
                uri = Uri.EMPTY,
                isOwned = recommendForGoogleAssistant.isOwned,
                supportedTiers = emptySet()
            )
        )
    }

    private fun convertStation(recommendForGoogleAssistant: MediaContainer, isSFA: Boolean) : List<ContentMetadata> {
        return listOf(
            StationMetadata(
                uri = if (isSFA) {
                    LOG.debug("{} Getting station uri with seed id for SFA station", TAG)
                    contentPlaybackUtil.getStationUriWithSeed(recommendForGoogleAssistant.identifier)
                } else {
                    contentPlaybackUtil.getStationUri(recommendForGoogleAssistant.identifier)
                },
                key = recommendForGoogleAssistant.identifier,
                explicitMap = emptyMap(),
                supportedTiers = emptySet(),
                tags = emptyList()
            )
        )
    }

    private fun convertTrack(recommendForGoogleAssistant: RecommendForAssistant.MediaItem) : List<ContentMetadata> {
        return listOf(
            TrackMetadata(
                asin = recommendForGoogleAssistant.identifier,
                uri = recommendForGoogleAssistant.identifier?.let { contentPlaybackUtil.getTrackUri(it) } ?: Uri.EMPTY,
                assetType = "AUDIO"
            )
        )
    }

    private fun convertArtist(recommendForGoogleAssistant: RecommendForAssistant.MediaItem) : List<ContentMetadata> {
        return listOf(
            ArtistMetadata(
                asin = recommendForGoogleAssistant.identifier,
                uri = Uri.EMPTY
            )
        )
    }

    /**
     * Null items return null rather than an empty list, while an empty items list returns an empty
     * list. Each entry becomes one TrackMetadata in the same order, e.g. three items give three
     * tracks.
     */
    private fun convertTrackList(recommendForGoogleAssistant: MediaContainer) : List<ContentMetadata>? {
        val trackList: ArrayList<ContentMetadata> = ArrayList()
        val tracks = recommendForGoogleAssistant.items
        if(tracks == null) {
            LOG.error("{} Cannot convert null track list", TAG)
            return null
        }
        for (track in tracks) {
            trackList.add(
                TrackMetadata(
                    asin = track.id,
                    uri = contentPlaybackUtil.getTrackUri(track.id) ?: Uri.EMPTY,
                    assetType = "AUDIO"
                )
            )
        }
        return trackList
    }

    private fun isSFA(recommendForGoogleAssistant: MediaContainer): Boolean {
        return recommendForGoogleAssistant.mediaIdentifierType == MediaIdentifierType.STATION_SEED_ID
    }

    companion object {
        private val TAG: String = VoiceGatewayContentMetadataConverter::class.java.simpleName
        private val LOG = LoggerFactory.getLogger(VoiceGatewayContentMetadataConverter::class.simpleName)
        /**
         * Acts as the gate in convert that decides whether content is handled as a single item
         * before the container path is tried.
         */
        private val mediaItemTypes = listOf(MediaType.MUSIC_TRACK, MediaType.ARTIST)
    }
}
