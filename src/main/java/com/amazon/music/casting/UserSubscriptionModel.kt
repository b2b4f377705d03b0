/*
 * Reports whether the user's subscription plan is a family plan by running a UserSubscriptionQuery
 * through the FireFlyServiceProvider found in Providers. isFamilyPlan wraps the suspending
 * checkIfFamilyPlan so that callers outside coroutines get the answer through a callback.
 */
package com.amazon.music.casting

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.UserSubscriptionQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserSubscriptionModel {

    fun isFamilyPlan(callback: (Boolean) -> Unit) {
        // The callback runs on a Default dispatcher thread, not on the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            callback(checkIfFamilyPlan())
        }
    }

    suspend fun checkIfFamilyPlan(): Boolean {
        val inputQuery = UserSubscriptionQuery()
        val originalClassName = getOriginalClassName(FireFlyServiceProvider::class)!!
        val fireFlyServiceProvider = Providers.providerInstances.get(originalClassName) as? FireFlyServiceProvider
        var isFamilyPlan = false

        // If no provider is registered, response is null; that case and any non-Success outcome
        // both give false.
        val response = fireFlyServiceProvider?.query(inputQuery)
        if (response is Outcome.Success) {
            val jioMusicSubscriptionResult = response.value as ApolloResponse<UserSubscriptionQuery.Data>
            val subscriptionType = jioMusicSubscriptionResult.data?.user?.plan
            // Only the exact string FAMILY counts, and a null data, user or plan leaves the result
            // false.
            if (subscriptionType == "FAMILY") {
                isFamilyPlan = true
            }
        }
        return isFamilyPlan
    }
}
