/*
 * Builds merch product page URIs, each tagged with a ref marker made from the campaign and artist
 * id.
 */
package com.amazon.mp3.merch

import android.net.Uri
import androidx.core.net.toUri

object MerchUriUtils {

    /**
     * Plain concatenation with no separator before Android_: a campaign value "X" and artist "A1"
     * give "XAndroid_A1".
     */
    fun getRefMarker(campaign: MerchMshopCampaign, artistId: String): String =
        campaign.value + "Android_" + artistId

    fun getMerchUri(merchAsin: String, artistId: String, campaign: MerchMshopCampaign = MerchMshopCampaign.LISTING): Uri {
        return String
            .format(
                "https://www.amazon.com/dp/%1\$s/ref=%2\$s",
                merchAsin,
                getRefMarker(campaign, artistId)
            ).toUri()
    }
}
