/*
 * Turns each recently played item into a vertical tile model for library views. convert builds one
 * metadata object that both the tile and its artwork frame share. It then picks a frame content
 * type from the item type, and a play icon type from the item's catalog tiers, the subscription
 * state and, behind a feature flag, the entity's play-mode eligibility. The flag is read once when
 * the converter is created, and the secondary title comes from a binder built with the same
 * context.
 */
package com.amazon.mp3.recentlyplayed.views

import android.content.Context
import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItemBinder
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.ContentAccessType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.IconStyleKey

/**
 * A Converter class to convert RecentlyPlayedItem into renderable data model [VerticalTileModel].
 */
class RecentsVerticalTileConverter(mContext: Context) : SingleBaseModelConverter<RecentlyPlayedItem> {
    private val recentsBinder: RecentlyPlayedItemBinder = RecentlyPlayedItemBinder(mContext)
    /**
     * Captured at construction, so a flag change only affects converters created afterwards.
     */
    private val shouldUseEligibilityForRecents: Boolean =
        Feature.use_eligibility_recently_played_library_v1.isEnabled()

    override fun convert(recentItem: RecentlyPlayedItem): BaseViewModel {
        val contentType = getContentType(
            recentItem.itemType
        )
        // Duplicate tiers collapse here, and the same set feeds both the metadata and the two tier
        // checks for the play icon.
        val supportedTiers = getSupportTiers(recentItem)
        val recentsMetadata = RecentsMetadata(
            null,
            recentItem.contentUri,
            null,
            recentItem.title,
            recentItem.artworkImageUrl,
            recentItem.trackAsin,
            recentItem.collectionAsin,
            recentItem.collectionId,
            recentItem.trackLuid,
            recentItem.itemType.toString(),
            recentItem.isExplicit,
            supportedTiers
        )
        // The NIGHTWING tier is passed as isFree and NIGHTWING_ONDEMAND_PLAYABLE as
        // isFreeOnDemand; the overlay style key is set only while sonic_rush is enabled.
        val artworkFrameModel = ArtworkFrameModel(
            imageUrl = recentItem.artworkImageUrl,
            contentType = contentType,
            playIconType = getPlayIconType(
                contentType,
                supportedTiers.contains(ContentAccessType.NIGHTWING),
                supportedTiers.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE),
                recentItem.collectionAsin,
                recentItem
            ),
            metadata = recentsMetadata,
            playIconStyleKey = if (Feature.sonic_rush.isEnabled(true)) IconStyleKey.SONIC_RUSH_OVERLAY else null
        )
        return VerticalTileModel(
            title = recentItem.title,
            subTitle = getSecondaryTitle(recentItem),
            artworkFrameModel = artworkFrameModel,
            contentEncoding = if (UserSubscriptionUtil.getUserSubscription().isKatana) {
                // Encodings are parsed only for Katana subscriptions; all other users get a fixed
                // one-element list.
                ContentEncodingDecoder.parseFrom(recentItem.contentEncoding)
            } else listOf(""),
            contentType = contentType,
            metadata = recentsMetadata
        )
    }

    private fun getSupportTiers(recentItem: RecentlyPlayedItem): Set<ContentAccessType> {
        return recentItem.catalogStatusTiers.toSet()
    }

    // Maps the item type to the tile frame id used as content type
    private fun getContentType(type: RecentlyPlayedItem.Type): Int {
        // Artist and prime artist share 4, and playlists and any type not listed fall to 1. Type 1
        // is the case the Nightwing-only logic in getPlayIconType checks.
        return when (type) {
            RecentlyPlayedItem.Type.PRIME_ARTIST, RecentlyPlayedItem.Type.ARTIST -> 4
            RecentlyPlayedItem.Type.STATION -> 3
            RecentlyPlayedItem.Type.GENRE -> 5
            RecentlyPlayedItem.Type.ALBUM -> 0
            else -> 1
        }
    }
    private fun getSecondaryTitle(recentlyPlayedItem: RecentlyPlayedItem): String {
        return recentsBinder.getSecondaryTitle(recentlyPlayedItem)
    }

    private fun getPlayIconType(
        contentType: Int,
        isFree: Boolean,
        isFreeOnDemand: Boolean,
        contentIdentifier: String?,
        recentItem: RecentlyPlayedItem
    ): Int {
        // Stations return 1 before any tier, subscription or eligibility check, so they never
        // reach convertCatalogContent.
        if (contentType == 3) {
            return 1
        }
        // For a Nightwing-only user and content type 1, both tiers give 0 for an on-demand
        // playlist and 2 otherwise. NIGHTWING alone gives 1, and neither tier falls through to the
        // checks below.
        if (contentType == 1 && UserSubscriptionUtil.isNightwingOnly()) {
            if (isFree && isFreeOnDemand) {
                // Distinguish user playlist and on-demand playlist
                val isOnDemandPlaylist = AmazonApplication.getCapabilities()
                    .isOnDemandPlaylistsEnabled && GetOnDemandPlaylistsService.get()
                    .isOnDemandPlaylist(contentIdentifier)
                return if (isOnDemandPlaylist) 0 else 2
            } else if (isFree) {
                return 1
            }
        }
        // With the flag on, a null provider from a type mismatch yields a null play mode and so 0;
        // only AUGMENTED or SIMILAR give 3.
        if (shouldUseEligibilityForRecents) {
            val entityEligibilitiesProvider = convertCatalogContent(
                contentType,
                recentItem.convertToCatalogContent()
            )
            val eligibilityUtil = EligibilityUtil()
            val playMode = entityEligibilitiesProvider
                ?.let(eligibilityUtil::getPlayMode)
            return when (playMode) {
                PlayModeEnum.AUGMENTED, PlayModeEnum.SIMILAR -> 3
                PlayModeEnum.ON_DEMAND -> 0
                else -> 0
            }
        } else {
            return 0
        }
    }

    private fun convertCatalogContent(
        contentType: Int,
        catalogContent: CatalogContent
    ): EntityEligibilitiesProvider? {
        // Returns the catalog content only when its runtime class matches the content type: album
        // 0 needs PrimeAlbum, artist 4 needs PrimeArtist, and type 1 needs PrimePlaylist. Genre 5
        // and anything else give null.
        return when (contentType) {
            0 -> {
                if (catalogContent is PrimeAlbum) {
                    catalogContent
                } else null
            }
            4 -> {
                if (catalogContent is PrimeArtist) {
                    catalogContent
                } else null
            }
            1 -> {
                if (catalogContent is PrimePlaylist) {
                    catalogContent
                } else null
            }
            else -> null
        }
    }
}
