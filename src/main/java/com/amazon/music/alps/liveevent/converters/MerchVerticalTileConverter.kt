/*
 * Turns one Merch item into a vertical tile. The tile carries metadata holding a share URI built
 * from the configured base URL, the first image as artwork, and a subtitle made from asset type
 * and price. When the item lists related asset types, the tile also gets a localized label naming
 * them. The two return branches differ only in whether that label is set.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import android.net.Uri

import androidx.annotation.VisibleForTesting

import com.amazon.music.alps.R
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.ktx.toMerchUrl
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.platform.graphql.generated.fragment.Merch
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.MerchMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

class MerchVerticalTileConverter(
    private val context: Context,
) : SingleBaseModelConverter<Merch> {
    /**
     * data.id is force-unwrapped twice, so a Merch without an id throws here; every item passed in
     * must carry one.
     */
    override fun convert(data: Merch): BaseViewModel {
        val audioPlayerMetadata = MerchMetadata(
            uri = getUri(getBaseUrl(), data.id!!),
            asin = data.id!!
        )

        // Only the first image is used; a missing image list, image or URL leaves the artwork
        // null.
        val merchArtwork = data.images?.getOrNull(0)?.image?.url?.let { merchImageURL ->
            val isPrime = data.eligibility?.eligibility?.isPrimeEligible == true
            MsaUrl.with(merchImageURL).toMerchUrl(showBadge = isPrime)
        }

        // Related types are joined with a bare comma and fed into the other_merch_formats string,
        // for example ["Vinyl","CD"] becomes "Vinyl,CD"; a null or empty list yields "", which
        // selects the unlabelled branch.
        val merchFormatString = if (!data.relatedAssetTypes.isNullOrEmpty()) {
            data.relatedAssetTypes?.joinToString(",")?.let { formatString ->
                context.getString(R.string.other_merch_formats, formatString)
            }
        } else {
            ""
        }

        // The subtitle is the asset type, or the localized merch word when it is null, then the
        // price, joined by " · ", for example "Vinyl · $30.00".
        return if (!merchFormatString.isNullOrEmpty()) {
            VerticalTileModel(
                title = data.name,
                subTitle = listOf(
                    data.assetType ?: context.getString(R.string.merch),
                    data.price
                )
                    .joinToString(" · "),
                label = merchFormatString,
                artworkFrameModel = ArtworkFrameModel(imageUrl = merchArtwork, contentType = 13),
                contentType = 13,
                metadata = audioPlayerMetadata
            )
        } else {
            VerticalTileModel(
                title = data.name,
                subTitle = listOf(
                    data.assetType ?: context.getString(R.string.merch),
                    data.price
                )
                    .joinToString(" · "),
                artworkFrameModel = ArtworkFrameModel(imageUrl = merchArtwork, contentType = 13),
                contentType = 13,
                metadata = audioPlayerMetadata
            )
        }
    }

    /**
     * Reads URLConfig each time it is called, so the URI follows the current configured value.
     */
    @VisibleForTesting
    fun getBaseUrl(): String {
        return URLConfig.SHARE_BASE_URL.value
    }

    /**
     * No separator is added between baseUrl and "merch/items/", so baseUrl must already end with a
     * slash.
     */
    @VisibleForTesting
    fun getUri(baseUrl: String, asin: String): Uri {
        return Uri.parse(baseUrl + "merch/items/" + asin)
    }
}
