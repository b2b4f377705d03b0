/*
 * Rule class that returns the injected AccountDetailUtil's isUserInHawkfireMarketplace() result,
 * checked again on each call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * [PersistentUpsellPrimeSonicRushOnly] configuration
 */
internal class PersistentUpsellPrimeSonicRushOnlyRule(private val accountDetailUtil: AccountDetailUtil) : () -> Boolean {
    override fun invoke(): Boolean = accountDetailUtil.isUserInHawkfireMarketplace()
}
