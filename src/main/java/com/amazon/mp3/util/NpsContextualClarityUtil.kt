/*
 * Builds an NpsContextualClarityItem that describes what playback started from: the container
 * entity found from a content URI and, when the customer picked a specific track, that track as
 * well. getNpsContextualClarity is the only public entry point. It resolves the container through
 * CirrusSourceLibraryItemFactory, then picks one of two private builders depending on whether a
 * usable selected track exists. Both builders share the getContainer helpers, which switch on the
 * concrete library, Prime or catalog type and leave a value null for any type they don't list. No
 * state is kept between calls.
 */
package com.amazon.mp3.util

import android.content.Context
import android.net.Uri

import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

class NpsContextualClarityUtil {
    companion object {
        private val TAG = NpsContextualClarityUtil::class.java.simpleName
    }

    /**
     * Gather Nps Contextual Clarity information.
     */
    fun getNpsContextualClarity(
        trackList: List<*>?,
        startPosition: Int,
        context: Context,
        contentUri: Uri?,
        isCustomerSelectedEntity: Boolean,
        isAugmentedShuffle: Boolean
    ): NpsContextualClarityItem? {

        // A null URI or a non-augmented shuffle ends the lookup before any factory work, so no
        // item is produced in those cases.
        if (contentUri == null || !isAugmentedShuffle) {
            Log.debug(TAG, "unable to get NpsContextualClarity")
            return null
        } else {
            // A new factory is created from the given context on every call, and the container is
            // looked up through it by URI.
            val sourceLibraryItemFactory = CirrusSourceLibraryItemFactory(context)
            val collectionItem = sourceLibraryItemFactory.getCollectionItem(contentUri)
            // Both builders switch on the container as an EntityEligibilitiesProvider. Any other
            // result, including a null lookup, makes the whole call return null.
            if (collectionItem !is EntityEligibilitiesProvider) {
                Log.error(TAG, "collectionEntity is not of type EntityEligibilitiesProvider, contentUri=$contentUri.")
                return null
            }

            // Falls back to a container-only item when the customer did not pick an entity or when
            // startPosition has no track behind it. For example, a three-track list with
            // startPosition 3 meets size <= startPosition and gets no selected-track ASIN. The
            // flag is passed through unchanged, so true can reach the builder with an empty list.
            if (!isCustomerSelectedEntity || trackList.isNullOrEmpty() || trackList.size <= startPosition) {
                return buildNpsContextualClarity(isCustomerSelectedEntity, collectionItem)
            } else {
                val selectedTrack = trackList[startPosition]

                // trackList is untyped, so the element is checked here. A selected element of any
                // other type yields null rather than a container-only item.
                if (selectedTrack !is EntityEligibilitiesProvider) {
                    Log.warning(TAG, "selectedTrack is not of type EntityEligibilitiesProvider")
                    return null
                }

                // The flag can be passed as a literal true because this branch is only reached
                // when isCustomerSelectedEntity holds.
                return buildNpsContextualClarity(true, selectedTrack, collectionItem)
            }
        }
    }

    /**
     * Container-only builder: the image ASIN and URL come from the container itself, and the
     * selected-track slot is null. Library Album, Playlist and Artist supply no image URL here;
     * only the Prime and catalog playlist types fill it.
     */
    private fun buildNpsContextualClarity(
        isCustomerSelectedEntity: Boolean,
        collectionEntity: EntityEligibilitiesProvider
    ): NpsContextualClarityItem {

        var containerImageASIN: String? = null
        var containerImageUrl: String? = null
        when (collectionEntity) {
            is Album -> {
                containerImageASIN = collectionEntity.asin
            }
            is PrimeAlbum -> {
                containerImageASIN = collectionEntity.asin
                containerImageUrl = collectionEntity.artworkUri
            }
            is Playlist -> {
                containerImageASIN = collectionEntity.asin
            }
            is PrimePlaylist -> {
                containerImageASIN = collectionEntity.asin
                containerImageUrl = collectionEntity.artworkUri
            }
            is CatalogPlaylist -> {
                containerImageASIN = collectionEntity.asin
                containerImageUrl = collectionEntity.thumbnailArtUrl
            }
            is Artist -> {
                containerImageASIN = collectionEntity.asin
            }
            is PrimeArtist -> {
                containerImageASIN = collectionEntity.asin
                containerImageUrl = collectionEntity.artworkUri
            }
        }

        // NpsContextualClarityItem takes these values by position: the selected-track ASIN is
        // sixth and the track-list ASINs come last.
        return NpsContextualClarityItem(
            isCustomerSelectedEntity,
            getContainerName(collectionEntity),
            getContainerASIN(collectionEntity),
            containerImageASIN,
            containerImageUrl,
            null,
            getContainerTrackListASINs(collectionEntity)
        )
    }

    /**
     * Track builder: the image ASIN and URL come from the selected track's album rather than from
     * the container, while the name, ASIN and track-list ASINs still come from the container. A
     * track type outside the three listed leaves all three track-derived values null.
     */
    private fun buildNpsContextualClarity(
        isCustomerSelectedEntity: Boolean,
        selectedTrack: EntityEligibilitiesProvider,
        collectionEntity: EntityEligibilitiesProvider
    ): NpsContextualClarityItem {
        var containerImageASIN: String? = null
        var containerImageUrl: String? = null
        var selectedTrackASIN: String? = null

        when (selectedTrack) {
            is MusicTrack -> {
                selectedTrackASIN = selectedTrack.asin
                containerImageASIN = selectedTrack.albumAsin
                containerImageUrl = selectedTrack.albumArtUrl
            }
            is PrimeTrack -> {
                selectedTrackASIN = selectedTrack.asin
                containerImageASIN = selectedTrack.albumAsin
                containerImageUrl = selectedTrack.artworkUri
            }
            is CatalogPlaylistTrack -> {
                selectedTrackASIN = selectedTrack.asin
                containerImageASIN = selectedTrack.albumAsin
                containerImageUrl = selectedTrack.albumArtUrl
            }
        }

        return NpsContextualClarityItem(
            isCustomerSelectedEntity,
            getContainerName(collectionEntity),
            getContainerASIN(collectionEntity),
            containerImageASIN,
            containerImageUrl,
            selectedTrackASIN,
            getContainerTrackListASINs(collectionEntity)
        )
    }

    /**
     * Library Playlist and both artist types expose the display name as name; the other types
     * expose it as title. Unlisted types and null give null.
     */
    private fun getContainerName(collectionEntity: EntityEligibilitiesProvider?): String? {
        var containerName: String? = null
        when (collectionEntity) {
            is Album -> {
                containerName = collectionEntity.title
            }
            is PrimeAlbum -> {
                containerName = collectionEntity.title
            }
            is Playlist -> {
                containerName = collectionEntity.name
            }
            is PrimePlaylist -> {
                containerName = collectionEntity.title
            }
            is CatalogPlaylist -> {
                containerName = collectionEntity.title
            }
            is Artist -> {
                containerName = collectionEntity.name
            }
            is PrimeArtist -> {
                containerName = collectionEntity.name
            }
        }

        return containerName
    }

    /**
     * Uses the same type switch as getContainerName but reads asin, so each listed container type
     * yields its ASIN and anything else yields null.
     */
    private fun getContainerASIN(collectionEntity: EntityEligibilitiesProvider?): String? {
        var containerName: String? = null
        when (collectionEntity) {
            is Album -> {
                containerName = collectionEntity.asin
            }
            is PrimeAlbum -> {
                containerName = collectionEntity.asin
            }
            is Playlist -> {
                containerName = collectionEntity.asin
            }
            is PrimePlaylist -> {
                containerName = collectionEntity.asin
            }
            is CatalogPlaylist -> {
                containerName = collectionEntity.asin
            }
            is Artist -> {
                containerName = collectionEntity.asin
            }
            is PrimeArtist -> {
                containerName = collectionEntity.asin
            }
        }

        return containerName
    }

    /**
     * Only the two playlist types yield a list. Albums, artists and Prime playlists give null,
     * while a playlist with no tracks gives an empty list.
     */
    private fun getContainerTrackListASINs(collectionEntity: EntityEligibilitiesProvider?): List<String>? {
        var trackListASINs: List<String>? = null
        when (collectionEntity) {
            is Playlist -> {
                trackListASINs = collectionEntity.tracks.map { track -> track.asin }.toList()
            }
            is CatalogPlaylist -> {
                trackListASINs = collectionEntity.tracks.map { track -> track.asin }.toList()
            }
        }

        return trackListASINs
    }
}
