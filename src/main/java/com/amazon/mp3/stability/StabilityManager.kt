package com.amazon.mp3.stability

import android.content.Context
import com.amazon.device.crashmanager.CrashDetailsCollector
import com.amazon.mp3.util.Log
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.providers.StabilityManagerProvider
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Stability reporting through Bugsnag: starts it at the app's start, leaves allow-listed metric
 * events as breadcrumbs and keeps the latest feature flag treatments, which go with Bugsnag reports
 * and crash reports.
 */
class StabilityManager private constructor() : StabilityManagerProvider {

    private val featureFlags = FeatureFlagBuffer(FEATURE_FLAG_CAPACITY)

    @Volatile
    var isStarted: Boolean = false
        private set

    fun init(context: Context) {
        if (isStarted) return
        try {
            val configuration = Configuration.load(context)
            configuration.projectPackages = BugsnagProjectPackages.packages
            Bugsnag.start(context, configuration)
            isStarted = true
        } catch (e: Exception) {
            // Configuration.load throws when the manifest's API key is empty.
            Log.warning(TAG, "Bugsnag not started: ${e.message}")
        }
    }

    /** Hands the flags recorded so far to Bugsnag again, e.g. after they were read in the background. */
    fun resyncBugsnag(context: Context) {
        if (!isStarted) init(context)
        if (isStarted) {
            Bugsnag.clearMetadata(FEATURE_FLAGS_SECTION)
            Bugsnag.addMetadata(FEATURE_FLAGS_SECTION, synchronized(featureFlags) { HashMap(featureFlags) })
        }
    }

    override fun leaveMetricBreadcrumbs(eventName: String, attributes: Map<String, String>) {
        val allowed = StabilityBreadcrumbFilters.METRIC_ATTRIBUTE_ALLOW_LIST[eventName] ?: return
        if (!isStarted) return
        val metadata: Map<String, Any> = attributes.filterKeys { it in allowed }
        Bugsnag.leaveBreadcrumb(eventName, metadata, BreadcrumbType.LOG)
    }

    override fun recordFeatureFlag(feature: Feature, isEnabled: String) {
        val name = (feature as? Enum<*>)?.name ?: feature.javaClass.simpleName
        synchronized(featureFlags) { featureFlags.add(name, isEnabled) }
        if (isStarted) Bugsnag.addMetadata(FEATURE_FLAGS_SECTION, name, isEnabled)
    }

    /** Adds the recorded feature flag treatments to a crash report. */
    fun getStabilityCrashDetailsCollector(): CrashDetailsCollector = CrashDetailsCollector {
        synchronized(featureFlags) { featureFlags.mapKeys { "featureFlag.${it.key}" } }
    }

    /** Leaves a breadcrumb for each finished or failed HTTP call of the clients it is added to. */
    private class BugsnagOkHttpEventListener : EventListener() {
        private val startTimes = ConcurrentHashMap<Call, Long>()

        override fun callStart(call: Call) {
            startTimes[call] = System.currentTimeMillis()
        }

        override fun callEnd(call: Call) = leave(call, "OkHttp call succeeded", null)

        override fun callFailed(call: Call, ioe: IOException) = leave(call, "OkHttp call failed", ioe)

        private fun leave(call: Call, message: String, ioe: IOException?) {
            val start = startTimes.remove(call) ?: return
            if (!getInstance().isStarted) return
            val metadata = mutableMapOf<String, Any>(
                "method" to call.request().method,
                "url" to call.request().url.newBuilder().query(null).build().toString(),
                "duration" to System.currentTimeMillis() - start
            )
            ioe?.let { metadata["error"] = it.toString() }
            Bugsnag.leaveBreadcrumb(message, metadata, BreadcrumbType.REQUEST)
        }
    }

    companion object {
        private val TAG = StabilityManager::class.java.simpleName
        private const val FEATURE_FLAG_CAPACITY = 100
        private const val FEATURE_FLAGS_SECTION = "feature_flags"

        private val lazyInstance: StabilityManager by lazy { StabilityManager() }

        private val lazyBugsnagOkHttpPlugin: EventListener by lazy { BugsnagOkHttpEventListener() }

        fun getInstance(): StabilityManager = lazyInstance

        fun getBugsnagOkHttpPlugin(): EventListener = lazyBugsnagOkHttpPlugin
    }
}
