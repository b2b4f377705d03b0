/*
 * Reports whether SubscriptionManagerSingleton has been initialized, as a no-argument Boolean
 * rule; the sibling _2 rule calls getInstance() without testing this itself.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton

/**
 * One of the rule checks of Feature.concurrency_upsell_amu_non_family_t1.getRule().
 *
 * <code>SubscriptionManagerSingleton.isInitialized()</code>
 */
internal object Feature_concurrency_upsell_amu_non_family_t1_getRule_1: () -> Boolean {
  override operator fun invoke(): Boolean {
    return SubscriptionManagerSingleton.isInitialized()
  }
}
