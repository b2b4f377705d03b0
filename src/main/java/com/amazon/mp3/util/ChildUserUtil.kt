/*
 * Reads the OS user role, and saves or reads a request-identity token under one key in the
 * settings preferences.
 */
package com.amazon.mp3.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.amazon.mp3.activity.settings.SettingsUtil

object ChildUserUtil {
    /**
     * Reassigned from SettingsUtil on every token call, so it is never read before being set.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * the user role as determined by the OS
     * defaults to a standard primary user
     */
    fun isChildUser(context: Context) =
            Settings.Secure.getString(context.contentResolver, "USER_ROLE") == "CHILD"

    fun getMusicRequestIdentityContextToken(context: Context): String? {
        prefs = SettingsUtil.getPrefs(context)
        return prefs.getString("mric_token_key", null)
    }

    fun saveMusicRequestIdentityContextToken(context: Context, token: String){
        prefs = SettingsUtil.getPrefs(context)
        prefs.edit().run{
            putString("mric_token_key", token)
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            apply()
        }
    }
}
