/*
 * Resets and launches Alexa onboarding. clearOnboardingSettings wipes the stored TOU and wake word
 * settings through their providers. startOnboardingFlow opens AlexaOnboardingActivity from any
 * context.
 */
package com.amazon.mp3.voice.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.amazon.mp3.util.Log
import com.amazon.mp3.voice.onboarding.provider.AlexaTOUSettingProvider
import com.amazon.mp3.voice.onboarding.provider.AlexaWakeWordSettingProvider
import com.amazon.mp3.voice.onboarding.view.AlexaOnboardingActivity

/**
 * Some util methods for alexa onboarding
 */
class AlexaOnboardingUtil {
    companion object {
        val TAG = AlexaOnboardingUtil::class.simpleName

        /**
         * Clear all app onboarding related settings
         * Currently this includes:
         * 1. TOU setting
         * 2. Wake word setting
         */
        fun clearOnboardingSettings(context: Context) {
            // Each provider is built from the caller's context just for this call and is not kept.
            AlexaTOUSettingProvider(context).run {
                clearTOUSetting()
            }
            AlexaWakeWordSettingProvider(context).run {
                clearWakeWordSetting()
            }
        }

        /**
         * Start the Alexa onboarding flow
         */
        fun startOnboardingFlow(context: Context) {
            Log.debug(TAG, "displayOnboardingView")
            val intent = Intent(context, AlexaOnboardingActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as the application context; without it the call throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
