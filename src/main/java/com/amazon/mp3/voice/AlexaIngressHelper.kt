package com.amazon.mp3.voice

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.casting.CastingAlertDialogActivity
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.SplashScreen
import com.amazon.mp3.voice.onboarding.AlexaOnboardingUtil
import com.amazon.mp3.voice.onboarding.OnboardingWorkflowManagerFactory
import com.amazon.mp3.voice.onboarding.view.AlexaOnboardingActivity
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.aom.onboarding.OnboardingWorkflowManager
import com.amazon.music.voice.AlexaEntryPoint
import com.amazon.music.voice.VoiceManagerSingleton

/**
 * Class that has methods responsible for various ingresses into Alexa
 * @param context used to launch the onboarding flow and to check the splash screen state
 */
open class AlexaIngressHelper(private val context: Context) {

    /**
     * Handles an ingress into Alexa.
     * @param alexaEntryPoint the entry points from which Alexa can be invoked.
     */
    open fun handleAlexaIngress(alexaEntryPoint: AlexaEntryPoint) {
        Log.debug(TAG, "handleAlexaIngress : alexaEntryPoint $alexaEntryPoint")

        // The casting check comes first. When it fails, the dialog is shown and neither onboarding
        // nor recording is started.
        if (!CastingUtil.isAoMAllowed()) {
            showCastingAlertDialogWhenAlexaInvoked()
            return
        }

        // A new workflow manager is built on each call, so completion is read fresh for every
        // ingress.
        if (getOnboardingWorkflowManager().isOnboardingCompleted()) {

            if (VoiceManagerSingleton.isInitialized()) {
                // For WAKE_WORD, the onboarding activity is finished before recording starts.
                closeOnboardingFlowIfRequired(alexaEntryPoint)
                VoiceManagerSingleton.getInstance().startRecording(alexaEntryPoint)
            } else {
                // The ingress is dropped with only a log entry. Onboarding is not launched in this
                // case.
                Log.error(TAG, "Alexa ingress from $alexaEntryPoint failed. VoiceManager is not initialized")
            }

        } else {

            // Alexa onboarding flow is not completed, launch the onboarding activity
            launchAlexaOnboardingFlow(alexaEntryPoint)
        }

    }

    /**
     * Launch the Alexa Onboarding splash screen if
     * 1. Onboarding is not complete
     * 2. The splash screen has not been shown before
     */
    fun handleAlexaSplashIngress() {
        if (getOnboardingWorkflowManager().isOnboardingCompleted()) {
            Log.debug(TAG, "handleAlexaSplashIngress: Already completed onboarding flow")
            return
        }

        // The splash is marked shown before the launch. A launch that fails still counts as shown,
        // so the splash appears at most once.
        if (!SplashScreen.ALEXA_ONBOARDING.canShow(context)) {
            Log.debug(TAG, "handleAlexaSplashIngress: Already shown splash screen")
            return
        }

        // Mark the splash screen as shown
        SplashScreen.ALEXA_ONBOARDING.setShown(context)

        Log.debug(TAG, "handleAlexaSplashIngress: launching Alexa onboarding splash screen")
        launchAlexaOnboardingFlow(AlexaEntryPoint.SPLASH_SCREEN)
    }

    @VisibleForTesting
    fun launchAlexaOnboardingFlow(alexaEntryPoint: AlexaEntryPoint) {
        // Only widget ingress initializes the style sheet here, and it uses the application
        // context rather than the given context.
        if (alexaEntryPoint == AlexaEntryPoint.WIDGET) {
            StyleSheetProvider.initializeStyleSheet(context.applicationContext)
        }

        // Any open Alexa UI is closed before onboarding starts. getInstance is called only when
        // the singleton is initialized.
        if (VoiceManagerSingleton.isInitialized()) {
            VoiceManagerSingleton.getInstance().closeAlexaUi()
        }

        // Navigate to Onboarding flow activity
        AlexaOnboardingUtil.startOnboardingFlow(context)
    }

    /**
     * Calling this function will close the onboarding activity if it is
     * 1. alexaEntryPoint is WAKE_WORD
     * 2. Top activity is OnBoarding Activity
     */
    private fun closeOnboardingFlowIfRequired(alexaEntryPoint: AlexaEntryPoint) {
        if (alexaEntryPoint != AlexaEntryPoint.WAKE_WORD) {
            // No special handling required for Ingress other than WakeWord
            return
        }

        val currentActivity = AndroidUtils.getCurrentActivity()
        Log.debug(TAG, "closeOnboardingFlowIfRequired : Current activity $currentActivity")
        // The activity is finished and the metric recorded only when the onboarding activity is
        // the current one. Otherwise this does nothing.
        if (currentActivity is AlexaOnboardingActivity) {
            // If foreground activity is FRE activity, finish that activity
            currentActivity.finish()

            // Record Flex Event
            val event = FlexEvent.builder("immediateAOMUsage").build()
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    @VisibleForTesting
    internal fun getOnboardingWorkflowManager(): OnboardingWorkflowManager {
        // A new factory and manager are created on every call. No instance is cached.
        return OnboardingWorkflowManagerFactory().createOnboardingWorkflowManager()
    }

    @VisibleForTesting
    fun showCastingAlertDialogWhenAlexaInvoked() {
        // The dialog is started from whichever activity is current, not from the stored context.
        val currentActivity = AndroidUtils.getCurrentActivity()
        Log.info(TAG, "Unable to use Alexa when Casting is active")
        currentActivity.startActivity(CastingAlertDialogActivity.
            getCastingAlertIntentForAoM(currentActivity))
    }

    companion object {
        private val TAG = AlexaIngressHelper::class.java.simpleName
    }
}
