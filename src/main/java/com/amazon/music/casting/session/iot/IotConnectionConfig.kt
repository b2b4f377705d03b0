package com.amazon.music.casting.session.iot

/**
 * Configuration class for connections between customers and iot.
 */
internal class IotConnectionConfig(builder: Builder) {
    /**
     * Returns IoT reconnection timeout
     */
    val maxTimeoutSeconds: Int = builder.maxTimeoutSeconds
    val maxDeviceOfflineTimeoutSeconds: Int = builder.maxDeviceOfflineTimeoutSeconds
    val minReconnectIntervalSeconds: Int = builder.minReconnectIntervalSeconds
    /**
     * Also divides maxTimeoutSeconds in IotConnectionManager to derive the auto-reconnect attempt
     * limit. For example, 60 / 10 gives 6 attempts; zero falls back to one attempt.
     */
    val maxReconnectIntervalSeconds: Int = builder.maxReconnectIntervalSeconds
    val reconnectAttemptsThreshold: Int = builder.reconnectAttemptsThreshold

    /**
     * The iot endpoint of a casting service environment
     */
    val iotEndpoint: String = builder.iotEndpoint
    /**
     * No values are validated here; blank strings or inverted intervals pass through to the IoT
     * client unchanged.
     */
    val clientId: String = builder.clientId
    val identityPoolId: String = builder.identityPoolId
    val region: String = builder.region

    /**
     * Lists only the timing values; the endpoint, client ID, identity pool ID and region are left
     * out of the string.
     */
    override fun toString(): String {
        return TAG + "{" +
            "maxTimeoutSeconds=" + maxTimeoutSeconds +
            ", maxDeviceOfflineTimeoutSeconds=" + maxDeviceOfflineTimeoutSeconds +
            ", minReconnectIntervalSeconds=" + minReconnectIntervalSeconds +
            ", maxReconnectIntervalSeconds=" + maxReconnectIntervalSeconds +
            ", reconnectAttemptsThreshold=" + reconnectAttemptsThreshold +
            "}"
    }

    /**
     * Builder class for [IotConnectionConfig]
     *
     * @property maxTimeoutSeconds The timeout of IoT reconnection
     * @property maxDeviceOfflineTimeoutSeconds The timeout for judging if the device is offline
     * @property minReconnectIntervalSeconds MinReconnectIntervalSeconds for iot disconnection
     * @property maxReconnectIntervalSeconds MaxReconnectIntervalSeconds for iot disconnection
     * @property reconnectAttemptsThreshold for iot reconnection
     * @property iotEndpoint The iot endpoint of a casting service environment
     * @property identityPoolId The identity pool ID of Amazon Cognito
     * @property clientId The client ID of the AWS IoT connection
     * @property region The global region of Amazon Cognito and AWS IoT
     */
    class Builder(
        val maxTimeoutSeconds: Int,
        val maxDeviceOfflineTimeoutSeconds: Int,
        val minReconnectIntervalSeconds: Int,
        val maxReconnectIntervalSeconds: Int,
        val reconnectAttemptsThreshold: Int,
        val iotEndpoint: String,
        val identityPoolId: String,
        val clientId: String,
        val region: String
    ) {
        /**
         * Build a [IotConnectionConfig] instance
         */
        fun build(): IotConnectionConfig {
            // The config reads every value from the builder once, at construction.
            return IotConnectionConfig(this)
        }
    }

    companion object {
        /**
         * Fully qualified class name, used as the prefix in toString.
         */
        private val TAG = IotConnectionConfig::class.java.name
    }
}
