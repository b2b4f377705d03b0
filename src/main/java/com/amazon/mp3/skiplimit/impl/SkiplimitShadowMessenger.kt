/*
 * Listens on a device shadow's MQTT topics and feeds remote skip counts into the
 * SkipLimitController. subscribe adds the update-accepted topic on top of the base subscriptions,
 * and unsubscribe removes it again. Each accepted message is decoded as UTF-8 JSON into
 * SkipLimitThingsShadow. Its count reaches onUpdateCount only when the controller's last local
 * update is at least a minute old, so a recent local change is not overwritten. Parse failures and
 * rejected messages both report an IoT refresh error to the controller.
 */
package com.amazon.mp3.skiplimit.impl

import android.content.Context
import android.os.Handler
import com.amazon.mp3.skiplimit.ErrorType
import com.amazon.mp3.skiplimit.SkipLimitController
import com.amazon.mp3.util.Log
import com.amazon.music.casting.session.CastingSessionConfig
import com.amazon.music.casting.session.things.AbstractThingShadowMessenger
import com.amazon.music.casting.session.things.ThingShadowFactory
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.util.Calendar

class SkiplimitShadowMessenger(val skipLimitController: SkipLimitController, awsIotMqttManager: AWSIotMqttManager, clientId: String?, targetId: String?, val thingShadowName: String,
                                        backgroundHandler: Handler, castingSessionConfig: CastingSessionConfig?, val context: Context)
    : AbstractThingShadowMessenger(awsIotMqttManager, clientId, targetId, backgroundHandler, castingSessionConfig) {

    companion object {
        val TAG: String = SkiplimitShadowMessenger::class.java.name
    }

    private val QOS = AWSIotMqttQos.QOS0
    /**
     * Window in milliseconds within which a local update wins over a remote one; 60000 ms is one
     * minute.
     */
    private val MINUTE_IN_MILLIS = 60000

    override fun getIdentifier() = thingShadowName

    override fun getMessageAcceptedCallback(): AWSIotMqttNewMessageCallback {
        return AWSIotMqttNewMessageCallback { topic, data ->

            Log.info(TAG, "onMessageArrived from topic: $topic data: $data")
            try {
                val dataDeserialized = String(data, StandardCharsets.UTF_8)
                Log.info(TAG, "onMessageArrived from topic: $topic dataDeserialized: $dataDeserialized")

                // Malformed JSON throws here, and a missing state, reported or skips node fails on
                // the field reads below; the catch turns either case into an IoT refresh error.
                val skipLimitThingShadow = Gson().fromJson(dataDeserialized, SkipLimitThingsShadow::class.java)
                Log.info(TAG, "SkipLimitThingShadow received: $skipLimitThingShadow")

                // For example, a local update 30000 ms before the message gives 30000 < 60000, so
                // the cached count is kept; at 90000 ms the remote count is applied.
                val currentTimeInMillis: Long = Calendar.getInstance().timeInMillis
                // A local update within the last minute wins over the remote value
                if(currentTimeInMillis-skipLimitController.getLastLocalSkipLimitUpdate() < MINUTE_IN_MILLIS) {
                    Log.info(TAG, "Preferring cached skip limit over remote: ${skipLimitController.skipLimitProvider.count}")
                } else {
                    Log.info(TAG, "Preferring remote skip limit over cached: ${skipLimitThingShadow.state.reported.skips.remaining}")
                    handleTSUpdate(skipLimitThingShadow.state.reported.skips.remaining)
                }
            } catch (e: Exception) {
                Log.error(TAG, "Received exception while executing onMessageArrived or parsing skip limit data ", e)
                skipLimitController.onRefreshError(ErrorType.IoT, context)
            }
        }
    }

    /**
     * Messages on the documents topic are discarded without any action.
     */
    override fun getMessageDocumentsCallback() = AWSIotMqttNewMessageCallback { _: String?, _: ByteArray? -> }

    override fun getMessageRejectedCallback(): AWSIotMqttNewMessageCallback {
        return AWSIotMqttNewMessageCallback { _: String?, _: ByteArray? ->
            skipLimitController.onRefreshError(ErrorType.IoT, context)
        }
    }

    override fun subscribe(getState: Boolean) {
        super.subscribe(getState)
        // Routes the update-accepted topic to the same accepted callback, so later shadow updates
        // change the skip count just like the base subscriptions do.
        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getUpdateAcceptedTopic(getIdentifier()), QOS, getMessageAcceptedCallback())
    }

    override fun updateVersion(currentVersion: Long?): Boolean {
        return super.updateVersion(currentVersion)
    }

    override fun unsubscribe() {
        try {
            super.unsubscribe()
            // Runs only if the base unsubscribe did not throw; an AmazonClientException from
            // either step is logged and swallowed rather than passed to the caller.
            awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getUpdateAcceptedTopic(getIdentifier()))
        } catch(e: AmazonClientException) {
            Log.error(TAG, "Failed to unsubscribe gracefully", e)
        }
    }

    private fun handleTSUpdate(skipLimitCount: Int) {
        skipLimitController.onUpdateCount(skipLimitCount, "IoT refreshed update.", context)
    }
}
