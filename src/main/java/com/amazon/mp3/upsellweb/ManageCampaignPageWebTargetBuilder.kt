/*
 * Builds the web target for campaign pages from a list of path segments. Only the secondary
 * constructor adds a path. It first records whether any segments were given, then addPath chooses
 * between the fixed invite path and the campaign path followed by each segment in order.
 */
package com.amazon.mp3.upsellweb

import com.amazon.mp3.account.AccountInfo
import com.amazon.mp3.account.DeviceAttributes
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder
import com.amazon.mp3.web.webtargetbuilder.MusicWebTargetEndpoints

class ManageCampaignPageWebTargetBuilder (accountInfo: AccountInfo?, endpoints: MusicWebTargetEndpoints?, deviceAttributes: DeviceAttributes?) :
    BaseWebTargetBuilder(accountInfo, endpoints, deviceAttributes) {

    companion object

    /**
     * The secondary constructor body runs after this initializer, so the true value it sets is
     * kept.
     */
    private var isCampaignPath = false

    constructor(
        accountInfo: AccountInfo?,
        endpoints: MusicWebTargetEndpoints?,
        deviceAttributes: DeviceAttributes?,
        segments: List<String>
    ) : this(accountInfo, endpoints, deviceAttributes) {
        if (segments.isNotEmpty()) {
            isCampaignPath = true
        }
        addPath(segments)
    }

    private fun addPath(segments: List<String>) {
        if (!isCampaignPath) {
            uriBuilder.path("/campaign/invite")
        } else {
            uriBuilder.path("/campaign")
            // For segments [a, b] the path becomes /campaign followed by a and then b. An empty
            // list takes the invite branch instead.
            segments.forEach{ path ->
                uriBuilder.appendPath(path)
            }
        }
    }
}
