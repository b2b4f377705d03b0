/*
 * Rule class that returns the injected AccountDetailUtil's isUserInHawkfireMarketplace() result on
 * each invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * [UpsellTab] configuration
 */
internal class UpsellTabRule(private val accountDetailUtil: AccountDetailUtil) : () -> Boolean {
    override fun invoke(): Boolean = accountDetailUtil.isUserInHawkfireMarketplace()
}
