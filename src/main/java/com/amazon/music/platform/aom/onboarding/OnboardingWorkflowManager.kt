/*
 * Drives onboarding through terms of use and microphone permission, deriving the current step from
 * the model on every call and emitting actions to observers added through registerActionObserver.
 * The UI starts with displayOnboardingView, then reports choices via onUserEvent and the
 * permission outcome via onPermissionResult. Finishing emits a success page and may turn the wake
 * word on; leaving early turns it off.
 */
package com.amazon.music.platform.aom.onboarding

import com.amazon.music.platform.aom.Logger
import com.amazon.music.platform.aom.observables.OnboardingActionPropertyObservable

internal class OnboardingWorkflowManager(private val model : OnboardingWorkflowModel) {
    private val onboardingActionObservable = OnboardingActionPropertyObservable()

    /**
     * Recomputed on each read from two flags; TOU accepted without the mic gives TOU, mic granted
     * without TOU gives PERMISSION, so each state names the step already done.
     */
    internal val onboardingState : OnboardingWorkflowModel.State get() {
        val touAccepted = model.isTOUAccepted()
        val micPermissionGranted = model.isMicPermissionGranted()

        return when {
            !touAccepted && !micPermissionGranted -> OnboardingWorkflowModel.State.NONE
            touAccepted && micPermissionGranted -> OnboardingWorkflowModel.State.COMPLETE
            touAccepted -> OnboardingWorkflowModel.State.TOU
            else -> OnboardingWorkflowModel.State.PERMISSION
        }
    }

    fun isOnboardingCompleted() = onboardingState == OnboardingWorkflowModel.State.COMPLETE

    /**
     * Shows the first missing step: NONE and PERMISSION both lack terms, so the terms page comes
     * first.
     */
    fun displayOnboardingView() {
        val state = onboardingState
        when(state) {
            OnboardingWorkflowModel.State.NONE,
            OnboardingWorkflowModel.State.PERMISSION ->
                onboardingActionObservable.updateValue(OnboardingAction.SHOW_TOU_PAGE)
            OnboardingWorkflowModel.State.TOU ->
                onboardingActionObservable.updateValue(OnboardingAction.SHOW_EXPLAIN_PERMISSION_PAGE)
            OnboardingWorkflowModel.State.COMPLETE -> onSuccessfulCompletion()
            else -> {
                // do nothing
            }
        }
    }

    /**
     * TOU_ACCEPTED is stored first so the re-derived state sees it; refusals and the completion
     * acknowledgement close the UI.
     */
    fun onUserEvent(event : OnboardingEvent) {
        Logger.info(TAG, "onUserEvent $event")
        when(event) {
            OnboardingEvent.TOU_ACCEPTED -> {
                model.markTOUAccepted()
                onProceedFurtherInWorkflow()
            }
            OnboardingEvent.PERMISSION_NEED_EXPLAINED -> onProceedFurtherInWorkflow()
            OnboardingEvent.TOU_REJECTED,
            OnboardingEvent.PERMISSION_NEED_REJECTED,
            OnboardingEvent.ONBOARDING_COMPLETION_ACKNOWLEDGED -> exitWorkflow()
            else -> {
                // do nothing
            }
        }

    }

    /**
     * After terms or the explanation, TOU means only the mic is missing, so it is requested; any
     * other state ends the flow.
     */
    private fun onProceedFurtherInWorkflow() {
        val state = onboardingState
        when(state) {
            OnboardingWorkflowModel.State.TOU ->
                onboardingActionObservable.updateValue(OnboardingAction.REQUEST_MIC_PERMISSION)
            OnboardingWorkflowModel.State.COMPLETE -> onSuccessfulCompletion()
            else -> {
                Logger.error(TAG, "onProceedFurtherInWorkflow : InvalidState $state")
                exitWorkflow()
            }
        }
    }

    /**
     * State comes from the model, not from granted; if the grant is not yet reported the flow
     * exits, and PERMISSION means terms remain.
     */
    fun onPermissionResult(granted : Boolean) {
        Logger.info(TAG, "onPermissionResult permission granted $granted")
        if(!granted) {
            exitWorkflow()
            return
        }

        val state = onboardingState
        when(state) {
            OnboardingWorkflowModel.State.PERMISSION ->
                onboardingActionObservable.updateValue(OnboardingAction.SHOW_TOU_PAGE)
            OnboardingWorkflowModel.State.COMPLETE -> onSuccessfulCompletion()
            else -> {
                Logger.error(TAG, "onPermissionResult : InvalidState $state")
                exitWorkflow()
            }
        }
    }

    fun detach() {
        Logger.info(TAG, "detach")
        onboardingActionObservable.clearObservers()
    }

    /**
     * Wake word is switched off only when leaving before completion, so acknowledging the success
     * page keeps it; CLOSE_UI is sent in every case.
     */
    private fun exitWorkflow() {
        if(!isOnboardingCompleted())
        // disabling wake word when leaving before onboarding is complete
            model.setWakeWordUserSetting(false)
        onboardingActionObservable.updateValue(OnboardingAction.CLOSE_UI)
    }

    private fun onSuccessfulCompletion() {
        onboardingActionObservable.updateValue(OnboardingAction.SHOW_SUCCESS_PAGE)
        enableWakeWordIfRequired()
    }

    /** enable wakeword out of box and sync with user setting
     *  for first time enablement */
    private fun enableWakeWordIfRequired() {
        // The one-time flag is cleared before the setting is turned on, so later completions leave
        // a user's choice to disable it untouched.
        if(model.canAutoEnableWakeWord()) {
            model.markCannotAutoEnableWakeWord()
            model.setWakeWordUserSetting(true)
        }

        if(model.isWakeWordUserSettingEnabled())
            onboardingActionObservable.updateValue(OnboardingAction.ENABLE_WAKE_WORD)
    }

    fun registerActionObserver(observer : (OnboardingAction) -> Unit) {
        onboardingActionObservable.addObserver(observer)
    }

    companion object {
        private val TAG = OnboardingWorkflowManager::class.simpleName!!
    }
}
