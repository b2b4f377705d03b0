/*
 * Caches two subscription flags read through UserSubscriptionUtil, each as a nullable Boolean
 * where null means not yet read. Callers pass shouldUseCache, and false forces a fresh read that
 * also replaces the stored value. A listener registered when the object is first initialized
 * clears both flags on any account state change.
 */
package com.amazon.mp3.cache

import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener

object UserSubscriptionCache {
    private val accountStateChangeListener: AccountStateChangeListener =
        AccountStateChangeListener { clearCache() }

    init {
        AccountManagerSingleton.get().registerListener(accountStateChangeListener)
    }

    @JvmStatic
    @Synchronized
    fun clearCache() {
        isNightwingOnly = null
        isKatana = null
    }

    @Synchronized
    fun isNightwingOnly(shouldUseCache: Boolean): Boolean {
        val nightwingOnlyValue: Boolean? = isNightwingOnly
        // A stored value is used only when one exists and shouldUseCache is true, so the first
        // call after clearCache always queries UserSubscriptionUtil even with shouldUseCache true.
        return if (nightwingOnlyValue != null && shouldUseCache) {
            nightwingOnlyValue
        } else {
            getUpdatedNightwingOnlyValue()
        }
    }

    private fun getUpdatedNightwingOnlyValue(): Boolean {
        return UserSubscriptionUtil.isNightwingOnly().also {
            isNightwingOnly = it
        }
    }

    @Synchronized
    fun isKatana(shouldUseCache: Boolean): Boolean {
        val katanaValue: Boolean? = isKatana
        return if (katanaValue != null && shouldUseCache) {
            katanaValue
        } else {
            getUpdatedKatanaValue()
        }
    }

    private fun getUpdatedKatanaValue(): Boolean {
        return UserSubscriptionUtil.getUserSubscription().isKatana.also {
            isKatana = it
        }
    }

    private var isNightwingOnly: Boolean? = null

    private var isKatana: Boolean? = null
}
