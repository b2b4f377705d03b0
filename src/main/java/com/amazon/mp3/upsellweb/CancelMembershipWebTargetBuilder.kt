/*
 * Builds the web target for the express-cancel membership page. Once the base builder is
 * constructed, the init block sets the path and then appends a notNowRedirectURL query parameter
 * whose value is taken from OfferPageRedirectPath.NOT_NOW. The Context constructor builds the
 * account, endpoint and device objects from that context and delegates to the primary constructor.
 */
package com.amazon.mp3.upsellweb

import android.content.Context
import com.amazon.mp3.account.AccountInfo
import com.amazon.mp3.account.DeviceAttributes
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder
import com.amazon.mp3.web.webtargetbuilder.StandardWebTargetEndpoints

class CancelMembershipWebTargetBuilder(
    accountInfo: AccountInfo?,
    endpoints: StandardWebTargetEndpoints?,
    deviceAttributes: DeviceAttributes?
) : BaseWebTargetBuilder(accountInfo, endpoints, deviceAttributes) {

    companion object {}

    /**
     * This runs after the base constructor, so uriBuilder already exists. Both constructors pass
     * through the primary one, so the path and parameter are added exactly once.
     */
    init {
        addPath()
        addRedirectParameters()
    }

    private fun addPath() {
        uriBuilder.path("mm/two-click/express-cancel")
    }

    private fun addRedirectParameters() {
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.base64EncodedType)
    }

    constructor(context: Context?) :
            this(AccountInfo(context), StandardWebTargetEndpoints(), DeviceAttributes(context))
}
