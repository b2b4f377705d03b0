package com.amazon.mp3.cookieconsent

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.net.stratus.preferences.PrivacyCompliancePreferencesAPIProvider
import com.amazon.mp3.net.stratus.preferences.UpdatePrivacyCompliancePreferencesAPIProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlatformUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * This class is a central source of truth for the following:
 *
 * 1) Whether EU cookie consent flow should be launched or not
 * 2) Getting customer decision to EU cookie consent
 * 3) Updating customer decision to EU cookie consent
 */
class CookieConsentManager private constructor() {

    // legalese url pointing to latest version of eu cookie consent workflow
    var cookieConsentLegaleseUrl: String? = null
        private set

    // current status of cookie consent for customer
    private var cookieConsentString: String? = null

    /**
     * Kept only in memory and set only to true, so it resets on a new process.
     */
    private var isCookieConsentShownToUser = false
    private val privacyCompliancePreferencesAPIProvider: PrivacyCompliancePreferencesAPIProvider
    private val updatePrivacyCompliancePreferencesAPIProvider: UpdatePrivacyCompliancePreferencesAPIProvider
    private val TAG = CookieConsentManager::class.java.simpleName
    val isCookieConsentStatusAvailable: Boolean
        get() = cookieConsentString != null

    /**
     * Also generates a no-argument overload for Java callers, with isFTUFlow set to false.
     */
    @JvmOverloads
    fun shouldStartCookieConsentFlow(isFTUFlow: Boolean = false): Boolean {
        // first off, check if this flow should be supported on this device
        if (!isCookieConsentFlowSupported(isFTUFlow)) {
            return false
        }

        // when this method is not able to determine the flow status, the flow is started
        try {
            // Once marked as shown, this returns false for the life of the singleton, whatever
            // status was fetched.
            if (!isCookieConsentShownToUser) {
                // if we do not have cookie consent string then we definitely should show consent flow
                if (!isCookieConsentStatusAvailable) {
                    return true
                }

                // if we have the cookie consent string then we depend on this check for
                // determination of flow
                return shouldRequestUserForConsent()
            }
            return false
        } catch (e: Exception) {
            Log.error(TAG, "Failure in shouldRequestUserForConsent method")
        }
        // Reached only when the try block threw, so a status that cannot be determined errs toward
        // showing the flow.
        return true
    }

    /**
     * Checks if the cookie consent flow is supported.
     * This check is two-step and uses both device type and feature gate;
     * the device type is checked first before calling feature gates.
     */
    @JvmOverloads
    fun isCookieConsentFlowSupported(isFTUFlow: Boolean = false): Boolean {
        // FireOS is checked first, so on FireOS the feature gates are never evaluated.
        return (!PlatformUtil.isFireOS() && isCookieConsentEnabled(isFTUFlow))
    }

    private fun isCookieConsentEnabled(isFTUFlow: Boolean): Boolean {
        return if (isFTUFlow) {
            // The first-time-use flow has its own gate, separate from the regular workflow gate.
            Feature.cookie_consent_ftu_eu_workflow.isEnabled()
        } else {
            Feature.cookie_consent_eu_workflow.isEnabled()
        }
    }

    /**
     * Declared for Java callers. Call it only after a successful fetch; otherwise it throws.
     */
    @Throws(Exception::class)
    fun shouldRequestUserForConsent(): Boolean {
        if (!isCookieConsentStatusAvailable) {
            throw Exception(
                "This method should not be called without having cookieConsentString"
            )
        }
        // Only the exact status "UNKNOWN" asks for consent; any other fetched status means the
        // user has already decided and no prompt is needed.
        return "UNKNOWN" == cookieConsentString
    }

    fun markCookieConsentScreenAsShownToUser() {
        isCookieConsentShownToUser = true
    }

    /**
     * Updates the current state of EU cookie consent
     *
     * @param successAction   the [Action] to be performed when the status update
     * flow is called successfully
     * @param errorAction     the [Consumer] with [Throwable] to be performed
     * when the status update flow is called unsuccessfully
     * @return result of this subscription
     */
    fun cookieConsentSubscription(
        successAction: Action, errorAction: Consumer<Throwable>
    ): Disposable {
        // By default the network call runs on the io scheduler and both callbacks run on the
        // Android main thread.
        return cookieConsentSubscription(
            successAction, errorAction, AndroidSchedulers.mainThread(), Schedulers.io()
        )
    }

    fun cookieConsentSubscription(
        successAction: Action, errorAction: Consumer<Throwable>,
        obsScheduler: Scheduler, subScheduler: Scheduler
    ): Disposable {
        return Observable.create { emitter: ObservableEmitter<Unit> ->
            try {
                val eUCookieConsentWorkFlowTypeAndUrl = privacyCompliancePreferencesAPIProvider.getCookieConsentStatusAndLegaleseUrl()
                // These fields are written on subScheduler before onComplete, and successAction
                // runs on obsScheduler afterwards, so it sees the fetched values. On failure both
                // keep their previous values.
                cookieConsentString = eUCookieConsentWorkFlowTypeAndUrl.first
                cookieConsentLegaleseUrl = eUCookieConsentWorkFlowTypeAndUrl.second
                emitter.onComplete()
            } catch (e: Exception) {
                // errorAction receives this wrapper, with the provider's exception as its cause.
                emitter.onError(Exception("Cookie consent fetch failed", e))
            }
        }
            .subscribeOn(subScheduler)
            .observeOn(obsScheduler)
            .subscribe({ }, errorAction, successAction)
    }

    /**
     * Updates the customer decision to EU cookie consent workflow
     *
     * @param consent     Decision of customer to be sent to update
     * cookie consent decision API
     * @param successAction   the [Action] to be performed when the status update
     * flow is called successfully
     * @param errorAction     the [Consumer] with [Throwable] to be performed
     * when the status update flow is called unsuccessfully
     * @return result of this subscription
     */
    fun cookieConsentUpdate(
        consent: String, successAction: Action, errorAction: Consumer<Throwable>
    ): Disposable {
        return cookieConsentUpdate(
            consent, successAction, errorAction, AndroidSchedulers.mainThread(),
            Schedulers.io()
        )
    }

    fun cookieConsentUpdate(
        consent: String, successAction: Action,
        errorAction: Consumer<Throwable>, obsScheduler: Scheduler, subScheduler: Scheduler
    ): Disposable {
        return Observable.create { emitter: ObservableEmitter<Unit> ->
            try {
                val response = updatePrivacyCompliancePreferencesAPIProvider
                    .updateCookieConsentPreferences(consent)
                Log.info(
                    TAG,
                    "Cookie Consent Preferences updated for the user with " + "response: " + response
                )
                emitter.onComplete()
            } catch (e: Exception) {
                // errorAction receives this wrapper, with the update failure as its cause.
                emitter.onError(Exception("Cookie consent update failed", e))
            }
        }
            .subscribeOn(subScheduler)
            .observeOn(obsScheduler)
            .subscribe({ }, errorAction, successAction)
    }

    companion object {
        /**
         * Exposed as a static field, so Java code reads CookieConsentManager.instance directly.
         */
        @JvmField
        val instance = CookieConsentManager()
    }

    /**
     * Both API providers are created once, with the single shared instance.
     */
    init {
        privacyCompliancePreferencesAPIProvider = PrivacyCompliancePreferencesAPIProvider()
        updatePrivacyCompliancePreferencesAPIProvider = UpdatePrivacyCompliancePreferencesAPIProvider()
    }
}
