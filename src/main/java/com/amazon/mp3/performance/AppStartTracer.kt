/*
 * Measures cold start from the call to onColdStartInitiated until MusicHomeActivity is resumed.
 * The result is reported as a Firebase Performance trace when Firebase is ready, and as a
 * LatencyTracker app-launch leg. onColdStartInitiated must run first: it records the start time,
 * starts the trace, and registers this singleton for activity callbacks and process lifecycle
 * events. Measurement is abandoned by unregistering when a sign-in activity starts, when the
 * process moves to the background, or when StartFromBackgroundRunnable finds that no activity was
 * ever created. The home resume also unregisters, so later resumes report nothing.
 */
package com.amazon.mp3.performance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.amazon.identity.auth.device.AuthPortalUIActivity
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.firebase.FirebaseCustomTraces
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace

import java.util.concurrent.TimeUnit

/**
 * A utility object that helps to trace application startup. It is responsible for handling a cold
 * startup and collect performance data to be reported
 */
object AppStartTracer : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private val TAG = AppStartTracer::class.java.simpleName

    private var isFirebaseInitialized: Boolean = false
    private var coldStartTrace: Trace? = null
    /**
     * Assigned only when the context's application context is an Application.
     * unregisterActivityLifecycleCallbacks reads it only while the registered flag is set, and
     * that flag is set only in the same branch.
     */
    private lateinit var appContext: Context
    private var isRegisteredForLifecycleCallbacks = false

    /**
     * Set to true by onColdStartInitiated and never reset in this object.
     */
    var isColdStartInitiated: Boolean = false

    /**
     * 30 seconds, which is 30000 ms. Launches slower than this are not reported to LatencyTracker.
     */
    private val MAX_APP_START_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(30)
    /**
     * -1 means "not yet recorded" for both timestamps. StartFromBackgroundRunnable relies on
     * onCreateTime still being -1.
     */
    private var appStartTime: Long = -1L
    private var onCreateTime: Long = -1L

    fun onColdStartInitiated(context: Context, isFirebaseInitialized: Boolean) {
        MetricsUtil.emitLaunchLatencyStartLegMetric(PageLoadLatencyCode.COLD_START)
        isColdStartInitiated = true
        appStartTime = System.currentTimeMillis()
        this.isFirebaseInitialized = isFirebaseInitialized
        // The trace is created only when Firebase is ready. Otherwise coldStartTrace stays null
        // and the home resume skips stopping it.
        if (isFirebaseInitialized) {
            coldStartTrace = Firebase.performance.newTrace(FirebaseCustomTraces.COLD_STARTUP_TIME.name)
            coldStartTrace?.start()
        } else {
            Log.debug(TAG, "firebase app not initialized")
        }
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            registerActivityLifecycleCallbacks(applicationContext)
            appContext = applicationContext
        }
    }

    private fun registerActivityLifecycleCallbacks(appContext: Application) {
        Log.debug(TAG, "registerActivityLifecycleCallbacks")
        appContext.registerActivityLifecycleCallbacks(this)
        // ProcessLifecycleOwner dispatches ON_STOP when the app as a whole moves to the
        // background, which triggers onEnterBackground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        isRegisteredForLifecycleCallbacks = true
    }

    private fun unregisterActivityLifecycleCallbacks() {
        Log.debug(TAG, "unregisterActivityLifecycleCallbacks")
        // Keeps unregistering idempotent, since several paths below can each call it, for example
        // a sign-in start followed by going to the background.
        if (!isRegisteredForLifecycleCallbacks) {
            return
        }
        (appContext as Application).unregisterActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        isRegisteredForLifecycleCallbacks = false
    }

    /**
     * When run, it stops listening only if no activity has been created since registration. A
     * process started without any UI then stops receiving callbacks.
     */
    object StartFromBackgroundRunnable: Runnable {
        override fun run() {
        Log.debug(TAG, "StartFromBackgroundRunnable onCreateTime = $onCreateTime")
        if (onCreateTime == -1L) { // Run this only if onCreate function call never happened
            unregisterActivityLifecycleCallbacks()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.debug(TAG, "onActivityCreated $activity onCreateTime = $onCreateTime")
        // Any activity creation counts, and the value is used only as a "has happened" marker by
        // StartFromBackgroundRunnable.
        onCreateTime = System.currentTimeMillis()
    }

    override fun onActivityStarted(activity: Activity) {
        Log.debug(TAG, "onActivityStarted $activity")
        // A start that passes through the sign-in flows is not measured, because unregistering
        // means the home resume is never seen.
        if (activity is SignInFlowLauncherActivity
            || activity is AuthPortalUIActivity) {
            unregisterActivityLifecycleCallbacks()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.debug(TAG, "onActivityResumed $activity")
        if (activity is MusicHomeActivity) {
            if (isFirebaseInitialized) {
                // The trace is stopped whatever the elapsed time, and then nulled so it cannot be
                // stopped twice.
                coldStartTrace?.stop()
                coldStartTrace = null
            }

            // Example: a resume 12000 ms after the start is tracked because 12000 < 30000. A
            // resume at 45000 ms is only logged as an error.
            if ((System.currentTimeMillis() - appStartTime) < MAX_APP_START_TIME_THRESHOLD) {
                LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.APP_LAUNCH_ACTIVITY,
                        PageLoadLatencyCode.COLD_START))
            } else {
                Log.error(TAG, "Skipping emitting cold start - launch activity event as it's over " +
                        "threshold'")
            }

            if (isRegisteredForLifecycleCallbacks) {
                unregisterActivityLifecycleCallbacks()
            }
        }
    }

    /**
     * No-op, as only creation, start and resume affect the measurement.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Going to the background before the home screen resumes abandons the measurement, so that
     * start is never reported.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Log.debug(TAG, "onEnterBackground")
        unregisterActivityLifecycleCallbacks()
    }
}
