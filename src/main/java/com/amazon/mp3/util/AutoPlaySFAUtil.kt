/*
 * Decides when the autoplay SFA dialog may show, and also offers queue metrics, eligibility checks
 * and stored flags. onInitiateSfa arms the dialog flag and resets the track counter.
 * onSequencerChanged lets the first sequencer change after that pass and clears the flag on any
 * later change. onSfaDialogShown also clears the flag, and increaseDialogSeenTracks advances the
 * counter. This in-memory state lives in one object shared by every caller and is lost with the
 * process. The dismissed and availability flags persist in default SharedPreferences.
 */
package com.amazon.mp3.util

import android.content.Context
import android.preference.PreferenceManager
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.recentlyplayed.RecentsFactory
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.recents.RecentsException
import com.amazon.music.recents.model.RecentUnfilteredTrackActivityRequest
import java.util.Calendar

//Autoplay SFA related methods and flags required for business logic is saved here
object AutoPlaySFAUtil {
    private const val INTERVAL_BEFORE_SHOWING_AUTOPLAY_DIALOG = 3
    private var showSfaDialogFlag: Boolean = false
    private var initiateSfa: Boolean = false
    /**
     * Counts the tracks seen since onInitiateSfa. The count is compared against
     * INTERVAL_BEFORE_SHOWING_AUTOPLAY_DIALOG.
     */
    private var currentSongIndexOfDialog = 0

    @JvmStatic
    fun onSequencerChanged() {
        // The first change after onInitiateSfa only consumes initiateSfa and keeps the dialog
        // flag. Any other change clears the dialog flag.
        if (initiateSfa) {
            initiateSfa = false
        } else {
            showSfaDialogFlag = false;
        }
    }

    @JvmStatic
    fun onInitiateSfa() {
        initiateSfa = true
        showSfaDialogFlag = true
        currentSongIndexOfDialog = 0
    }

    @JvmStatic
    fun shouldShowSfaDialog(): Boolean {
        return showSfaDialogFlag
    }

    @JvmStatic
    fun onSfaDialogShown() {
        showSfaDialogFlag = false;
    }

    @JvmStatic
    fun sendEndOfQueueMetric(){
        val sfaPlayQueueSize = getSfaPlayQueueSize()
        val event = FlexEvent
            .builder("endOfQueueReached")
            .withFlexNum1(sfaPlayQueueSize.toFloat())
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    private fun getSfaPlayQueueSize(): Int {
        // Zero when no PlayQueueSequencer instance exists, so the metric still reports a number.
        return PlayQueueSequencer.getInstance()?.numMediaItems ?: 0
    }

    @JvmStatic
    fun isPlayQueueSequencer(): Boolean {
        // False when the provider is not a SequencerPlaybackProvider or it has no sequencer.
        return (Playback.getInstance().playbackProvider as? SequencerPlaybackProvider)?.sequencer
            ?.let { sequencer ->
                sequencer is PlayQueueSequencer
            } ?: false
    }

    @JvmStatic
    fun isCloudQueueSequencer(): Boolean{
        return (Playback.getInstance().playbackProvider as? SequencerPlaybackProvider)?.sequencer
            ?.let { sequencer ->
                sequencer is CloudQueueSequencer
            } ?: false
    }

    @JvmStatic
    fun increaseDialogSeenTracks() {
        currentSongIndexOfDialog++
    }

    @JvmStatic
    fun shouldNotSeeSFADialogWhileSFAPlaying(): Boolean {
        // True only when more than three tracks have been counted and the dialog flag is still
        // set. For example, after onInitiateSfa and four increaseDialogSeenTracks calls the count
        // is 4, and 4 > 3, so this returns true unless the flag was cleared.
        return currentSongIndexOfDialog > INTERVAL_BEFORE_SHOWING_AUTOPLAY_DIALOG && shouldShowSfaDialog()
    }

    @JvmStatic
    fun customerDismissedDialogAndShouldNotSeeItAgain(context: Context) {
        val preferencesEdit = PreferenceManager.getDefaultSharedPreferences(context).edit()
        preferencesEdit.putBoolean("autoPlayDialogDismissed", true)
        // commit writes synchronously. Its boolean result is ignored.
        preferencesEdit.commit()
    }

    @JvmStatic
    fun didCustomerDismissDialog(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("autoPlayDialogDismissed", false)
    }

    @JvmStatic
    private fun getRecentUnfilteredTrackRequest(context: Context): RecentUnfilteredTrackActivityRequest {
        val calendarStart = Calendar.getInstance()
        // Fixed lower bound of the query window. set leaves the milliseconds field untouched, so
        // it keeps the value from the current time.
        calendarStart.set(2018,0,0,0,0,0)
        val calendarEnd = Calendar.getInstance()
        // The window ends five weeks before now, so only activity older than that is counted.
        calendarEnd.add(Calendar.WEEK_OF_YEAR, -5) //5 weeks ago
        val accountInfo = AccountCredentialStorage.get(context)
        // Asks for at most 30 unflattened tracks that played longer than thirty seconds within the
        // window.
        return RecentUnfilteredTrackActivityRequest.Builder(
            AccountDetailUtil.getMusicTerritoryOfResidence(),
            accountInfo.deviceId,
            accountInfo.deviceType
        )
        .withStartTime(calendarStart.time)
        .withEndTime(calendarEnd.time)
        .withFilterMoreThanThirtySeconds(true)
        .withFlatten(false)
        .withMaxResults(30)
        .build()
    }

    @JvmStatic
    fun isCustomerInEarlyLifeCycle(context: Context) : Boolean {
        // Returns true only when there was no qualifying play before five weeks ago. A
        // RecentsException gives false, and any other exception reaches the caller.
        val recentsController = RecentsFactory.createRecentsController(context)
        val recentUnfilteredTrackActivityRequest = getRecentUnfilteredTrackRequest(context)
        try {
            val response = recentsController.getRecentUnfilteredTrackActivity(recentUnfilteredTrackActivityRequest)
            // True only when the event list comes back empty. A null response, list or event list
            // gives false.
            response?.trackEventList?.events?.let {
                return it.isEmpty()
            } ?: return false;
        } catch (e: RecentsException) {
            Log.error("Failed getting recent tracks for Autoplay Prime check", e.message)
            return false
        }
    }

    // Returns true if the customer is a top listener, i.e. the ghost listening
    // timeout is positive and below three hours.
    @JvmStatic
    fun isCustomerTopListeners(): Boolean {
        val whitelistedIntervalTime = Playback.getInstance()
            .playbackConfig
            .ghostListeningTimeoutMillis
        // The limit is 3 * 60 * 60 * 1000 = 10,800,000 ms. A timeout of 7,200,000 gives true,
        // while 0 or 10,800,000 gives false.
        return ((whitelistedIntervalTime < 3 * 60 * 60 * 1000) &&
                (whitelistedIntervalTime > 0))
    }

    @JvmStatic
    fun resetSfaFlags(context: Context) {
        val preferencesEdit = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Clears the SFA setting as well as the isAutoPlaySfaCustomer flag that
        // isAutoPlayAvailable reads and setSfaAvaliableFlag sets.
        SettingsUtil.setSfa(context, false)
        preferencesEdit.putBoolean("isAutoPlaySfaCustomer", false)
        preferencesEdit.commit()
    }

    @JvmStatic
    fun isAutoPlayAvailable(context: Context) : Boolean {
        // Stays false until setSfaAvaliableFlag stores true, and again after resetSfaFlags.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAutoPlaySfaCustomer", false)
    }

    @JvmStatic
    fun setSfaAvaliableFlag(context: Context) {
        val preferencesEdit = PreferenceManager.getDefaultSharedPreferences(context).edit()
        preferencesEdit.putBoolean("isAutoPlaySfaCustomer", true)
        preferencesEdit.commit()
    }
}
