/*
 * Stores the automatic-import settings in the default shared preferences and runs the removal of
 * imported tracks. The first-time-use flag and the import setting both default to true until
 * written, and the removal result defaults to false. removeImportedContent clears the result flag,
 * then posts a job that deletes imported tracks through RemoveImportedContentOperation and records
 * whether the removal fully succeeded.
 */
package com.amazon.mp3.automaticimport

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.preference.PreferenceManager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil
import com.amazon.mp3.util.Log

class AutomaticImportManager(private val context: Context) {

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun showAutomaticImportFtu(): Boolean {
        // Stays true until automaticImportFtuCompleted writes false.
        return sharedPreferences.getBoolean(PREF_AUTOMATIC_IMPORT_FTU, true)
    }

    /**
     * Read from the key named by the setting_import string, which is the same key
     * setAutomaticImportPersistedState writes; an unset key means enabled.
     */
    val isAutomaticImportEnabled: Boolean
        get() = sharedPreferences.getBoolean(context.getString(R.string.setting_import), true)

    fun wasRemoveImportContentSuccessful(): Boolean {
        return sharedPreferences.getBoolean(REMOVE_OPERATION_SUCCESS, false)
    }

    fun automaticImportFtuCompleted() {
        sharedPreferences.edit().apply {
            putBoolean(PREF_AUTOMATIC_IMPORT_FTU, false)
            // apply writes to disk asynchronously, but the in-memory value changes at once.
            apply()
        }
    }

    fun setAutomaticImportPersistedState(isEnabled: Boolean) {
        sharedPreferences.edit().apply {
            putBoolean(context.getString(R.string.setting_import), isEnabled)
            apply()
        }
    }

    /**
     * Posts a runnable to the handler that removes imported content. The handler should be hooked
     * up to a non-UI thread.
     */
    fun removeImportedContent(handler: Handler) {
        // Runs on the handler's thread, so the database and helper objects are created there
        // rather than on the caller's thread.
        val runRemoveImportedContentOperation = Runnable {
            val db = CirrusDatabase.getWritableDatabase(context)
            val trackDataUtil = TrackDataUtil(db)
            val localTrackUtil = LocalTrackUtil(db)
            // save to shared preferences whether remove operation was successful or failure
            sharedPreferences.edit().apply {
                if (RemoveImportedContentOperation.run(localTrackUtil, trackDataUtil)) {
                    Log.info(TAG, "Imported content successfully removed from My Music")
                    putBoolean(REMOVE_OPERATION_SUCCESS, true)
                } else {
                    Log.info(TAG, "Remove Imported Content Operation not completed successfully")
                    putBoolean(REMOVE_OPERATION_SUCCESS, false)
                }
                apply()
            }
        }
        // resetting remove operation successful flag
        sharedPreferences.edit().apply {
            // The flag is reset before the job is posted. Until the job finishes,
            // wasRemoveImportContentSuccessful returns false instead of a result left by an
            // earlier run.
            putBoolean(REMOVE_OPERATION_SUCCESS, false)
            apply()
        }
        handler.post(runRemoveImportedContentOperation)
    }

    companion object {
        private val TAG = AutomaticImportManager::class.java.simpleName
        private const val PREF_AUTOMATIC_IMPORT_FTU = "automatic_import_ftu"
        private const val REMOVE_OPERATION_SUCCESS = "remove_operation_successfully_completed"
    }
}
