package com.amazon.mp3.auto

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.amazon.identity.auth.device.api.Callback
import com.amazon.mp3.account.map.AccountDeregistration
import com.amazon.mp3.account.map.PostAccountDeregister
import com.amazon.mp3.util.Log
import java.util.concurrent.Executors

/**
 * Signs the user out on automotive screens, which have no deregistration dialog: deregisters the
 * account, clears the account's data in the background and reports the result on the main thread.
 */
object AutomotiveSignOutHelper {

    private val TAG = AutomotiveSignOutHelper::class.java.simpleName
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()

    interface SignOutCallback {
        fun signOutComplete()
        fun signOutCancel()
    }

    fun signUserOut(context: Context, callback: SignOutCallback) {
        AccountDeregistration.deregister(context, object : Callback {
            override fun onError(bundle: Bundle?) {
                Log.error(TAG, "deregistration failed")
                mainHandler.post { callback.signOutCancel() }
            }

            override fun onSuccess(bundle: Bundle?) {
                executor.execute {
                    PostAccountDeregister().onSignOut(context)
                    mainHandler.post { callback.signOutComplete() }
                }
            }
        })
    }
}
