/*
 * Wraps the AccountDetailUtil passed to the constructor as a no-argument Boolean rule that asks it
 * for isUserInHawkfireMarketplace() on every invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * Rule check of Feature.artist_upsell.getRule().
 *
 * <code>receiver.isUserInHawkfireMarketplace()</code>
 */
internal class Feature_artist_upsell_getRule_1(private val receiver: AccountDetailUtil): () -> Boolean {
  override operator fun invoke(): Boolean {
    return receiver.isUserInHawkfireMarketplace()
  }
}
