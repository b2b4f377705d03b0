/*
 * Builds the vertical tile for one merch item of an artist. The artist and item ids form the share
 * URI and the metadata. The first image becomes a merch artwork URL that depends on Prime
 * eligibility. The subtitle joins the asset type, or a generic merch string, with the price. When
 * the item lists related asset types, they are shown as a label; otherwise the tile has no label.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.R
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.ktx.toMerchUrl
import com.amazon.music.alps.liveevent.model.ArtistMerch
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.MerchMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts [ArtistMerch] model to [VerticalTileModel] model.
 */
class ArtistMerchVerticalTileConverter internal constructor(private val context: Context) : SingleBaseModelConverter<ArtistMerch> {
    override fun convert(data: ArtistMerch): BaseViewModel {
        val merch = data.merch
        val artist = data.artist
        val artistId = artist.id

        val baseUrl = getBaseUrl()
        // Throws if the artist id or the merch id is null.
        val uri = getUri(baseUrl, artistId!!, merch.id!!)

        val metadata = MerchMetadata(
                uri = uri,
                asin = merch.id!!,
                artistAsin = artist.id
        )

        val imageUrl = merch.images?.getOrNull(0)?.image?.url
        // Only build a merch artwork URL when an image URL is present
        val artworkUrl = imageUrl?.let {
            // A missing eligibility value counts as not Prime-eligible.
            val isPrime = merch.eligibility?.eligibility?.isPrimeEligible ?: false
            MsaUrl.with(it).toMerchUrl(isPrime)
        }

        var spanInfo : String?
        val relatedAssetTypes = merch.relatedAssetTypes
        // For related types CD and Vinyl, the joined text CD,Vinyl is inserted into the
        // other_merch_formats string; with no related types spanInfo stays empty.
        if (!relatedAssetTypes.isNullOrEmpty()) {
            val relatedAssets = merch.relatedAssetTypes?.joinToString(",")
            spanInfo = relatedAssets?.let { context.getString(R.string.other_merch_formats, it) }
        } else {
            spanInfo = ""
        }

        // Both branches build the same tile, and only a non-empty spanInfo adds a label, so an
        // empty one never shows as a blank label.
        return if (!spanInfo.isNullOrEmpty()) {
            // For asset type Vinyl and price 25.00 the subtitle reads Vinyl · 25.00.
            VerticalTileModel(
                    title = merch.name,
                    subTitle = listOf(merch.assetType ?: context.getString(R.string.merch), merch.price).joinToString(" · "),
                    label = spanInfo,
                    artworkFrameModel = ArtworkFrameModel(
                            imageUrl = artworkUrl,
                            contentType = 13
                    ),
                    contentType = 13,
                    metadata = metadata
            )
        } else {
            VerticalTileModel(
                    title = merch.name,
                    subTitle = listOf(merch.assetType
                                            ?: context.getString(R.string.merch), merch.price).joinToString(" · "),
                    artworkFrameModel = ArtworkFrameModel(
                            imageUrl = artworkUrl,
                            contentType = 13
                    ),
                    contentType = 13,
                    metadata = metadata
            )
        }
    }

    @VisibleForTesting
    fun getBaseUrl(): String {
        return URLConfig.SHARE_BASE_URL.value
    }

    @VisibleForTesting
    fun getUri(baseUrl: String, artistId: String, merchId: String): Uri {
        // The path follows baseUrl with no separator added: artist A1 and item M9 give the base
        // followed by merch/artists/A1/items/M9.
        return Uri.parse("${baseUrl}merch/artists/$artistId/items/$merchId")
    }
}
