/*
 * Builds the web target for a campaign management page from the current account, the device
 * attributes and the destination's path segments, and forwards the destination's query parameters.
 * New builder, account and device objects are made on every call, and the class is open so that
 * convert can be overridden.
 */
package com.amazon.mp3.navigation.webtargetconverter

import android.content.Context

import com.amazon.mp3.account.AccountInfo
import com.amazon.mp3.account.DeviceAttributes
import com.amazon.mp3.upsellweb.ManageCampaignPageWebTargetBuilder
import com.amazon.mp3.web.webtarget.WebTarget
import com.amazon.mp3.web.webtargetbuilder.MusicWebTargetEndpoints
import com.amazon.music.destination.CampaignDestination

open class CampaignWebTargetConverter {
    open fun convert(context: Context, destination: CampaignDestination): WebTarget {
        return ManageCampaignPageWebTargetBuilder(
            AccountInfo(context),
            MusicWebTargetEndpoints(),
            DeviceAttributes(context),
            destination.segments
        )
            .withQueryParamsToForward(destination.queryParameters)
            .build()
    }
}
