/*
 * Sits between the onboarding UI and an OnboardingWorkflowManager. The manager's actions arrive
 * through the observer registered in init. Each action is posted to one of several LiveData<Unit>
 * signals that the UI observes, and page-show actions also emit a page view metric. In the other
 * direction, UI callbacks turn a page type and button into an OnboardingEvent plus a click metric.
 * Call displayOnboardingView to start the flow; onCleared detaches the manager when the ViewModel
 * goes away.
 */
package com.amazon.mp3.voice.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.aom.onboarding.OnboardingAction
import com.amazon.music.platform.aom.onboarding.OnboardingEvent
import com.amazon.music.platform.aom.onboarding.OnboardingWorkflowManager

/**
 * The view model for Alexa onboarding UI.
 * This class tracks the UI elements changes on the Alexa onboarding UI and notify the onboarding workflow manager to
 * initiate onboarding workflow changes.
 * When the onboarding workflow manager asks the UI elements to change, it also notifies the AlexaOnboardingViewModel
 * to actually update the live data which would trigger the actual UI elements update.
 */
class AlexaOnboardingViewModel : ViewModel() {
    companion object {
        val TAG = AlexaOnboardingViewModel::class.java.simpleName
    }

    /**
     * Each ViewModel builds its own manager, and only this ViewModel holds a reference to it.
     */
    private val onboardingWorkflowManager = OnboardingWorkflowManagerFactory().createOnboardingWorkflowManager()
    /**
     * The Unit LiveData fields act as triggers: the value carries nothing, and a post simply tells
     * observers to act. As with any LiveData, a new observer such as one created after a
     * configuration change receives the last posted value again.
     */
    private val mutableDisplayTOUPage = MutableLiveData<Unit>()
    val displayTOUPage: LiveData<Unit>
        get() = mutableDisplayTOUPage

    private val mutableDisplayExplainPermissionPage = MutableLiveData<Unit>()
    val displayExplainPermissionPage: LiveData<Unit>
        get() = mutableDisplayExplainPermissionPage

    private val mutableDisplaySuccessPage = MutableLiveData<Unit>()
    val displaySuccessPage: LiveData<Unit>
        get() = mutableDisplaySuccessPage

    private val mutableRequestMicPermission = MutableLiveData<Unit>()
    val requestMicPermission: LiveData<Unit>
        get() = mutableRequestMicPermission

    private val mutableEnableWakeWord = MutableLiveData<Unit>()
    val enableWakeWord: LiveData<Unit>
        get() = mutableEnableWakeWord

    private val mutableCloseUI = MutableLiveData<Unit>()
    val closeUI: LiveData<Unit>
        get() = mutableCloseUI

    init {
        // postValue lets the observer run on any thread and delivers on the main thread. If
        // several posts to the same LiveData happen before delivery, only the last is dispatched.
        onboardingWorkflowManager.registerActionObserver { action ->
            when (action) {
                OnboardingAction.SHOW_TOU_PAGE -> {
                    mutableDisplayTOUPage.postValue(Unit)
                    sendUIPageViewEvent(PageType.ALEXA_TOU)
                }
                OnboardingAction.SHOW_EXPLAIN_PERMISSION_PAGE -> {
                    mutableDisplayExplainPermissionPage.postValue(Unit)
                    sendUIPageViewEvent(PageType.ALEXA_EXPLAIN_PERMISSION)
                }
                OnboardingAction.SHOW_SUCCESS_PAGE -> {
                    mutableDisplaySuccessPage.postValue(Unit)
                    sendUIPageViewEvent(PageType.ALEXA_ONBOARDING_SUCCESS)
                }
                OnboardingAction.CLOSE_UI -> {
                    mutableCloseUI.postValue(Unit)
                }
                OnboardingAction.REQUEST_MIC_PERMISSION -> {
                    mutableRequestMicPermission.postValue(Unit)
                }
                OnboardingAction.ENABLE_WAKE_WORD -> {
                    mutableEnableWakeWord.postValue(Unit)
                }
                // NONE is only logged; no LiveData changes and no metric is sent.
                OnboardingAction.NONE -> {
                    Log.info(TAG, "Observed action NONE from OnboardingWorkflowManager")
                }
                else -> {
                    // Do nothing for other actions
                }
            }
        }
    }

    /**
     * Start root onboarding view
     */
    fun displayOnboardingView() {
        onboardingWorkflowManager.displayOnboardingView()
    }

    /**
     * Callback for when positive button on each page is clicked
     */
    fun onPositiveButtonClicked(pageType: PageType) {
        when(pageType) {
            PageType.ALEXA_TOU -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.TOU_ACCEPTED)
                sendUIClickEvent(PageType.ALEXA_TOU, true)
            }
            PageType.ALEXA_EXPLAIN_PERMISSION -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.PERMISSION_NEED_EXPLAINED)
                sendUIClickEvent(PageType.ALEXA_EXPLAIN_PERMISSION, true)
            }
            else -> {
                Log.error(TAG, "Received onPositiveButtonClicked from invalid pageType $pageType")
            }
        }
    }

    /**
     * Callback for when negative button on each page is clicked
     */
    fun onNegativeButtonClicked(pageType: PageType) {
        when(pageType) {
            PageType.ALEXA_TOU -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.TOU_REJECTED)
                sendUIClickEvent(PageType.ALEXA_TOU, false)
            }
            PageType.ALEXA_EXPLAIN_PERMISSION -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.PERMISSION_NEED_REJECTED)
                sendUIClickEvent(PageType.ALEXA_EXPLAIN_PERMISSION, false)
            }
            else -> {
                Log.error(TAG, "Received onNegativeButtonClicked from invalid pageType $pageType")
            }
        }
    }

    /**
     * Callback for when close button on each page is clicked
     */
    fun onCloseButtonClicked(pageType: PageType) {
        when(pageType) {
            PageType.ALEXA_ONBOARDING_SUCCESS -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.ONBOARDING_COMPLETION_ACKNOWLEDGED)
            }
            else -> {
                Log.error(TAG, "Received onCloseButtonClicked from invalid pageType $pageType")
            }
        }
    }

    /**
     * Callback when back button is pressed on each page
     */
    fun onBackButtonPressed(pageType: PageType) {
        when(pageType) {
            PageType.ALEXA_TOU -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.TOU_REJECTED)
                sendUIClickEvent(PageType.ALEXA_TOU, false)
            }
            PageType.ALEXA_EXPLAIN_PERMISSION -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.PERMISSION_NEED_REJECTED)
                sendUIClickEvent(PageType.ALEXA_EXPLAIN_PERMISSION, false)
            }
            PageType.ALEXA_ONBOARDING_SUCCESS -> {
                onboardingWorkflowManager.onUserEvent(OnboardingEvent.ONBOARDING_COMPLETION_ACKNOWLEDGED)
            }
            else -> {
                // not needed for other pages
            }
        }
    }

    /**
     * Callback when the microphone permission result is reported
     */
    fun onPermissionResult(isGranted: Boolean) {
        // The result is passed straight to the manager, which decides the next action; no metric
        // is sent here.
        onboardingWorkflowManager.onPermissionResult(isGranted)
    }

    /**
     * Tear down state when ViewModel is getting destroyed
     */
    override fun onCleared() {
        super.onCleared()
        // This runs after super.onCleared, so nothing posts to this ViewModel's LiveData through
        // the manager once it is cleared.
        onboardingWorkflowManager.detach()
    }

    private fun sendUIPageViewEvent(pageType: PageType) {
        val event = UiPageViewEvent.builder(pageType.metricValue)
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * For example, a positive click on ALEXA_TOU sends SELECT_OK, page type ALEXA_TOU, and one
     * content info map of contentSrc=client and contentName set to ALEXA_TOU's metricValue.
     */
    private fun sendUIClickEvent(pageType: PageType, isPositiveButtonClicked: Boolean) {
        val uxAction = if (isPositiveButtonClicked) ActionType.SELECT_OK else ActionType.SELECT_NO_THANKS
        val metricInfoMap = mutableMapOf<String, String>();
        metricInfoMap["contentSrc"] = "client"
        metricInfoMap["contentName"] = pageType.metricValue
        val event = UiClickEvent.builder(uxAction)
            .withPageType(pageType)
            .withContentInfo(listOf(metricInfoMap))
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
