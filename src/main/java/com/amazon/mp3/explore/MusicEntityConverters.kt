/*
 * Converts DrateNo catalog entities into the app's internal browse models. convertToMusicEntity
 * dispatches on the concrete PlayableContent type to one of the to* methods, while toMusicTrack is
 * a separate path that yields a library MusicTrack. Every converter first builds
 * CatalogStatusTiers from the entity's flags, turning each nullable flag into false. It then
 * passes the entity's title, ASIN and, where present, artwork and artist to the target
 * constructor, with the remaining arguments fixed to zeros and nulls. No state is kept between
 * calls.
 */
package com.amazon.mp3.explore

import DrateNo.v1_0.Album
import DrateNo.v1_0.Artist
import DrateNo.v1_0.PlayableContent
import DrateNo.v1_0.Playlist
import DrateNo.v1_0.Station
import DrateNo.v1_0.Track
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.music.ContentAccessType
import com.amazon.music.models.AssetQuality
import java.util.EnumMap

/**
 * Converters used to convert from DrateNo Music Entities to internal types
 */
class MusicEntityConverters {

    companion object {
        /**
         * Returns Any? because the results share no common type; any PlayableContent subtype other
         * than the five handled ones yields null, so callers must type-check the result.
         */
        fun convertToMusicEntity(playableContent: PlayableContent): Any? {
            return when (playableContent) {
                is Album -> toPrimeAlbum(playableContent)
                is Artist -> toPrimeArtist(playableContent)
                is Playlist -> toPrimePlaylist(playableContent)
                is Station -> toStation(playableContent)
                is Track -> toPrimeTrack(playableContent)
                else -> null
            }
        }

        fun toPrimeAlbum(album: Album): PrimeAlbum {
            // Nullable flags default to false, isFree is passed through as returned, and the
            // fourth tier argument is always false in every converter here.
            val tiers = CatalogStatusTiers(
                album.isPrime() ?: false,
                album.isUnlimited() ?: false,
                album.isFree(),
                false,
                album.isSonicRush() ?: false,
                album.playmodeEligibility()?.canPlayOnDemand() ?: false
            )
            // Fields the DrateNo album does not supply are filled with 0 and null.
            return PrimeAlbum(
                album.title(),
                album.asin(),
                album.albumArtworkUrl(),
                album.artistName(),
                album.artistAsin(),
                0,
                null,
                tiers
            )
        }

        fun toPrimeArtist(artist: Artist): PrimeArtist {
            val tiers = CatalogStatusTiers(
                artist.isPrime() ?: false,
                artist.isUnlimited() ?: false,
                artist.isFree(),
                false,
                artist.isSonicRush() ?: false,
                artist.playmodeEligibility()?.canPlayOnDemand() ?: false
            )
            // Only title and ASIN come from the artist; every other argument is fixed to null or
            // 0.
            return PrimeArtist(
                artist.title(),
                artist.asin(),
                null,
                0,
                0,
                null,
                null,
                tiers
            )
        }

        fun toPrimePlaylist(playlist: Playlist): PrimePlaylist {
            val tiers = CatalogStatusTiers(
                playlist.isPrime() ?: false,
                playlist.isUnlimited() ?: false,
                playlist.isFree(),
                false,
                playlist.isSonicRush() ?: false,
                playlist.playmodeEligibility()?.canPlayOnDemand() ?: false
            )
            // Title, ASIN and artwork come from the playlist; the remaining arguments are fixed
            // zeros and nulls.
            return PrimePlaylist(
                playlist.title(),
                playlist.asin(),
                playlist.playlistArtworkUrl(),
                null,
                0.0f,
                0,
                0,
                null,
                null,
                tiers
            )
        }

        fun toStation(station: Station): com.amazon.mp3.search.model.Station {
            // Uses the four-argument CatalogStatusTiers form, so stations get no sonic-rush or
            // on-demand flag, unlike the other converters.
            val tiers = CatalogStatusTiers(
                station.isPrime() ?: false,
                station.isUnlimited() ?: false,
                station.isFree(),
                false
            )
            // Passes the station key where the other converters pass an ASIN, plus an empty
            // ContentAccessType map.
            return com.amazon.mp3.search.model.Station(
                tiers,
                station.title(),
                station.image(),
                station.key(),
                EnumMap(ContentAccessType::class.java),
                null,
                null
            )
        }

        fun toPrimeTrack(track: Track): PrimeTrack {
            val tiers = CatalogStatusTiers(
                track.isPrime() ?: false,
                track.isUnlimited() ?: false,
                track.isFree(),
                false,
                track.isSonicRush() ?: false,
                track.playmodeEligibility()?.canPlayOnDemand() ?: false
            )
            // Ownership is always NOT_IN_LIBRARY, and isVideo goes to the constructor here and is
            // reused below.
            val primeTrack = PrimeTrack(
                track.title(),
                track.asin(),
                track.albumArtworkUrl(),
                track.artistName(),
                track.artistAsin(),
                track.albumName(),
                track.albumAsin(),
                null,
                track.isVideo(),
                ContentOwnershipStatus.NOT_IN_LIBRARY,
                tiers
            )
            // Any video is marked explicit regardless of its own flag: a video with isExplicit
            // false still ends up explicit, while an audio track keeps its own value.
            primeTrack.isExplicit =
                track.isVideo() || track.isExplicit

            if (track.isVideo()) {
                primeTrack.assetType =
                    PrimePlaylistTracksTable.AssetType.VIDEO
            } else {
                primeTrack.assetType =
                    PrimePlaylistTracksTable.AssetType.AUDIO
            }

            val videoPid = track.videoPid()
            // The quality list and duration are set only when a video PID exists, so a track
            // without one keeps whatever PrimeTrack holds for both.
            if (videoPid != null) {
                primeTrack.assetQualities =
                    mutableListOf(AssetQuality(videoPid, "DEFAULT", 0))
                primeTrack.duration = track.duration()
            }

            return primeTrack
        }

        /**
         * Produces a MusicTrack rather than a PrimeTrack and is not reached from
         * convertToMusicEntity; it copies fewer fields, with no artwork, album, explicit or video
         * data.
         */
        fun toMusicTrack(track: Track): MusicTrack {
            val tiers = CatalogStatusTiers(
                track.isPrime() ?: false,
                track.isUnlimited() ?: false,
                track.isFree(),
                false,
                track.isSonicRush() ?: false,
                track.playmodeEligibility()?.canPlayOnDemand() ?: false
            )
            val musicTrack = MusicTrack()
            musicTrack.asin = track.asin()
            musicTrack.title = track.title()
            musicTrack.artistName = track.artistName()
            musicTrack.artistAsin = track.artistAsin()
            // Only the ASIN varies in this call; the other two arguments are constants.
            musicTrack.contentUri =
                MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(
                    "cirrus",
                    "primebrowse",
                    track.asin()
                )
            musicTrack.ownershipStatus =
                ContentOwnershipStatus.NOT_IN_LIBRARY
            musicTrack.catalogStatusTiers = tiers

            return musicTrack
        }
    }
}
