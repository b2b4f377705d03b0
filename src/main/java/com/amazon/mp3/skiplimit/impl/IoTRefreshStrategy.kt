/*
 * Gets skip limit updates from an AWS IoT device shadow over MQTT instead of a local timer. start
 * checks the connection metadata and builds an IotConnectionConfig and a casting Configuration. It
 * then obtains an IotConnectionManager, wires a SkiplimitShadowMessenger to its MQTT manager,
 * registers a status callback for the SKIP_LIMIT channel and connects. From then on the callback
 * drives things: a Connected status subscribes the messenger to the shadow, and repeated
 * Reconnecting statuses tear the connection down and report an IoT error to the controller.
 * manager, skipLimitMessenger and iotConnectionConfig are assigned only by a start call that
 * passes the config check, so terminate and clearSession depend on that call having run.
 */
package com.amazon.mp3.skiplimit.impl

import android.content.Context
import android.text.TextUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.casting.CastingViewsFactory
import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata
import com.amazon.mp3.skiplimit.ErrorType
import com.amazon.mp3.skiplimit.SkipLimitController
import com.amazon.mp3.skiplimit.SkipLimitRefreshSource
import com.amazon.mp3.util.Log
import com.amazon.music.casting.session.iot.IotConnectionConfig
import com.amazon.music.casting.session.iot.IotConnectionManager
import com.amazon.music.casting.session.iot.MessengerType
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import java.util.concurrent.TimeUnit

/**
 * IoT refresh source mechanism
 *  1. Refresh counter from AWS IoT Iot device shadow
 */
class IoTRefreshStrategy(
    override val skipLimitController: SkipLimitController,
    val context: Context,
    val config: ConnectionInfoMetadata,
    private val thingShadowName: String?
) : SkipLimitRefreshSource {

    private val TAG = IoTRefreshStrategy::class.java.simpleName

    /**
     * Counts Reconnecting statuses since the last Connected status; Connected resets it.
     */
    private var reconnectAttempts = 0

    /**
     * Assigned in start only after isConfigValid passes; reading it earlier throws.
     */
    internal lateinit var manager: IotConnectionManager
    lateinit var skipLimitMessenger: SkiplimitShadowMessenger
    internal lateinit var iotConnectionConfig: IotConnectionConfig

    override fun start() {
        // With incomplete metadata, the error goes to the controller and start returns before any
        // lateinit field is assigned, so no connection is attempted.
        iotConnectionConfig = if (!isConfigValid()) {
            skipLimitController.onRefreshError(ErrorType.IoT, context)
            return
        } else {
            // Each !! relies on isConfigValid having just rejected null for that field.
            createSkipLimitIotConfiguration(
                config.iotEndPoint!!,
                config.identityPoolId!!,
                config.clientId!!,
                config.region!!
            )
        }

        // Reuses the session config, marketplace and request interceptor of the casting setup for
        // the IoT connection.
        val configuration = CastingViewsFactory.createCastingConfiguration(context).build()
        val iotConfiguration = com.amazon.music.casting.Configuration.Builder()
            .withCastingSessionConfig(configuration.castingSessionConfig)
            .withMarketplace(configuration.marketplace)
            .withRequestInterceptor(configuration.requestInterceptor)
            .build()

        manager = IotConnectionManager.getInstance(context, iotConnectionConfig, iotConfiguration)

        // targetId and castingSessionConfig are null here; thingShadowName!! holds because
        // isConfigValid rejects a null or empty name.
        skipLimitMessenger = SkiplimitShadowMessenger(
            skipLimitController = skipLimitController,
            awsIotMqttManager = manager.iotMqttManager,
            clientId = iotConnectionConfig.clientId,
            targetId = null,
            thingShadowName = thingShadowName!!,
            backgroundHandler = AmazonApplication.getBackgroundHandler(),
            castingSessionConfig = null,
            context = context
        )
        // Registered before connect, so the callback is in place before any status arrives from
        // the connection attempt.
        manager.registerStatusCallback(MessengerType.SKIP_LIMIT, getStatusCallback())

        manager.connect()
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the shadow name must be non-empty and all
     * four metadata fields non-null.
     */
    fun isConfigValid() =
        config?.clientId != null && config.identityPoolId != null && config.iotEndPoint != null &&
        config.region != null && !TextUtils.isEmpty(thingShadowName)

    override fun terminate() {
        // The same check start used tells whether the messenger and manager were assigned; with
        // invalid config there is nothing to tear down.
        if (isConfigValid()) {
            skipLimitMessenger.unsubscribe()
            manager.disconnect(MessengerType.SKIP_LIMIT)
        }
    }

    private fun createSkipLimitIotConfiguration(
        iotEndPoint: String,
        identityPoolId: String,
        clientId: String,
        region: String
    ): IotConnectionConfig {
        // The timeouts are a 1800 s maximum and a 60 s device-offline limit; the reconnect
        // interval is fixed at 5 s because min and max match, and the reconnect threshold is 2
        // attempts.
        return IotConnectionConfig.Builder(
            DEFAULT_SKIPLIMIT_MAX_TIMEOUT_SECONDS,
            DEFAULT_SKIPLIMIT_MAX_DEVICE_OFFLINE_TIMEOUT_SECONDS,
            DEFAULT_SKIPLIMIT_MAX_RECONNECT_INTERVAL_SECONDS,
            DEFAULT_SKIPLIMIT_MIN_RECONNECT_INTERVAL_SECONDS,
            DEFAULT_SKIPLIMIT_RECONNECT_ATTEMPTS_THRESHOLD,
            iotEndPoint,
            identityPoolId,
            clientId,
            region
        ).build()
    }

    private fun getStatusCallback(): AWSIotMqttClientStatusCallback {
        return AWSIotMqttClientStatusCallback { status, throwable ->
            throwable?.let {
                Log.error(TAG, "Get error from AWS IoT, error: $it status:$status")
            }
            // Every Connected status, including one after a reconnect, resets the attempt counter
            // and subscribes the messenger again.
            if (status === AWSIotMqttClientStatus.Connected) {
                Log.info(TAG, "Connected to AWS IoT")
                reconnectAttempts = 0
                skipLimitMessenger.subscribe(true)
            }
            if (status === AWSIotMqttClientStatus.Reconnecting) {
                Log.info(TAG, "Reconnecting to AWS IoT, reconnect attempts: ${++reconnectAttempts}")
                // Example: two Reconnecting statuses with no Connected between them bring the
                // counter to 2, which meets the threshold, so the connection is torn down and the
                // controller gets an IoT error; a Connected after the first resets the counter to
                // 0.
                if (reconnectAttempts >= DEFAULT_SKIPLIMIT_RECONNECT_ATTEMPTS_THRESHOLD) {
                    terminate()
                    skipLimitController.onRefreshError(ErrorType.IoT, context)
                }
            }
        }
    }

    /**
     * Does only the disconnect half of terminate, without unsubscribing or checking the config
     * first.
     */
    override fun clearSession() {
        // For iot layer, clear session is shutting down the manager for skip limit channel
        manager.disconnect(MessengerType.SKIP_LIMIT)
    }

    companion object {
        const val REFRESH_REASON = "IoT refreshed update."

        private val DEFAULT_SKIPLIMIT_MAX_TIMEOUT_SECONDS =
            TimeUnit.MINUTES.toSeconds(30).toInt()
        private const val DEFAULT_SKIPLIMIT_MAX_DEVICE_OFFLINE_TIMEOUT_SECONDS = 60
        private const val DEFAULT_SKIPLIMIT_MAX_RECONNECT_INTERVAL_SECONDS = 5
        private const val DEFAULT_SKIPLIMIT_MIN_RECONNECT_INTERVAL_SECONDS = 5
        /**
         * Passed to IotConnectionConfig and also compared in the status callback, so both use the
         * same cut-off.
         */
        private const val DEFAULT_SKIPLIMIT_RECONNECT_ATTEMPTS_THRESHOLD = 2
    }
}
