/*
 * Backs the wake-word onboarding settings. A shared-preferences flag allows automatic enabling
 * until markCannotAutoEnableWakeWord stores false. The user's wake-word setting itself is read and
 * written through SettingsUtil rather than stored here.
 */
package com.amazon.mp3.voice.onboarding.provider

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.music.platform.aom.onboarding.provider.WakeWordSettingProvider

class AlexaWakeWordSettingProvider(private val context: Context) : WakeWordSettingProvider {

    private val KEY_WAKE_WORD_AUTO_ENABLE = "setting_key_wake_word_auto_enable"

    private val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun canAutoEnableWakeWord(): Boolean {
        // A missing key reads as true, so auto-enable is allowed both before any mark and after
        // clearWakeWordSetting removes the key.
        return sharedPref.getBoolean(KEY_WAKE_WORD_AUTO_ENABLE, true)
    }

    override fun setWakeWordUserSetting(shouldEnable: Boolean) {
        SettingsUtil.enableWakeWordUserSetting(context, shouldEnable)
    }

    override fun isWakeWordUserSettingEnabled(): Boolean {
        return SettingsUtil.isWakeWordUserSettingEnabled(context)
    }

    override fun markCannotAutoEnableWakeWord() {
        sharedPref.edit {
            putBoolean(KEY_WAKE_WORD_AUTO_ENABLE, false)
        }
    }

    fun clearWakeWordSetting() {
        sharedPref.edit {
            remove(KEY_WAKE_WORD_AUTO_ENABLE)
        }
    }
}
