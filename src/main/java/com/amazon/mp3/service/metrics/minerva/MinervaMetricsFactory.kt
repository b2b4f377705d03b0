/*
 * Records metric events through one Minerva client that is built on first use and shared by every
 * call. Callers pass either a ready MetricEvent or a group ID, a schema ID and a flat key-value
 * list. For the list form, addKeys turns the list into typed fields and appends predefined fields
 * and the software version. The client takes its access token from the current account. It is told
 * the profile is never a child's and that usage collection is always enabled.
 */
package com.amazon.mp3.service.metrics.minerva

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.TokenKeys
import com.amazon.identity.auth.device.api.TokenManagement
import com.amazon.minerva.client.thirdparty.api.AmazonMinerva
import com.amazon.minerva.client.thirdparty.api.AmazonMinervaAndroidClientBuilder
import com.amazon.minerva.client.thirdparty.api.MetricEvent
import com.amazon.minerva.client.thirdparty.api.Predefined
import com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier
import com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier
import com.amazon.minerva.client.thirdparty.transport.OAuthProvider
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.util.Log
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.NetworkInfoProvider

import java.util.Date

object MinervaMetricsFactory {
    private final val TAG = MinervaMetricsFactory::class.java.simpleName

    /**
     * Built lazily by the first record or shutdown call. It reads the application context and the
     * stored device type at that moment, so calling shutdown first still builds a client.
     */
    private val minervaClient: AmazonMinerva by lazy {
        val appContext: Context = AmazonApplication.getApplication().applicationContext
        val deviceType = AccountCredentialStorage.get(appContext).deviceType
        val builder = AmazonMinervaAndroidClientBuilder.standard(appContext)
            .withRegion("us-east-1")
            .withDeviceType(deviceType)

        builder.withOAuthProvider(MAPOAuthProvider(appContext))
            .withChildProfileVerifier(KidsProfileVerifier())
            .withUserControlVerifier(DefaultUserControlVerifier())
            .build()
    }

    private val softwareVersion: String
        get() = "23.16.0"

    @JvmStatic
    fun record(event: MetricEvent) {
        // Unlike the vararg overload, this passes any exception from the client straight to the
        // caller.
        minervaClient.record(event)
    }

    @JvmStatic
    fun getNetworkConnectionType(): String {
        // The provider map is keyed by the name from getOriginalClassName, and !! throws if that
        // name is null. A missing or differently typed entry makes the safe cast yield null.
        val networkInfoProvider = Providers.providerInstances[getOriginalClassName(NetworkInfoProvider::class)!!] as? NetworkInfoProvider
        // Any null along the chain (no provider, no info, no connection type) gives "Unknown".
        return networkInfoProvider?.getNetworkInfo()?.connectionType?.name ?: "Unknown"
    }

    /**
     * Helper to construct and record an event in a single line of Kotlin code.
     * Pairs of parameters in the trailing repeating variable follow a key-value pattern.
     * Check [addKeys] method for more information about the data types allowed.
     */
    @JvmStatic
    fun record(metricGroupId: String, schemaId: String, vararg paramList: Any) {
        // The catch also absorbs the require failure from addKeys, so an odd-length list is logged
        // instead of thrown to the caller.
        try {
            minervaClient.record(
                MetricEvent(metricGroupId, schemaId)
                    .addKeys(paramList.asList())
            )
        } catch (e: Exception) {
            Log.error(TAG, "Record for metricGroupId:" + metricGroupId + ", schemaId:" + schemaId + " failed with error: " + e)
        }
    }

    /**
     * Helper to add multiple keys in a single line of Kotlin code.
     * Accepted pairs of data types (key first, key second):
     * - Any / Boolean
     * - Any / Long
     * - Any / Double
     * - Any / String
     * - Any / Date
     */
    @JvmStatic
    fun MetricEvent.addKeys(keyList: List<Any>): MetricEvent {
        // An odd count throws IllegalArgumentException before any field is added.
        require(keyList.size % 2 == 0) { "addKeys require an even number size of keyList" }
        keyList.chunked(2).forEach { pair ->
            if (pair.size != 2) {
                Log.warning(TAG, "addKeys require an even number size of keyList")
                return@forEach
            }
            // Values are matched by exact type, so an Int or Float is not widened. For example,
            // ("count", 3) logs an unsupported-type warning and drops the field, while ("count",
            // 3L) adds a long. Keys of any type are stored via toString.
            when (val value = pair[1]) {
                is Boolean -> addBoolean(pair[0].toString(), value)
                is Long -> addLong(pair[0].toString(), value)
                is Double -> addDouble(pair[0].toString(), value)
                is String -> addString(pair[0].toString(), value)
                is Date -> addTimestamp(pair[0].toString(), value)
                else -> Log.warning(TAG, "addKeys unsupported type $value")
            }
        }
        // These four fields and the version are added on every call, even when keyList is empty.
        addPredefined(Predefined.PLATFORM)
        addPredefined(Predefined.DEVICE_TYPE)
        addPredefined(Predefined.HARDWARE)
        addPredefined(Predefined.MARKETPLACE_ID)
        addString("SoftwareVersion", softwareVersion)
        return this
    }

    @JvmStatic
    fun shutdown() {
        minervaClient.shutdown()
    }

    /**
     * Supplies the MAP access token of the current account for authenticated metrics.
     */
    private class MAPOAuthProvider(private val context: Context) : OAuthProvider {
        @Throws(Exception::class)
        override fun getAccessToken(): String? {
            val mapAccountManager = MAPAccountManager(context)
            val account = mapAccountManager.account
            // A null or empty account ends the call by throwing, so no token is requested.
            if (TextUtils.isEmpty(account)) {
                Log.info(TAG, "==> Cannot get Access Token, will use Unauthenticated Metrics")
                throw Exception("Cannot get access token")
            }
            // get() blocks the calling thread until the token future completes. The result is cast
            // to Bundle, and its "value_key" entry becomes the token string.
            val myToken = TokenManagement(context).getToken(account, TokenKeys.getAccessTokenKeyForPackage(context.packageName), null, null).get() as Bundle
            Log.info(TAG, "==> Got Access Token for Authenticated Metrics")
            return "${myToken.getString("value_key")}"
        }
    }

    private class KidsProfileVerifier : ChildProfileVerifier {
        @Throws(Exception::class)
        override fun isChildProfile(): Boolean {
            return false
        }
    }

    private class DefaultUserControlVerifier : UserControlVerifier {
        @Throws(Exception::class)
        override fun isUsageCollectionEnabled(): Boolean {
            return true
        }
    }
}
