package com.amazon.mp3.account

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.amazon.mp3.account.details.AccountDetailUtil

/**
 * Remembers one-time experiences (a shown prompt, an accepted term) per signed-in account, so a
 * mark made under one customer does not count for another on the same device. Without a signed-in
 * customer nothing is marked.
 */
class AccountOneTimeExperienceProvider(private val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun isExperienceMarkedForAccount(experienceKey: String): Boolean {
        val customerId = AccountDetailUtil.get(context).customerId ?: return false
        return prefs.getStringSet(experienceKey, emptySet())?.contains(customerId) == true
    }

    fun markExperienceForAccount(experienceKey: String) {
        val customerId = AccountDetailUtil.get(context).customerId ?: return
        // The stored set must not be changed in place, so the marks are copied first.
        val marked = HashSet<String>(prefs.getStringSet(experienceKey, emptySet()).orEmpty())
        marked.add(customerId)
        prefs.edit {
            putStringSet(experienceKey, marked)
        }
    }

    companion object {
        private const val PREFS_NAME = "AccountOneTimeExperiences"
    }
}
