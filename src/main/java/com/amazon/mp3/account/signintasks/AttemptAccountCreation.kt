/*
 * A sign-in task that creates a music account for the user when eligibility checks pass. execute()
 * runs the checks and then calls attemptAccountCreation(). A null result is reported as a metric
 * and thrown as MusicAccountNotCreatedException, while an ineligible user lets the task return
 * normally without error. The checks run in a fixed order: automotive package or SSO, then Music
 * TOU seen, then a refresh and read of the cached user, then territory, and finally whether an
 * account already exists together with the TOU feature flag.
 */
package com.amazon.mp3.account.signintasks

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.platform.providers.SessionIdProviderImpl
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.MusicAccountNotCreatedException
import com.amazon.music.account.User
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.signin.SignInTask
import com.amazon.music.signin.SignInTaskCache

/**
 * getName() returns the class's simple name, the same value used as the log tag and the metric
 * event name.
 */
class AttemptAccountCreation(private val mContext: Context) : SignInTask {
    override fun getName(): String = TAG

    @Throws(Exception::class)
    override fun execute() {
        Log.debug(TAG, "Executing sign in task $TAG")

        // When eligibility is false, nothing is created, no exception is thrown, and no creation
        // metric is sent.
        if(isEligibleForMusicAccountCreation()) {
            Log.debug(TAG, "User is eligible for Music Account Creation")

            val createdUser = AccountManagerSingleton.get().attemptAccountCreation()

            // A null user is the only failure signal here. The metric is sent before the throw, so
            // the failure is recorded even though the task then fails.
            if (createdUser == null) {
                Log.debug(TAG, "Account could not be created.")

                emitAttemptAccountCreationMetric("AAC_CALL_FAILED")

                throw MusicAccountNotCreatedException("Music account could not be created")
            }
            Log.debug(TAG, "Account has been successfully created.")

            emitAttemptAccountCreationMetric("AAC_CALL_SUCCESSFULLY_COMPLETED")
        } else {
            Log.debug(TAG, "Customer is not eligible for Music Account Creation")
        }
    }

    /**
     *  AttemptAccountCreation will be triggered if it matches all these criteria,
     *  -> It is not a SSO user
     *  -> It's not running on an automotive device
     *  -> User has seen Music TOU
     *  -> Android TOU experiment is enabled
     *  -> User has a valid music territory
     *  -> User doesn't have MusicAccount created
     */
    private fun isEligibleForMusicAccountCreation(): Boolean {

        // The first check that fails returns false, so the user refresh below runs only for
        // non-automotive, non-SSO users who have seen the TOU.
        if(isAutomotiveOS() || isUserSSO()) {
            Log.debug(TAG, "User not eligible for MusicAccountCreation. isAutomotiveOS: %s, isUserSSO: %s.", isAutomotiveOS(), isUserSSO())
            return false
        }

        if(!SignInTaskCache(mContext).hasSeenMusicTOU()) {
            Log.debug(TAG, "User not eligible for MusicAccountCreation. User has NOT seen Music TOU.")
            return false
        }

        SessionIdProviderImpl.getLoginSessionId()
        AccountCredentialUtil.get(mContext).isSignedIn
        // updateUser() runs before getCachedUser(), so the checks below read the user state as it
        // stands after that call. If the cached user is null, the method returns false without
        // logging or a metric.
        AccountManagerSingleton.get().updateUser()
        val cachedUser = AccountManagerSingleton.get().getCachedUser() ?: return false

        // Of all the eligibility checks, only a null territory sends a metric.
        if (cachedUser.getMusicTerritoryOfResidence() == null) {
            Log.debug(TAG, "RCH call returned empty music territory for user.")
            emitAttemptAccountCreationMetric("RCH_RETURNED_EMPTY_MUSIC_TERRITORY")
            return false
        }

        // The feature flag is consulted only for users without an account. Its value becomes the
        // result, so a user with no account is still ineligible while the flag is off.
        if (cachedUser.isAccountNotCreated()) {
            val isAndroidTOUexperimentEnabled: Boolean = Feature.android_app_tou_experiment_enabled.isEnabled()

            Log.debug(
                TAG,
                "Triggering experiment weblab. isAndroidTOUexperimentEnabled: %s",
                isAndroidTOUexperimentEnabled
            )

            return isAndroidTOUexperimentEnabled
        } else {
            Log.debug(TAG, "User already has Music Account created.")
            return false
        }
    }

    private fun isAutomotiveOS(): Boolean {
        // This is an exact match on the app's package name, so any other package counts as
        // non-automotive.
        return mContext.packageName == "com.amazon.mp3.automotiveOS"
    }

    private fun isUserSSO(): Boolean {
        // A new SignInTaskCache is created on each call.
        val signInTaskCache = SignInTaskCache(mContext)
        return signInTaskCache.isUserSSO
    }

    /**
     * Events are named with TAG and tagged with ET_ID, and the outcome string goes in flexStr1,
     * for example "AAC_CALL_FAILED".
     */
    private fun emitAttemptAccountCreationMetric(flexEvent: String) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(TAG)
                .withEmitterId(ET_ID)
                .withFlexStr1(flexEvent)
                .build()
        );
    }

    companion object {
        private val TAG = AttemptAccountCreation::class.java.simpleName
        private const val ET_ID = "em_249"
    }
}
