/*
 * Keeps a remote feature configuration in memory. On construction it loads the copy cached by the
 * config provider, pushes the device attributes into the provider, then forces a sync. Syncs run
 * on a lazily started background HandlerThread and report back through the
 * ConfigurationSyncCallback methods, which parse the result into a ConfigurationReader and record
 * its timestamp. Reads go through getConfigurationItemSync, which serves from the current reader
 * and at most every 30 seconds posts a non-forced load; that load only syncs when the cache is
 * missing or expired. A class-wide lock guards the reader, timestamp, attributes and throttle
 * date, and each sync start moves the throttle date forward.
 */
package com.amazon.music.featuregating.configuration

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.amazon.music.featuregating.configuration.dataclasses.ConfigurationItem
import com.amazon.music.featuregating.configuration.dataclasses.MetaConfiguration
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.Callback
import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes as AWSAttributes
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class RemoteConfiguration constructor(
    private val configProvider: AWSConfigProvider,
    private val attributesProvider: () -> Attributes,
    private val currentDate: () -> Date,
    private val onCallback: Callback? = null,
    private val configurationMetrics: ConfigurationMetrics = ConfigurationMetrics(),
) : ConfigurationSource, ConfigurationSyncCallback {

    companion object {
        private val TAG: String = RemoteConfiguration::class.java.simpleName
        /**
         * Lives in the companion object, so every RemoteConfiguration instance shares this one
         * lock.
         */
        private val configMutex = Any()
    }

    private var attributes: Attributes? = null
    private var configurationReader: ConfigurationReader? = null
    /**
     * Timestamp of the configuration the current reader was built from; null until a read
     * succeeds.
     */
    private var configTimestamp: Date? = null

    // Used for throttling requests to fetch config.
    private var throttleUntilDate: Date? = null

    // For frequently called getConfigurationItemSync(), this helps informing us once every period to trigger
    // syncing
    private val lastLoadTimestamp: AtomicLong = AtomicLong(0)

    // For triggering a sync when getConfigurationItemSync() is called.
    private val LOAD_WAIT_TIME: Long = TimeUnit.SECONDS.toMillis(30)

    // to enable logging to consumer application logs
    private val loggerInDebugBuild: ((String) -> Unit)? =
        null // It should be only used in debug build to enable logging into the applications logs.

    /**
     * The thread is created and started only on the first post, which is either the first sync or
     * the first periodic reload check.
     */
    private val backgroundHandler: Handler by lazy {
        val backgroundThread = HandlerThread(
            "RemoteConfiguration-Background-Handler",
            Process.THREAD_PRIORITY_BACKGROUND
        )
        backgroundThread.start()
        Handler(backgroundThread.looper)
    }

    constructor(
        context: Context,
        configId: String,
        attributes: () -> Attributes,
        onCallback: Callback?,
    ) : this(
        configProvider = ArcusManager(context, configId),
        attributesProvider = attributes,
        currentDate = { Date(System.currentTimeMillis()) },
        onCallback = onCallback
    )

    /**
     * The order matters: the cached read sets configTimestamp and the reader first, and
     * updateAttributes then fills the provider's attributes before the forced sync sends them.
     */
    init {
        readSavedConfiguration()
        updateAttributes(attributesProvider())
        reload()
    }

    private fun readSavedConfiguration() {
        when (val configuration = configProvider.openConfiguration()) {
            is Outcome.Success -> read(configuration.value)
            is Outcome.Failure -> {
                configurationMetrics.failedToOpenCachedArcusConfiguration(configuration.cause.message)
                // A missing cache is still counted in metrics but is not logged as an error.
                if (configuration.cause !is NoSavedConfigurationFound) {
                    Log.e(TAG, "Failed to open cached Arcus configuration", configuration.cause)
                }
            }
        }
    }

    override fun getMetaConfiguration(): MetaConfiguration? {
        return configurationReader?.metaConfiguration
    }

    override fun reload() {
        load(true)
    }

    /**
     * Returns true when a reader exists; isMissingOrExpired treats a false result as missing
     * configuration.
     */
    fun getInactive(): Boolean {
        return configurationReader != null
    }

    // Reads from the cached configuration; at most once per LOAD_WAIT_TIME a reload check
    // is posted to the background thread.
    override fun <T : Any> getConfigurationItemSync(
        key: String,
        type: KClass<T>,
        serializer: KSerializer<T>?
    ): ConfigurationItem<T>? {
        val configurationReader = this.configurationReader
        // This is null before any cached or remote read succeeds, and again after load drops the
        // reader because the attributes changed.
        if (configurationReader == null) {
            Log.e(TAG, "getConfigurationItemSync: configurationReader is null")
            return null
        }

        val configItem = configurationReader.getConfigurationItem(key, type, serializer) ?: return null

        val now = System.currentTimeMillis()
        // lastLoadTimestamp starts at 0, so the first successful lookup always posts a check.
        // After that, a lookup at t=100000 ms posts again only from t=130000 ms.
        if (now >= (lastLoadTimestamp.get() + LOAD_WAIT_TIME)) {
            lastLoadTimestamp.set(now)
            backgroundHandler.post {
                loggerInDebugBuild?.invoke("Reload arcus configuration if required")
                load(false)
            }
        }

        return configItem
    }

    /**
     * Callers include the init block, reload and background posts, so the lock serialises the
     * throttle and attribute state between them.
     */
    private fun load(force: Boolean): Unit = synchronized(configMutex) {

        // A forced load skips only the expiry check; throttling still applies.
        if (!force && !isMissingOrExpired()) {
            Log.i(TAG, "Skip load")
            return
        }

        if (isThrottled()) {
            Log.e(TAG, "Arcus config fetch is being throttled")
            return
        }

        val previousAttributes = attributes
        val newAttributes = attributesProvider()

        // Dropping the reader makes getConfigurationItemSync return null until the sync callback
        // reads configuration fetched with the new attributes.
        if (newAttributes != previousAttributes) {
            // invalidate the reader so it is reopened with the updated attributes.
            configurationReader = null
        }

        // updateAttributes takes configMutex again while load already holds it; JVM monitors are
        // reentrant, so this nesting does not block.
        updateAttributes(newAttributes)
        val now = currentDate()
        // The throttle window starts when the sync is posted, not when it finishes. With the
        // default 60 seconds, another load within a minute returns early even if it is forced.
        throttleUntilDate = Date(now.time + throttleDurationInMillis())
        // update on a background thread as it may block
        backgroundHandler.post {
            configProvider.sync(this)
        }
    }

    @VisibleForTesting
    fun throttleDurationInMillis() = 1000 * (getMetaConfiguration()?.throttleDuration?.toInt() ?: 60)

    @VisibleForTesting
    fun cacheDurationInMillis() = 1000 * (getMetaConfiguration()?.cacheDuration?.toInt() ?: (60 * 12 * 60))

    @VisibleForTesting
    fun isThrottled(): Boolean {
        val date = throttleUntilDate ?: return false
        val now = currentDate()
        if (now.before(date)) {
            Log.e(TAG, "Remote config update is being throttled until $date")
            return true // time is before the date
        }
        return false
    }

    @VisibleForTesting
    fun isMissingOrExpired(): Boolean {
        val timestamp = configTimestamp?.time
        // True when no timestamp is recorded, when there is no reader, or when more than the cache
        // duration has passed since the configuration's timestamp.
        return (timestamp == null || !getInactive() ||
                currentDate().time > timestamp + cacheDurationInMillis())
    }

    private fun updateAttributes(newAttributes: Attributes) {
        // Skipping this avoids rewriting the provider's attributes on every load when nothing has
        // changed.
        if (newAttributes == attributes) {
            // Optimisation: attributes have not actually changed, so there is no change to apply
            return
        }

        when (val open = configProvider.openAttributes()) {
            is Outcome.Success -> open.value.also {
                addTo(it, "carrier", newAttributes.carrier)
                addTo(it, "deviceId", newAttributes.deviceId)
                addTo(it, "deviceModel", newAttributes.deviceModel)
                addTo(it, "deviceManufacturer", newAttributes.deviceManufacturer)
                addTo(it, "marketplace", newAttributes.marketplace)
                addTo(it, "musicTerritory", newAttributes.territory)
                addTo(it, "applicationVersion", newAttributes.appVersion)
                addTo(it, "OSVersionNumber", newAttributes.osVersion)
                synchronized(configMutex) {
                    attributes = newAttributes
                }
            }
            is Outcome.Failure -> {
                configurationMetrics.failedToCreateOrOpenArcusAttribute(open.cause.toString())
                Log.e(TAG, "Failed to open Arcus attributes, assign the new attributes", open.cause)
            }
        }
    }

    /**
     * A null value removes the key, so an attribute that became unknown does not keep its previous
     * value in the provider.
     */
    private fun addTo(arcusAttributes: AWSAttributes, key: String, value: String?) {
        value?.let {
            arcusAttributes.addAttribute(key, it)
        } ?: arcusAttributes.remove(key)
    }

    private fun addTo(arcusAttributes: AWSAttributes, key: String, value: Int?) {
        value?.let {
            arcusAttributes.addAttribute(key, it)
        } ?: arcusAttributes.remove(key)
    }

    /**
     * remote is false only for the cached read at construction, so onCallback fires only after a
     * sync delivers configuration.
     */
    private fun read(config: Configuration?, remote: Boolean = false) {
        if (config == null) {
            Log.w(TAG, "read: configuration is null")
            return
        }
        try {
            val currentJson = config.getAsJsonString()
            val configurationReader = ConfigurationReader(
                unparsedConfig = currentJson,
                configurationMetrics = configurationMetrics,
                logger = loggerInDebugBuild
            )
            // The timestamp and reader are swapped together under the lock, so isMissingOrExpired
            // never pairs a new timestamp with an old reader.
            synchronized(configMutex) {
                this.configTimestamp = config.timestamp
                this.configurationReader = configurationReader
            }
            if (remote) {
                onCallback?.callback()
            }
        } catch (e: Exception) {
            configurationMetrics.failedToReadConfiguration(e.message)
            Log.e(TAG, "Failed to read configuration with error", e)
        }
    }

    override fun onConfigurationModified(config: Configuration?) {
        Log.i(TAG, "Did fetch Arcus config. It has been modified since last fetch")
        read(config, remote = true)
    }

    /**
     * An unmodified result is still re-read, which refreshes configTimestamp from the returned
     * configuration and restores a reader that load may have dropped.
     */
    override fun onConfigurationUnmodified(config: Configuration?) {
        Log.i(TAG, "Did fetch Arcus config. It was not modified since last fetch")
        read(config, remote = true)
    }

    override fun onFailure(exception: Exception?) {
        // A null exception or null message counts as ignorable. The metric is recorded only when a
        // message exists and lacks the no-connectivity text; the error log is written in every
        // case.
        val ignoreNoNetwork = exception?.message?.contains("There is no network connectivity.") ?: true
        if ((exception != null) && !ignoreNoNetwork) {
            configurationMetrics.arcusConfigFetchFailed(exception.message)
        }
        Log.e(TAG, "Arcus config fetch failed", exception)
    }

    override fun onThrottle(waitTime: Long) {
        // waitTime arrives in milliseconds and is reported in seconds, so 2500 becomes 2.5.
        configurationMetrics.arcusConfigFetchThrottled(waitTime / 1000f)
        Log.i(TAG, "Arcus config fetch throttled for $waitTime milli seconds")
    }
}
