/*
 * Decides whether the playlists-import banner should show, allowing a limited number of 30-minute
 * sessions that are at least 72 hours apart. The counter, the start and end timestamps, and the
 * closed and ended flags live in shared preferences under keys prefixed with the experience name.
 * isEligibleToExperience is called when showing the banner is considered and moves the state
 * forward as a side effect. bannerClosed ends the current session early. Both increment the same
 * counter, so a session ends either by timeout or by closing.
 */
package com.amazon.mp3.util

import android.content.Context

import com.amazon.mp3.activity.settings.SettingsUtil

import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the only instance is the one handed out by get.
 */
open class PlaylistsImportRecurrenceExperience private constructor(context : Context) {

    private val prefs = SettingsUtil.getPrefs(context)

    /**
     * The gap between sessions is 72 hours, the cap is 5 recurrences and each session lasts 30
     * minutes.
     */
    private val recurrenceEpocTime = 72 // 72 hrs = 3 days
    private val totalRecurrences = 5 // if the total recurrence limit is 5, then the first session is numberOfRecurrences=1 and the last session is numberOfRecurrences=5
    private val sessionEpocTime = 30 // 30 mins

    /**
     * Each key is the experience name plus a suffix, for example
     * "import_playlists_numberOfRecurrences".
     */
    private var numberOfRecurrences = "${experienceName}_numberOfRecurrences"
    private var sessionEndTime = "${experienceName}_sessionEndTime"
    private var sessionStartTime = "${experienceName}_sessionStartTime"
    private var sessionClosed = "${experienceName}_sessionClosed"
    private var sessionEnded = "${experienceName}_sessionEnded"

    companion object {
        private const val experienceName = "import_playlists"

        @Volatile private var instance: PlaylistsImportRecurrenceExperience? = null

        /**
         * Synchronized lazy singleton: the context from the first call builds the instance, and
         * contexts passed later are ignored.
         */
        @Synchronized fun get(context: Context) = instance
            ?: PlaylistsImportRecurrenceExperience(context).also { instance = it }
    }

    private fun hasRecurrenceNotStarted(): Boolean {
        // A counter of 0 means the banner has never been shown.
        return prefs.getInt(numberOfRecurrences, 0) == 0
    }

    private fun checkForRecurrenceLimit(): Boolean {
        // Returns true while the counter is at most 5: a counter of 5 passes, 6 fails.
        return totalRecurrences >= prefs.getInt(numberOfRecurrences, 0)
    }

    private fun canStartNewRecurrence(): Boolean {
        // An end time of 0 means no session has ended since the last reset, so no new one may
        // start.
        if (prefs.getLong(sessionEndTime, 0) == 0L) {
            return false
        }

        val timeElapsedSinceSessionEnded = System.currentTimeMillis() - prefs.getLong(sessionEndTime, 0)
        // Example: a session that ended 80 hours ago passes, because 80h ≥ 72h, provided the
        // counter is still at most 5.
        return timeElapsedSinceSessionEnded >= TimeUnit.HOURS.toMillis(recurrenceEpocTime.toLong()) && checkForRecurrenceLimit()
    }

    private fun canEndSession(): Boolean {
        val timeElapsedSinceSessionStart = System.currentTimeMillis() - prefs.getLong(sessionStartTime, 0)
        val timeInMillis = TimeUnit.MINUTES.toMillis(sessionEpocTime.toLong())

        // If the banner is shown AND the session duration time has been reached
        if (prefs.getLong(sessionStartTime, 0) > 0 && timeElapsedSinceSessionStart >= timeInMillis && checkForRecurrenceLimit()) {
            sessionEnded()
            return true
        }

        return false
    }

    private fun updateNumberOfRecurrence() {
        val numberOfTimesUserSawBanner = prefs.getInt(numberOfRecurrences, 0)
        val prefsEditor = prefs.edit()
        prefsEditor.putInt(numberOfRecurrences, (numberOfTimesUserSawBanner + 1))
        prefsEditor.apply()
    }

    private fun updateSessionStartTime() {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong(sessionStartTime, System.currentTimeMillis())
        prefsEditor.apply()
    }

    private fun updateSessionEndTime() {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong(sessionEndTime, System.currentTimeMillis())
        prefsEditor.apply()
    }

    private fun resetSessionStartTime() {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong(sessionStartTime, 0)
        prefsEditor.apply()
    }

    private fun resetSessionEndTime() {
        val prefsEditor = prefs.edit()
        prefsEditor.putLong(sessionEndTime, 0)
        prefsEditor.apply()
    }

    private fun cancelledSession() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(sessionClosed, true)
        prefsEditor.apply()
    }

    private fun resetCancelledSession() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(sessionClosed, false)
        prefsEditor.apply()
    }

    private fun sessionClosedBefore(): Boolean {
        // Both flags default to true when the key was never written.
        return prefs.getBoolean(sessionClosed, true)
    }

    private fun sessionEndedBefore(): Boolean {
        return prefs.getBoolean(sessionEnded, true)
    }

    private fun sessionEnded() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(sessionEnded, true)
        prefsEditor.apply()
    }

    private fun resetSessionEnded() {
        val prefsEditor = prefs.edit()
        prefsEditor.putBoolean(sessionEnded, false)
        prefsEditor.apply()
    }

    /**
     * Checks for different approaches to validate whether the user should be farmed into the experience or not.
     */
    fun isEligibleToExperience(): Boolean {
        // First call ever: session 1 starts, the counter becomes 1 and both flags are cleared.
        if (hasRecurrenceNotStarted()) {
            updateSessionStartTime()
            updateNumberOfRecurrence()
            resetCancelledSession()
            resetSessionEnded()

            return true
        }

        // A session that has timed out is recorded as ended, its start is cleared and the counter
        // goes up, so this call returns false.
        if (canEndSession()) {
            updateSessionEndTime()
            resetSessionStartTime()
            updateNumberOfRecurrence()
            return false
        }

        // A closed or ended session waits for the 72-hour gap before restarting. A session that is
        // still running falls through and keeps returning true.
        if(sessionClosedBefore() || sessionEndedBefore()) {
            if (canStartNewRecurrence()) {
                updateSessionStartTime()
                resetSessionEndTime()
                resetCancelledSession()
                resetSessionEnded()

                return true
            }

            return false
        }
        return true
    }

    /**
     * Notifies the experience when banner is closed
     */
    fun bannerClosed() {
        // Records the end time, clears the start, counts the session and sets the closed flag, so
        // the next session waits the full 72 hours.
        updateSessionEndTime()
        resetSessionStartTime()
        updateNumberOfRecurrence()
        cancelledSession()
    }
}
