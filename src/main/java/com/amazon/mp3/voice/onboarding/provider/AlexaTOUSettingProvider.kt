/*
 * Records acceptance of the Alexa terms of use in two stores: a boolean in default shared
 * preferences and a per-account one-time-experience mark. A read counts acceptance in either store
 * and, when the two stores disagree, writes it into both.
 */
package com.amazon.mp3.voice.onboarding.provider

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.amazon.mp3.account.AccountOneTimeExperienceProvider
import com.amazon.music.platform.aom.onboarding.provider.TOUSettingProvider

class AlexaTOUSettingProvider(private val context: Context) : TOUSettingProvider {

    private val KEY_TOU_ACCEPTED = "setting_key_alexa_tou_accepted"
    private val KEY_TOU_ACCEPTED_CID = "setting_key_alexa_tou_accepted_cid"

    private val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val accountOneTimeExperienceProvider: AccountOneTimeExperienceProvider = AccountOneTimeExperienceProvider(context)

    override fun isTOUAccepted(): Boolean {
        val isTOUAccepted = sharedPref.getBoolean(KEY_TOU_ACCEPTED, false)

        val isTOUAcceptedOnAccount = accountOneTimeExperienceProvider.isExperienceMarkedForAccount(KEY_TOU_ACCEPTED_CID)

        if (isTOUAccepted != isTOUAcceptedOnAccount) {
            markTOUAccepted()
        }

        return isTOUAccepted || isTOUAcceptedOnAccount
    }

    override fun markTOUAccepted() {
        sharedPref.edit {
            putBoolean(KEY_TOU_ACCEPTED, true)
        }

        accountOneTimeExperienceProvider.markExperienceForAccount(KEY_TOU_ACCEPTED_CID)
    }

    /**
     * Removes only the preference. While the account mark stays, the next isTOUAccepted call sees
     * a mismatch and sets the preference again.
     */
    fun clearTOUSetting() {
        sharedPref.edit {
            remove(KEY_TOU_ACCEPTED)
        }
    }
}
