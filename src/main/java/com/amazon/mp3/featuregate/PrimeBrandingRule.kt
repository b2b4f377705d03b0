/*
 * Rule class that returns the injected AccountDetailUtil's isRowMarketplace() answer on every
 * invocation.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * [PrimeBranding] configuration
 */
internal class PrimeBrandingRule(private val accountDetailUtil: AccountDetailUtil) : () -> Boolean {
    override fun invoke(): Boolean = accountDetailUtil.isRowMarketplace()
}
