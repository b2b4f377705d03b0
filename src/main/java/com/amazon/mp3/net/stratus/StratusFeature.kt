/*
 * Asks the Stratus service whether a fixed set of features is launched for the current customer
 * and device. Each constant's getFeatureStatus passes itself to the companion's isFeatureLaunched.
 * That method builds a JSON request from stored device credentials, the user's customer id and the
 * music territory, runs StratusRequest.IsFeatureLaunched, and reads the "isFeatureLaunched" flag.
 * A null context, and each exception type caught here, is logged where caught and ends in false,
 * so callers cannot tell "not launched" from "could not ask".
 */
package com.amazon.mp3.net.stratus

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.AbstractHttpClient
import com.amazon.mp3.net.service.ServiceException
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.userResult
import com.amazon.music.account.AccountManagerSingleton
import org.json.JSONException
import org.json.JSONObject

enum class StratusFeature(val id: String) {
    BAKER("BAKER"),

    FREE("FREE"),

    HD("HD"),

    TEENS("TEENS"),

    /**
     * The id "IVY" differs from the constant name, and the id is what the service receives.
     */
    IVY_SPATIAL_AUDIO("IVY");

    /**
     * Asks Stratus whether this feature is launched for the current customer and device.
     */
    fun getFeatureStatus(context: Context?): Boolean = isFeatureLaunched(this, context)

    /**
     * The request sends the id through toString, so IVY_SPATIAL_AUDIO goes out as weblab "IVY",
     * not "IVY_SPATIAL_AUDIO".
     */
    override fun toString(): String = id

    companion object {
        val TAG = StratusFeature::class.java.simpleName

        fun isFeatureLaunched(featureId: StratusFeature, context: Context?): Boolean {
            // Without a context no credentials can be read, so the answer is false and no request
            // is made.
            context ?: return false

            val requestInfo = JSONObject()

            try {
                val accountCredentialStorage = AccountCredentialStorage.get(context)
                // If the user lookup fails, getOrNull yields null and the next line sends an empty
                // customer id instead of stopping.
                val user = AccountManagerSingleton.get().userResult().getOrNull()
                requestInfo.apply {
                    put("customerId", user?.customerId.orEmpty())
                    put("deviceType", accountCredentialStorage.deviceType)
                    put("deviceId", accountCredentialStorage.deviceId)
                    put("musicTerritory", AccountDetailUtil.getMusicTerritoryOfResidence())
                    put("weblab", featureId.toString())
                }
            } catch (e: JSONException) {
                Log.error(TAG, "Error inserting request parameters", e)
                return false
            }

            try {
                // getBoolean throws JSONException when the key is missing or is not a boolean, and
                // the catch below turns that into false.
                return StratusRequest.IsFeatureLaunched.execute(requestInfo).getBoolean("isFeatureLaunched")
            } catch (e: JSONException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            } catch (e: ServiceException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            } catch (e: AbstractHttpClient.CanceledException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            } catch (e: AbstractHttpClient.FailedException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            } catch (e: AbstractHttpClient.UnexpectedHttpStatusException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            } catch (e: AbstractHttpClient.IncompleteResultException) {
                Log.error(TAG, "Error obtaining StratusRequest response", e)
            }
            // Only reached after one of the caught exceptions above.
            return false
        }
    }
}
