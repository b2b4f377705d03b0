/*
 * Gives the curate library its service endpoint stage and home marketplace. The stage is PROD
 * unless the custom-endpoint setting is on. In that case the stored developer override is read,
 * which still falls back to PROD. overrideEntries lists every CurateEndpoints.Stage name.
 */
package com.amazon.mp3.curate.provider

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.curate.provider.EndpointSettingsProvider
import com.amazon.music.curate.skyfire.CurateEndpoints

class CurateEndpointSettingsProvider : EndpointSettingsProvider {
    override fun getCurrentOverrideId(): String {
        val context = AmazonApplication.getContext()
        // The stored preference is read only while custom endpoints are enabled, so a saved
        // override has no effect once that setting is off.
        if (SettingsUtil.isCustomEndpointEnabled(context)) {
            return SettingsUtil.EnvironmentPref.getEnvironment(
                context,
                R.string.setting_key_dev_curate_service_endpoint_override,
                DEFAULT_OVERRIDE_ID
            )
        }
        return DEFAULT_OVERRIDE_ID
    }

    fun overrideEntries(): Array<String> = CurateEndpoints.Stage.values().map { it.name }.toTypedArray()

    override fun getMarketPlaceId(context: Context): String = AccountDetailUtil.get(context).homeMarketPlaceId

    companion object {
        private val DEFAULT_OVERRIDE_ID = CurateEndpoints.Stage.PROD.name
    }
}
