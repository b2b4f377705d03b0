/*
 * Evaluates a feature-gate rule against the user's subscription. The rule is satisfied when any
 * allowed subscription type's flag equals the configured condition, so a condition of false turns
 * each type into an exclusion test. An empty type list always yields false.
 */
package com.amazon.mp3.featuregate.rules.specific

import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.subscription.UserSubscription

class SubscriptionRule(
    subscription: List<SubscriptionType>,
    private val condition: Boolean = true,
    private val userSubscription: UserSubscription = UserSubscriptionUtil.getUserSubscription()
) : Rule {

    private val allowedSubscription: List<SubscriptionType> = subscription

    /**
     * Because of ||, once result is true the remaining checkSubscription calls are skipped. For
     * example, [PRIME, AMU] with a Prime user and condition true stops after PRIME.
     */
    override fun isSatisfied(): Boolean {
        var result = false
        for (subscription in allowedSubscription) {
            result = result || checkSubscription(subscription)
        }
        return result
    }

    private fun checkSubscription(subscription: SubscriptionType): Boolean {
        return when (subscription) {
            SubscriptionType.PRIME_ONLY -> {
                userSubscription.isPrimeOnly == condition
            }
            SubscriptionType.PRIME -> {
                userSubscription.isPrime == condition
            }
            SubscriptionType.AMU_ALL_DEVICES -> {
                userSubscription.isHawkfireAllDevices == condition
            }
            // AMU matches either the all-devices or the home flag. For example, home only with
            // condition true gives (false || true) == true.
            SubscriptionType.AMU -> {
                (userSubscription.isHawkfireAllDevices || userSubscription.isHawkfireHome) == condition
            }
            SubscriptionType.AMU_SDP -> {
                userSubscription.isHawkfireHome == condition
            }
            SubscriptionType.KATANA -> {
                userSubscription.isKatana == condition
            }
            SubscriptionType.AMU_ALL_DEVICES_NO_PRIME -> {
                (userSubscription.isHawkfireAllDevices && !userSubscription.isPrime) == condition
            }
            SubscriptionType.NIGHTWING_ONLY -> {
                userSubscription.isNightwingOnly == condition
            }
            // Reads the territory of residence on every check, and both India residency and Prime
            // must hold together for the result to equal condition.
            SubscriptionType.INDIA_FULL_CATALOG_ACCESS -> {
                (AccountDetailUtil.getMusicTerritoryOfResidence() == MusicTerritory.INDIA.value &&
                    userSubscription.isPrime) == condition
            }
        }
    }
}
