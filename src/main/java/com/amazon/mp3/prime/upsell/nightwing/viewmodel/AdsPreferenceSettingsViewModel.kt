/*
 * Reads and flips the current user's targeted-ads preference for a settings screen.
 * ifTargetedAdsEnabled reads the flag synchronously from the account manager's user result.
 * toggleAdsPrefSettings asks for the opposite value on an IO thread and reports the result through
 * the caller's callbacks on the main thread. Each toggle subscription goes into one
 * CompositeSubscription, which onCleared unsubscribes.
 */
package com.amazon.mp3.prime.upsell.nightwing.viewmodel

import androidx.lifecycle.ViewModel
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.userResult
import com.amazon.music.account.AccountManagerSingleton
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/* Handles toggling of the user's targeted ads preference */
class AdsPreferenceSettingsViewModel : ViewModel() {
    private val TAG = AdsPreferenceSettingsViewModel::class.java.simpleName
    private val subscriptions = CompositeSubscription()

    override fun onCleared() {
        subscriptions.unsubscribe()
    }

    /**
     * A missing user result counts as disabled, because only an explicit true returns true.
     */
    fun ifTargetedAdsEnabled(): Boolean {
        val mediaInternalUserService = AccountManagerSingleton.get().userResult().getOrNull()
        return mediaInternalUserService?.isTargetedAdsEnabled == true
    }

    fun toggleAdsPrefSettings(flipToggleButton: () -> Unit, showErrorMsg: () -> Unit) {
        subscriptions.add(
            Observable.create<Boolean> { subscriber ->
                subscriber.onNext(AccountManagerSingleton.get().updateTargetedAdsPreference(ifTargetedAdsEnabled().not()))
                subscriber.onCompleted()
            }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    { isSuccessful ->
                        isSuccessful?.let {
                            // A true result flips the toggle and false shows the error. A null
                            // result calls neither callback, and a thrown error is only logged.
                            if (it) {
                                flipToggleButton()
                            } else {
                                showErrorMsg()
                            }
                        }
                    },
                    { error -> Log.error(TAG, error.toString()) }
                )
        )
    }
}
