/*
 * Builds the web target for the family invite page. The init block runs after the base
 * constructor, sets the path, and then appends a notNowRedirectURL query parameter from
 * OfferPageRedirectPath.NOT_NOW. The Context constructor builds the account, music endpoint and
 * device objects from that context and delegates to the primary constructor.
 */
package com.amazon.mp3.upsellweb

import android.content.Context
import com.amazon.mp3.account.AccountInfo
import com.amazon.mp3.account.DeviceAttributes
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder
import com.amazon.mp3.web.webtargetbuilder.MusicWebTargetEndpoints

class ManageFamilyPageWebTargetBuilder (
    accountInfo: AccountInfo?,
    endpoints: MusicWebTargetEndpoints?,
    deviceAttributes: DeviceAttributes?
) : BaseWebTargetBuilder(accountInfo, endpoints, deviceAttributes) {

    companion object {}

    /**
     * Both constructors pass through the primary one, so this path and parameter are added once.
     */
    init {
        addPath()
        addRedirectParameters()
    }

    private fun addPath() {
        uriBuilder.path("unlimited/family/invite")
    }

    private fun addRedirectParameters() {
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.base64EncodedType)
    }

    constructor(context: Context?) :
            this(AccountInfo(context), MusicWebTargetEndpoints(), DeviceAttributes(context))
}
