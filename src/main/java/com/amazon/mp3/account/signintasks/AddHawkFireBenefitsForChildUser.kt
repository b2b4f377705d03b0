/*
 * Asks the backend to share HawkFire music benefits with a child user and reports the result to a
 * listener. execute() starts the work on the IO dispatcher, and subscribeBenefits() builds the
 * request from the device type, the device serial number and the music territory, then sends it as
 * a "ShareMusicForChild" Soprano request. subscribeBenefits() signals failure only by throwing, so
 * listener callbacks come from execute() alone. execute() maps each Soprano exception type to a
 * flex metric code and to either onSuccess or onFailure on the main thread.
 */
package com.amazon.mp3.account.signintasks

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.account.map.DeviceAttributesQuery
import com.amazon.mp3.net.soprano.SopranoExceptions
import com.amazon.mp3.net.soprano.SopranoRequest
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AddHawkFireBenefitsForChildUser(
    private val mContext: Context,
    internal val listener: AddHawkFireListener
) {

    /**
     * Callbacks are delivered on Dispatchers.Main, and exactly one of them is called per execute()
     * run; onFailure(true) is passed only for SharingIneligibleException.
     */
    interface AddHawkFireListener {
        fun onSuccess()
        fun onFailure(isAccountFull: Boolean)
    }

    enum class HawkfireBenefitStatus {
        SUBSCRIPTION_NOT_REQUIRED,
        SUBSCRIBING,
        SUBSCRIPTION_FAILED_WITH_ERROR,
        SUBSCRIPTION_SUCCESS,
        SUBSCRIPTION_REQUIRED
    }

    fun execute() {
        // The coroutine is launched in GlobalScope, so it is tied to no lifecycle, and it keeps
        // mContext and listener alive until the request finishes.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                subscribeBenefits()

                // This is reached only when subscribeBenefits() returns without throwing.
                withContext(Dispatchers.Main) {
                    listener.onSuccess()
                }
                Log.verbose(TAG, "Hawkfire benefits have been applied for the user.")
            } catch (e: Exception) {
                // Each branch logs, sends a metric and calls the listener once. For example, a
                // SharingIneligibleException sends flex code "1101" and calls onFailure(true). The
                // else branch sends no metric.
                when (e) {
                    is SopranoExceptions.ChildAlreadySubscribedException -> {
                        Log.warning(TAG, "Not a real exception. We do not want to block child user for this + $e")
                        emitFlexMetrics(
                            "ChildAlreadySubscribedException",
                            e
                        )
                        withContext(Dispatchers.Main) {
                            listener.onSuccess()
                        }
                    }
                    is SopranoExceptions.SharingIneligibleException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics(
                            "1101",
                            e
                        )
                        withContext(Dispatchers.Main) { listener.onFailure(true) }
                    }
                    is SopranoExceptions.InvalidSubscriptionException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics("1100", e)
                        withContext(Dispatchers.Main) { listener.onFailure(false) }
                    }
                    is SopranoExceptions.IneligibleOperationException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics("1104", e)
                        withContext(Dispatchers.Main) { listener.onFailure(false) }
                    }
                    is SopranoExceptions.DependencyException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics("1102", e)
                        withContext(Dispatchers.Main) { listener.onFailure(false) }
                    }
                    is SopranoExceptions.AccountNotVerifiedException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics("1106", e)
                        withContext(Dispatchers.Main) { listener.onFailure(false) }
                    }
                    is SopranoExceptions.BadRequestException -> {
                        Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                        emitFlexMetrics("1105", e)
                        withContext(Dispatchers.Main) { listener.onFailure(false) }
                    }
                    else ->
                        {
                            Log.error(TAG, "Could not apply HawkFire benefits to child user + $e")
                            withContext(Dispatchers.Main) { listener.onFailure(false) }
                        }
                }
            }
        }
    }

    /**
     * The parameters are collected on the caller's dispatcher before the switch to IO. If
     * getDeviceId() returns null, JSONObject.put drops the "deviceId" key rather than storing a
     * null value.
     */
    suspend fun subscribeBenefits() {
        val requestParams = JSONObject()
        requestParams.put("planCategory", "HAWKFIRE")
        requestParams.put("deviceType", AccountCredentialStorage.get(mContext).deviceType)
        requestParams.put("deviceId", getDeviceId())
        requestParams.put("musicTerritory", AccountDetailUtil.getMusicTerritoryOfResidence())

        withContext(Dispatchers.IO) {
            try {
                // Any failure, including the typed Soprano exceptions, propagates unchanged to the
                // caller, which is the handler in execute().
                SopranoRequest("ShareMusicForChild").execute(requestParams)
            } catch (e: Exception) {
                throw e
            }
        }
    }

    /**
     * The serial number from DeviceAttributesQuery is used as the deviceId and may be null.
     */
    private fun getDeviceId(): String? {
        val attributesQuery = DeviceAttributesQuery(mContext)
        return attributesQuery.fetchDeviceSerialNumber()
    }

    companion object {
        private val TAG = AddHawkFireBenefitsForChildUser::class.java.simpleName
    }

    /**
     * Every event has the same name, "MerlockAuthException". flexStr1 carries the outcome code and
     * flexStr2 carries the exception text.
     */
    private fun emitFlexMetrics(flexStr1: String, error: Exception) {
        MetricsHolder.getManager().handleEvent(
            FlexEvent.builder("MerlockAuthException")
                .withFlexStr1(flexStr1)
                .withFlexStr2("Error received +$error")
                .build()
        )
    }
}
