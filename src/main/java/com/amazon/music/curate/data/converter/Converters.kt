/*
 * Turns playlist-service and recent-activity records into the app's own Track and Playlist models,
 * using stateless functions on the companion object. Track converters read each source's own
 * shape: a string-keyed metadata map, typed catalog metadata, or a flat activity record. Playlist
 * converters copy metadata fields and stamp each result with an expiry time computed at the moment
 * of conversion. The only shared state is the fixed time-to-live constant, and the catalog track
 * converter also reads the signed-in account.
 */
package com.amazon.music.curate.data.converter

import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.curate.extension.userResult
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.marketplace.Marketplace
import com.amazon.musicplaylist.model.CatalogPlaylist
import com.amazon.musicplaylist.model.CatalogPlaylistTrackEntry
import com.amazon.musicplaylist.model.LibraryPlaylistTrackEntry
import com.amazon.musicplaylist.model.OwnedPlaylist
import com.amazon.musicplaylist.model.PersonalizedPlaylist
import com.amazon.musicplaylist.model.PlaylistMetadata
import com.amazon.nimblymusicservice.RecentPlayedTrackActivity
import java.util.concurrent.TimeUnit

class Converters {
    companion object {
        /**
         * Twelve hours expressed in seconds, which is 43,200.
         */
        private val TTL_SECONDS = TimeUnit.HOURS.toSeconds(12)

        /**
         * Every value except the marketplace is cast straight to String, so a missing or
         * non-string entry makes the conversion throw. A non-numeric duration throws when parsed.
         * An absent "objectId" means the track is not in the library, and an absent marketplace
         * falls back to the USA marketplace's id.
         */
        fun convertLibraryTrack(track: LibraryPlaylistTrackEntry) =
            Track(
                asin = track.metadata.requestedMetadata["asin"] as String,
                title = track.metadata.requestedMetadata["title"] as String,
                artistName = track.metadata.requestedMetadata["artistName"] as String,
                albumImageUrl = track.metadata.requestedMetadata["albumCoverImageFull"] as String,
                badges = emptyList(),
                artistAsin = track.metadata.requestedMetadata["artistAsin"] as String,
                albumAsin = track.metadata.requestedMetadata["albumAsin"] as String,
                albumName = track.metadata.requestedMetadata["albumName"] as String,
                isInLibrary = track.metadata.requestedMetadata["objectId"] != null,
                duration = (track.metadata.requestedMetadata["duration"] as String).toInt(),
                marketplace = track.metadata.requestedMetadata["marketplace"] ?: Marketplace.USA.obfuscatedId,
                entryId = track.entryId
            )

        /**
         * Only the first artist is used, so an empty artist list throws. The marketplace is not
         * taken from the track: it comes from the current account's library home marketplace, or
         * the USA marketplace when no user result is available.
         */
        fun convertCatalogTrack(track: CatalogPlaylistTrackEntry): Track {
            return Track(
                asin = track.metadata.asin,
                title = track.metadata.title,
                artistName = track.metadata.artists[0].name,
                albumImageUrl = track.metadata.albumArt.url,
                badges = emptyList(),
                artistAsin = track.metadata.artists[0].digitalAsin,
                albumAsin = track.metadata.albumAsin,
                albumName = track.metadata.albumName,
                isInLibrary = track.metadata.objectId != null,
                duration = track.metadata.durationSeconds.toInt(),
                marketplace = (AccountManagerSingleton.get().userResult().getOrNull()?.libraryHomeMarketplace ?: Marketplace.USA).obfuscatedId,
                entryId = track.entryId
            )
        }

        /**
         * The library flag defaults to true when the record leaves it null. Otherwise only a
         * case-insensitive "true" yields true, so "TRUE" gives true and "yes" gives false. No
         * entry id is passed, so Track's default applies.
         */
        fun convertRecentTrack(track: RecentPlayedTrackActivity) =
            Track(
                asin = track.asin,
                title = track.displayName,
                artistName = track.artistName,
                albumImageUrl = track.imageFull,
                badges = emptyList(),
                artistAsin = track.artistAsin,
                albumAsin = track.albumAsin,
                albumName = track.albumName,
                isInLibrary = track.isInLibrary?.toBoolean() ?: true,
                duration = track.durationSeconds.toInt(),
                marketplace = track.marketplaceId
            )

        /**
         * The expiry is taken when this runs. For example, at 1,000,500 ms it truncates to 1,000 s
         * and becomes 44,200.
         */
        fun convertPlaylist(playlist: OwnedPlaylist) =
            Playlist(
                id = playlist.metadata.playlistId,
                title = playlist.metadata.title,
                artworkUrl = playlist.metadata.fourSquareArt.url,
                bannerArtworkUrl = playlist.metadata.bannerArt.url,
                numSongs = playlist.metadata.totalTrackCount,
                durationSeconds = playlist.metadata.durationSeconds,
                version = playlist.metadata.version,
                expiryTime = getExpiryTime()
            )

        /**
         * This maps the same fields as convertPlaylist, but the artwork is read from the image
         * properties of bare metadata rather than the art properties of an owned playlist.
         */
        fun convertPlaylistMetadata(metadata: PlaylistMetadata) =
            Playlist(
                id = metadata.playlistId,
                title = metadata.title,
                artworkUrl = metadata.fourSquareImage.url,
                bannerArtworkUrl = metadata.bannerImage.url,
                numSongs = metadata.totalTrackCount,
                durationSeconds = metadata.durationSeconds,
                version = metadata.version,
                expiryTime = getExpiryTime()
            )

        fun convertPersonalizedPlayist(playlist: PersonalizedPlaylist) =
            with(playlist.metadata) {
                // Inside with, each bare name such as title refers to the metadata's property, so
                // "title = title" copies the metadata title. This playlist is always marked
                // personalized, and the flags are copied from the metadata.
                Playlist(
                    id = playlistId,
                    title = title,
                    artworkUrl = fourSquareImage.url,
                    bannerArtworkUrl = bannerImage.url,
                    numSongs = totalTrackCount,
                    durationSeconds = durationSeconds,
                    version = version,
                    expiryTime = getExpiryTime(),
                    isPersonalized = true,
                    isFollowed = isIsCustomerFollowing,
                    isPrime = isIsPrime,
                    isMusicUnlimited = isIsMusicSubscription,
                    isNightwing = isIsNightwing,
                    isNightwingOnDemand = isIsNightwingOnDemandPlayable
                )
            }

        /**
         * Unlike the other playlist converters, this one uses the catalog ASIN as the playlist id
         * and lets the caller decide whether the playlist counts as personalized.
         */
        fun convertCatalogPlayist(playlist: CatalogPlaylist, isPersonalized: Boolean) =
            with(playlist.metadata) {
                Playlist(
                    id = asin,
                    title = title,
                    artworkUrl = fourSquareArt.url,
                    bannerArtworkUrl = bannerArt.url,
                    numSongs = totalTrackCount,
                    durationSeconds = durationSeconds,
                    version = version,
                    expiryTime = getExpiryTime(),
                    isPersonalized = isPersonalized,
                    isFollowed = isIsCustomerFollowing,
                    isPrime = isIsPrime,
                    isMusicUnlimited = isIsMusicSubscription,
                    isNightwing = isIsNightwing,
                    isNightwingOnDemand = isIsNightwingOnDemandPlayable
                )
            }

        // Epoch seconds at which a converted playlist expires, TTL_SECONDS from now.
        private fun getExpiryTime() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TTL_SECONDS
    }
}
