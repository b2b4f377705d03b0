/*
 * Passes only when the subscription manager reports that the user is not on a family plan.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton

/**
 * One of the rule checks of Feature.concurrency_upsell_amu_non_family_t1.getRule().
 *
 * <code>!SubscriptionManagerSingleton.getInstance().isOnFamilyPlan()</code>
 */
internal object Feature_concurrency_upsell_amu_non_family_t1_getRule_2: () -> Boolean {
  override operator fun invoke(): Boolean {
    // There is no isInitialized() check here; rule _1 of this feature holds that test.
    return !SubscriptionManagerSingleton.getInstance().isOnFamilyPlan()
  }
}
