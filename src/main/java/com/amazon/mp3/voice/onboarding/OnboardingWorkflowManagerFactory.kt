/*
 * Builds an OnboardingWorkflowManager. It creates the TOU, microphone permission and wake word
 * providers on the application context, then wraps them in an OnboardingWorkflowModel that the
 * manager is constructed from.
 */
package com.amazon.mp3.voice.onboarding

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.voice.onboarding.provider.AlexaMicPermissionProvider
import com.amazon.mp3.voice.onboarding.provider.AlexaTOUSettingProvider
import com.amazon.mp3.voice.onboarding.provider.AlexaWakeWordSettingProvider
import com.amazon.music.platform.aom.onboarding.OnboardingWorkflowManager
import com.amazon.music.platform.aom.onboarding.OnboardingWorkflowModel

/**
 * Factory class to generate OnboardingWorkflowManager
 * This class initializes all required providers for the OnboardingWorkflowManager
 */
class OnboardingWorkflowManagerFactory {
    /**
     * Kotlin mangles the JVM names of internal members; JvmName keeps this one callable from Java
     * under its plain name.
     */
    @JvmName("createOnboardingWorkflowManager")
    internal fun createOnboardingWorkflowManager(): OnboardingWorkflowManager {
        // The providers get the application context rather than an Activity, so a manager that
        // outlives a screen does not hold that Activity.
        val context = AmazonApplication.getApplication().applicationContext
        val touProvider = AlexaTOUSettingProvider(context)
        val micPermissionProvider = AlexaMicPermissionProvider(context)
        val wakeWordProvider = AlexaWakeWordSettingProvider(context)
        val model = OnboardingWorkflowModel(
            touProvider,
            micPermissionProvider,
            wakeWordProvider
        )
        return OnboardingWorkflowManager(model)
    }
}
