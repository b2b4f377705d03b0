package com.amazon.mp3.account

import android.content.Context
import android.content.SharedPreferences
import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * Remembers one-time experiences per customer account (by customer id), so that they stay done on
 * this device for that account whoever else signs in. Without a signed-in customer nothing is
 * marked.
 */
class AccountOneTimeExperienceProvider(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("com.amazon.mp3.account.AccountOneTimeExperience", Context.MODE_PRIVATE)

    fun isExperienceMarkedForAccount(experienceKey: String): Boolean {
        val key = accountKey(experienceKey) ?: return false
        return prefs.getBoolean(key, false)
    }

    fun markExperienceForAccount(experienceKey: String) {
        val key = accountKey(experienceKey) ?: return
        prefs.edit().putBoolean(key, true).apply()
    }

    private fun accountKey(experienceKey: String): String? {
        val customerId = AccountDetailUtil.get(context).customerId
        return if (customerId.isNullOrEmpty()) null else "${experienceKey}_$customerId"
    }
}
