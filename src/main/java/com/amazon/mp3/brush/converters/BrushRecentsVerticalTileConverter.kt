/*
 * Turns recently played entities (stations, albums, catalog playlists, user playlists and artists)
 * into vertical tile view models. The convert dispatcher picks a builder for each entity by its
 * runtime type. Each builder reads the entity's tiers, artwork URL and identifiers. It builds a
 * RecentsMetadata that carries a playback or deep-link URI, then wraps it in a VerticalTileModel
 * whose artwork frame holds that same metadata. Every builder calls getPlayIconType, which picks
 * the play icon from the content type, the user's subscription state, the tier flags and, when a
 * feature flag is on, the entity's playmode eligibility.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.ContentAccessType
import com.amazon.music.platform.playback.data.ShuffleType
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.musicensembleservice.PlaymodeEligibility
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.Station
import com.amazon.musicensembleservice.brush.UserPlaylist

class BrushRecentsVerticalTileConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        // The checks run in this order and the first matching type wins; any other Entity gives
        // null, so callers must handle a missing tile.
        return when {
            data is Station -> convertStation(data)
            data is Album -> convertAlbum(data)
            data is Playlist -> convertPlaylist(data)
            data is UserPlaylist -> convertUserPlaylist(data)
            data is Artist -> convertArtist(data)
            else -> null
        }
    }

    // Content type 3: station
    fun convertStation(item: Station): VerticalTileModel {
        // The station key is the source of the URI and fills both collectionAsin and collectionId,
        // so all three stay in step.
        val stationKey = item.stationKey
        val contentTiers = BrushConverterUtils.convertTiers(item.contentTiers)
        val imageUrl = item.image?.url
        val stationUri = ContentPlaybackUtils.getStationUri(stationKey)
        val metadata = RecentsMetadata(
            item.getBlockRef(),
            stationUri,
            title = item.title,
            imageUrl = imageUrl,
            collectionAsin = stationKey,
            collectionId = stationKey,
            type = 3.toString(),
            supportedTiers = contentTiers
        )
        val secondaryTitle = item.secondaryTitle
        // Stations pass no eligibility because getPlayIconType returns 1 for content type 3 before
        // it looks at any other argument.
        val playIconType = getPlayIconType(
            3,
            contentTiers.contains(ContentAccessType.NIGHTWING),
            contentTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
            stationKey,
            playmodeEligibility = null
        )
        // The flag is read on every conversion, so tiles built after a change pick up the new
        // value; when the check is false, the frame gets a null play icon style key.
        val imageFrameStyleKey = if (Feature.sonic_rush.isEnabled(true)) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
        // The tile and its artwork frame share one metadata object; the tile shows primaryTitle,
        // while the metadata carries title.
        return VerticalTileModel(
            viewId = item.getBlockRef(),
            title = item.primaryTitle,
            subTitle = secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = imageUrl,
                contentType = 3,
                playIconType = playIconType,
                metadata = metadata,
                playIconStyleKey = imageFrameStyleKey
            ),
            contentType = 3,
            metadata = metadata
        )
    }

    // Content type 0: album
    fun convertAlbum(item: Album): VerticalTileModel {
        val asin = item.asin
        val contentTiers = BrushConverterUtils.convertTiers(item.contentTiers)
        val imageUrl = item.image?.url
        // A null or empty artist list gives a null artist.
        val artistName = item.artists?.firstOrNull()
        val contentIdentifier = item.title
        // The album URI is built from both the title and the ASIN; the metadata type string
        // matches the numeric content type given to the tile.
        val deeplinkUrl = ContentPlaybackUtils.getAlbumUriWithoutTracks(contentIdentifier, asin)
        val metadata = RecentsMetadata(
            item.getBlockRef(),
            deeplinkUrl,
            title = item.title,
            imageUrl = imageUrl,
            collectionAsin = asin,
            collectionId = asin,
            type = 0.toString(),
            supportedTiers = contentTiers
        )
        val secondaryTitle = item.secondaryTitle
        // Unlike stations, albums pass their playmodeEligibility, which only counts when the
        // recently played eligibility flag is on.
        val playIconType = getPlayIconType(
            0,
            contentTiers.contains(ContentAccessType.NIGHTWING),
            contentTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
            asin,
            item.playmodeEligibility
        )
        val imageFrameStyleKey = if (Feature.sonic_rush.isEnabled(true)) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
        return VerticalTileModel(
            viewId = item.getBlockRef(),
            title = item.primaryTitle,
            subTitle = secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = imageUrl,
                contentType = 0,
                playIconType = playIconType,
                metadata = metadata,
                playIconStyleKey = imageFrameStyleKey
            ),
            contentType = 0,
            metadata = metadata
        )
    }

    // Content type 1: playlist
    fun convertPlaylist(item: Playlist): VerticalTileModel {
        // The ASIN builds the playlist URI and fills both collection fields. For nightwing-only
        // users, getPlayIconType also uses it for the on-demand playlist lookup.
        val asin = item.asin
        val contentTiers = BrushConverterUtils.convertTiers(item.contentTiers)
        val imageUrl = item.image?.url
        val metadata = RecentsMetadata(
            item.getBlockRef(),
            ContentPlaybackUtils.getPlaylistUri(asin),
            title = item.title,
            imageUrl = imageUrl,
            collectionAsin = asin,
            collectionId = asin,
            type = 1.toString(),
            supportedTiers = contentTiers
        )
        val secondaryTitle = item.secondaryTitle
        val playIconType = getPlayIconType(
            1,
            contentTiers.contains(ContentAccessType.NIGHTWING),
            contentTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
            asin,
            item.playmodeEligibility
        )
        val imageFrameStyleKey = if (Feature.sonic_rush.isEnabled(true)) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
        // Only the two playlist builders set allAccessLabel, taken from AllAccessPlaylistsUtils
        // for this item.
        return VerticalTileModel(
            viewId = item.getBlockRef(),
            title = item.primaryTitle,
            subTitle = secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = imageUrl,
                contentType = 1,
                playIconType = playIconType,
                metadata = metadata,
                playIconStyleKey = imageFrameStyleKey
            ),
            contentType = 1,
            metadata = metadata,
            allAccessLabel = AllAccessPlaylistsUtils.getAllAccessLabelRecents(item)
        )
    }

    // User playlists share content type 1 with catalog playlists
    fun convertUserPlaylist(item: UserPlaylist): VerticalTileModel {
        // The user playlist ID takes the place that catalog items give to an ASIN: it fills both
        // collection fields and goes to the icon lookup.
        val playlistId = item.playlistId
        // Tiers come from an empty list, so the NIGHTWING checks below depend only on what
        // convertTiers returns for no input.
        val contentTiers = BrushConverterUtils.convertTiers(emptyList())
        // Only an image whose type is ORIGINAL_ART is used; a null list or no match leaves the
        // artwork URL null.
        val imageUrl = item.images?.firstOrNull { "ORIGINAL_ART" == it.type }?.url
        // The local URI needs a Context, so this builder relies on
        // AmazonApplication.getApplication() being available.
        val deeplinkUrl = ContentPlaybackUtils.getUserPlaylistLocalUriWithoutTrack(
            AmazonApplication.getApplication().applicationContext,
            playlistId
        )
        val metadata = RecentsMetadata(
            item.getBlockRef(),
            deeplinkUrl,
            title = item.title,
            imageUrl = imageUrl,
            collectionAsin = playlistId,
            collectionId = playlistId,
            type = 1.toString(),
            supportedTiers = contentTiers
        )
        val secondaryTitle = item.secondaryTitle
        val playIconType = getPlayIconType(
            1,
            contentTiers.contains(ContentAccessType.NIGHTWING),
            contentTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
            playlistId,
            item.playmodeEligibility
        )
        val imageFrameStyleKey = if (Feature.sonic_rush.isEnabled(true)) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
        return VerticalTileModel(
            viewId = item.getBlockRef(),
            title = item.primaryTitle,
            subTitle = secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = imageUrl,
                contentType = 1,
                playIconType = playIconType,
                metadata = metadata,
                playIconStyleKey = imageFrameStyleKey
            ),
            contentType = 1,
            metadata = metadata,
            allAccessLabel = AllAccessPlaylistsUtils.getAllAccessLabelRecents(item)
        )
    }

    // Content type 4: artist
    fun convertArtist(item: Artist): VerticalTileModel {
        val asin = item.asin
        // As with user playlists, the tiers start from an empty list rather than from the entity.
        val contentTiers = BrushConverterUtils.convertTiers(emptyList())
        val imageUrl = item.image?.url
        val artistId = IdGenerator.generateArtistId(item.name)
        val deeplinkUrl = ContentPlaybackUtils.getArtistUriWithArtistId(artistId)
        // The artist ID comes from the name, not the ASIN. Its string form becomes collectionId,
        // while collectionAsin keeps the ASIN.
        val stationKey = artistId.toString()
        // The metadata title is the artist name, whereas the tile shows primaryTitle; only artist
        // tiles also carry a label.
        val metadata = RecentsMetadata(
            item.getBlockRef(),
            deeplinkUrl,
            title = item.name,
            imageUrl = imageUrl,
            collectionAsin = asin,
            collectionId = stationKey,
            type = 4.toString(),
            supportedTiers = contentTiers
        )
        val secondaryTitle = item.secondaryTitle
        // Type 4 is not 1, so the first when branch always applies. With no eligibility passed,
        // the result is 0 when the flag is off; otherwise it depends on what
        // convertPlaymodeEligibility gives for null.
        val playIconType = getPlayIconType(
            4,
            contentTiers.contains(ContentAccessType.NIGHTWING),
            contentTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
            asin,
            playmodeEligibility = null
        )
        val imageFrameStyleKey = if (Feature.sonic_rush.isEnabled(true)) {
            IconStyleKey.SONIC_RUSH_OVERLAY
        } else {
            null
        }
        return VerticalTileModel(
            viewId = item.getBlockRef(),
            title = item.primaryTitle,
            subTitle = secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl = imageUrl,
                contentType = 4,
                playIconType = playIconType,
                metadata = metadata,
                playIconStyleKey = imageFrameStyleKey
            ),
            contentType = 4,
            metadata = metadata,
            label = item.label
        )
    }

    /**
     * Returns an icon code that is never null: 1 for stations, otherwise 0, 1, 2 or 3. isFree and
     * isFreeOnDemand only matter for content type 1 when the user is nightwing-only.
     */
    private fun getPlayIconType(
        contentType: Int,
        isFree: Boolean,
        isFreeOnDemand: Boolean,
        contentIdentifier: String?,
        playmodeEligibility: PlaymodeEligibility?
    ): Int? {
        // The flag is read once up front, so both eligibility branches see the same value within
        // one call.
        val playmodeEligibilityEnabled = Feature.use_eligibility_recently_played_library_v1.isEnabled()
        // Stations return here, before any subscription or eligibility check.
        if (3 == contentType) return 1
        return when {
            // This branch decides every type other than 1, and type 1 for users who are not
            // nightwing-only, by eligibility alone. The tier flags below apply only to playlists
            // for nightwing-only users.
            1 != contentType ||
                !UserSubscriptionUtil.isNightwingOnly() -> if (playmodeEligibilityEnabled) {
                // With the flag on, station-from-anything gives 1 and MIXED shuffle gives 3, in
                // that order of priority. Anything else, including a null result, gives 0. For
                // example, an album reporting MIXED shuffle and no station mode shows icon 3.
                val eligibility = BrushConverterUtils.convertPlaymodeEligibility(playmodeEligibility)
                if (eligibility?.isStationFromAnything() == true) {
                    1
                } else if (eligibility?.shuffleType() == ShuffleType.MIXED) {
                    3
                } else if (eligibility?.isOnDemand() == true || eligibility?.shuffleType() == ShuffleType.INLINE) {
                    0
                } else {
                    0
                }
            } else {
                0
            }
            // A nightwing-only playlist that is free and free on demand shows 0 only when the
            // on-demand playlists capability is on and the service lists this identifier;
            // otherwise it shows 2. With the capability off, the && skips the service query and
            // gives 2.
            isFree && isFreeOnDemand -> {
                if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled && GetOnDemandPlaylistsService.get().isOnDemandPlaylist(contentIdentifier)) 0 else 2
            }
            // Free but not on-demand playable gives 1.
            isFree -> 1
            else -> {
                // Nightwing-only playlists without the free tier use the same eligibility mapping
                // as the first branch.
                if (playmodeEligibilityEnabled) {
                    val eligibility = BrushConverterUtils.convertPlaymodeEligibility(playmodeEligibility)
                    if (eligibility?.isStationFromAnything() == true) {
                        1
                    } else if (eligibility?.shuffleType() == ShuffleType.MIXED) {
                        3
                    } else if (eligibility?.isOnDemand() == true || eligibility?.shuffleType() == ShuffleType.INLINE) {
                        0
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
        }
    }
}
