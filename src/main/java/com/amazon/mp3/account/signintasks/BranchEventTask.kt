/*
 * When run as a sign-in task, this looks up the signed-in customer's id and subscribes to HVA
 * updates through the GraphQL provider. Each subscription payload that carries an hvaName is
 * logged as a Branch event under that name. The provider is resolved once and shared by
 * publishEvent and cancelEventSubscription, so cancelling stops the subscription that publishEvent
 * started. If no provider is registered, both calls do nothing.
 */
package com.amazon.mp3.account.signintasks

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.util.Log
import com.amazon.music.platform.graphql.ccmpadservice.generated.SubscribeToHVASubscription
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.Platform
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.HVAGraphQLProvider
import com.amazon.music.signin.SignInTask

import io.branch.referral.util.BranchEvent

class BranchEventTask(private val mContext: Context) : SignInTask {

    override fun execute() {
        Log.debug(TAG, "Executing sign in task $TAG")
        publishEvent(mContext)
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        private val TAG = BranchEventTask::class.java.simpleName

        /**
         * Resolved on first use; a null result is cached as well, so a provider registered later
         * is not picked up.
         */
        private val provider: HVAGraphQLProvider? by lazy { Providers.get(HVAGraphQLProvider::class.java) }

        @JvmStatic
        fun cancelEventSubscription() {
            provider?.cancelActiveSubscription()
        }

        @JvmStatic
        public fun publishEvent(context: Context) {
            val customerId = AccountDetailUtil.get(context).customerId
            if (customerId != null) {
                // The event is logged only when data, subscribeToHVA and hvaName are all non-null,
                // using the application context rather than the passed context.
                provider?.subscribeToHVA(customerId, Platform.ANDROID) { data: SubscribeToHVASubscription.Data? ->
                    data?.subscribeToHVA?.hvaName?.let { hvaName ->
                        BranchEvent(hvaName).logEvent(AmazonApplication.getContext())
                    }
                }
            } else {
                // No subscription is made in this case.
                Log.error(TAG, "Customer id cannot be null.")
            }
        }
    }
}
