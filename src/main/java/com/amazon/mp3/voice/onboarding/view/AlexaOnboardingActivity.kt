/*
 * Hosts the Alexa onboarding flow by turning each event from the shared AlexaOnboardingViewModel
 * into a screen action. Page events swap a fragment into the onboarding_fragment container. The
 * mic event starts the permission request. The close event finishes the activity, and the
 * wake-word event resumes the wake word service. Permission outcomes come back through
 * MicPermissionResultReceiver to viewModel.onPermissionResult, so the view model picks the next
 * step and the activity only renders it.
 */
package com.amazon.mp3.voice.onboarding.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.amazon.mp3.activity.GrantMicrophonePermissionsActivity
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.voice.onboarding.AlexaOnboardingViewModel
import com.amazon.mp3.voice.wakeword.WakeWordHelper

class AlexaOnboardingActivity : AppCompatActivity()
{
    /**
     * Scoped to this activity, so fragments using activityViewModels, such as
     * AlexaOnboardingSuccessFragment, get this same instance and their clicks drive the observers
     * registered here.
     */
    val viewModel: AlexaOnboardingViewModel by viewModels()

    companion object
    {
        val TAG: String = AlexaOnboardingActivity::class.java.simpleName
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alexa_onboarding)

        registerObservers()
        // Observers are attached before the first page is requested. Because they are bound to
        // this activity's lifecycle, whatever the view model emits is delivered once the activity
        // starts.
        viewModel.displayOnboardingView()
    }

    private fun registerObservers()
    {
        registerDisplayTOUPageObserver()
        registerDisplayExplainPermissionPageObserver()
        registerDisplaySuccessPageObserver()
        registerRequestMicPermissionObserver()
        registerCloseUIObserver()
        registerEnableWakeWordObserver()
    }

    private fun registerDisplayTOUPageObserver()
    {
        viewModel.displayTOUPage.observe(this) {
            Log.info(TAG, "navigateToTOUPage")
            // allowStateLoss lets the swap go ahead even after state was saved, though the
            // transaction may then not be restored; replace keeps a single onboarding page in the
            // container.
            supportFragmentManager.commit(allowStateLoss = true) {
                setReorderingAllowed(true)
                replace(R.id.onboarding_fragment, AlexaTOUFragment())
            }
        }
    }

    private fun registerDisplayExplainPermissionPageObserver()
    {
        viewModel.displayExplainPermissionPage.observe(this) {
            Log.info(TAG, "navigateToExplainPermissionPage")
            supportFragmentManager.commit(allowStateLoss = true) {
                setReorderingAllowed(true)
                replace(R.id.onboarding_fragment, AlexaExplainPermissionFragment())
            }
        }
    }

    private fun registerDisplaySuccessPageObserver()
    {
        viewModel.displaySuccessPage.observe(this) {
            Log.info(TAG, "navigateToSuccessPage")
            supportFragmentManager.commit(allowStateLoss = true) {
                setReorderingAllowed(true)
                replace(R.id.onboarding_fragment, AlexaOnboardingSuccessFragment())
            }
        }
    }

    private fun registerRequestMicPermissionObserver()
    {
        viewModel.requestMicPermission.observe(this) {
            Log.info(TAG, "navigateToGrantMicPermissionsPage")
            GrantMicrophonePermissionsActivity.requestIfNotGranted(this@AlexaOnboardingActivity, MicPermissionResultReceiver() )
        }
    }

    private fun registerCloseUIObserver()
    {
        viewModel.closeUI.observe(this) {
            Log.info(TAG, "closeUI")
            finish()
        }
    }

    private fun registerEnableWakeWordObserver()
    {
        viewModel.enableWakeWord.observe(this) {
            Log.info(TAG, "enableWakeWord")
            WakeWordHelper.resumeWakeWordService(this@AlexaOnboardingActivity, true)
        }
    }

    /**
     * Inner so the callbacks can reach the outer activity's viewModel. Each override calls super
     * first, then forwards the outcome as a true or false flag.
     */
    inner class MicPermissionResultReceiver : GrantPermissionActivity.PermissionResultReceiver()
    {
        override fun onGranted()
        {
            super.onGranted()
            Log.info(TAG, "mic permission granted")
            viewModel.onPermissionResult(true)
        }

        override fun onDenied(permissions: Array<out String>?)
        {
            super.onDenied(permissions)
            Log.info(TAG, "mic permission denied")
            viewModel.onPermissionResult(false)
        }
    }
}
