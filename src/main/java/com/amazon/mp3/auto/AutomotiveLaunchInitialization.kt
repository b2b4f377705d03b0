/*
 * Performs the automotive app's launch-time setup as an InitializationTask that
 * InitializationHandler runs. initialize first subscribes to the bootstrap user observer, whose
 * emissions trigger crash log upload and a skip-limit refresh on a fresh thread. It then loads
 * styles, reports the app open with the short version, turns on the Sfa setting, submits pending
 * reports and overrides wake word detection, which AutoMusicService.onDestroy restores.
 */
package com.amazon.mp3.auto

import android.content.Context
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.config.ApplicationAttributes
import com.amazon.mp3.det.PendingCrashLogs
import com.amazon.mp3.det.PendingReports
import com.amazon.mp3.init.uploadHarleyTombstones
import com.amazon.mp3.init.InitializationTask
import com.amazon.mp3.skiplimit.impl.HardCodedRefreshStrategy
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.health.AppHealthEventMonitor
import com.amazon.mp3.voice.wakeword.WakeWordHelper
import rx.functions.Action1

class AutomotiveLaunchInitialization(
    private val context: Context,
    private val appHealthEventMonitor: AppHealthEventMonitor
) : InitializationTask {

    companion object {
        private val TAG = AutomotiveLaunchInitialization::class.java.simpleName
    }

    override fun initialize() {
        subscribeToBootstrap()
        StyleSheetProvider.initializeStyleSheet(context)
        val version = ApplicationAttributes.getInstance(context).versionShort
        appHealthEventMonitor.appOpened(version)
        SettingsUtil.setSfa(context, true)
        // Upload pending reports if any
        PendingReports.submitPendingReports(context)

        WakeWordHelper.overrideOrRestoreWakeWordDetection(context, true)
    }

    /**
     * No follow-up action is supplied to the initialization handler.
     */
    override fun getOnNextAction(): Action1<*>? = null

    override fun getName(): String = TAG

    private fun subscribeToBootstrap() {
        // Each emission starts its own thread, so repeated emissions can run uploads side by side.
        // Errors are only logged and do not stop the rest of initialize.
        BootstrapSingletonTask.get().registerUserObserver()
            .subscribe({
                // Runs off the main thread
                Thread({
                    uploadLogsForCrash(context)
                    HardCodedRefreshStrategy.tryRefreshHardCodeLimitCount()
                }).start()

            }, {
                Log.warning(
                    TAG,
                    "BootstrapSingletonTask error. Could not complete initialization due to: %s", it
                )
            })
        // Tombstone upload runs right after subscribing, without waiting for the bootstrap
        // observer to emit.
        uploadHarleyTombstones(context)
    }

    private fun uploadLogsForCrash(context: Context) {
        PendingCrashLogs().uploadPendingCrashLogsIfRequired(context)
    }
}
