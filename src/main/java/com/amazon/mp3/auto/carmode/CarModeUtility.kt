/*
 * Coordinates entering and leaving car mode. It decides whether to auto-launch when a car is
 * detected, applies the network and offline-mode gate, and starts CarModeActivity with a
 * "carModeAction" extra for the disclaimer, home, search or exit page. Flags held in this object
 * connect the calls: auto-launch sets autoLaunchedCarMode, exitCarModeIfInCarMode reads and clears
 * it, and a manual user exit blocks both auto-launch and auto-exit until it is cleared.
 * performCarModeLaunchInit widens the playback speed list and disables podcast alerts, and
 * resetCarModeData undoes both. Default SharedPreferences keys record whether the disclaimer and
 * welcome page still need to be shown.
 */
package com.amazon.mp3.auto.carmode

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.auto.AutoFlexEventUtil
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.activity.CarModeActivity
import com.amazon.mp3.auto.carmode.detection.CarDetector
import com.amazon.mp3.auto.carmode.offline.CarModeOfflineStatusProvider
import com.amazon.mp3.auto.storage.PresetIdentifierHelper
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.media.playback.config.PlaybackExperienceMode
import com.amazon.music.media.playback.config.PlaybackExperienceModeProvider
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.podcast.Podcast
import com.amazon.podcast.media.playback.PlaybackSpeed
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Class which provides utility methods for car mode
 */
object CarModeUtility : PlaybackExperienceModeProvider {

    internal val TAG = CarModeUtility::class.java.simpleName
    /**
     * Base speed set that resetPlaybackSpeeds restores; initPlaybackSpeeds may append the current
     * podcast speed to it.
     */
    private val DEFAULT_PLAYBACK_SPEEDS: List<PlaybackSpeed> = listOf(
        PlaybackSpeed.POINT_8,
        PlaybackSpeed.ONE,
        PlaybackSpeed.ONE_POINT_TWO
    )
    val DEFAULT_STANDARD_PLAYBACK_SPEED = PlaybackSpeed.ONE

    // Playback speeds offered in car mode
    private val mutablePlaybackSpeeds: MutableList<PlaybackSpeed> = DEFAULT_PLAYBACK_SPEEDS.toMutableList()
    /**
     * Returns the same list object typed as read-only, so callers see later additions and resets
     * without fetching the property again.
     */
    val playbackSpeeds: List<PlaybackSpeed> get() = mutablePlaybackSpeeds
    /**
     * Stays -1 until setCurrentlyPlayingPresetNumber is called; nothing in this object resets it,
     * including destroy.
     */
    private var currentlyPlayingPresetNumber: Int = -1
    /**
     * Null until setCarDetector runs; while null, auto-launch does nothing and the IN_CAR FAB
     * preference yields false.
     */
    private var carDetector: CarDetector? = null
    /**
     * Set to true only on the auto-launch paths; cleared by resetCarModeData, destroy and
     * exitCarModeIfInCarMode.
     */
    private var autoLaunchedCarMode = false
    /**
     * While true, checkIfAutoLaunchCarMode and exitCarModeIfInCarMode both do nothing; only
     * setUserExitedStatus(false) or destroy clears it.
     */
    private var userExitedCarMode = false
    /**
     * While true, shouldStartWelcomePage returns false unless a version update is detected.
     */
    private var userDismissedOnBoarding = false

    fun setCarDetector(inCarDetector: CarDetector) {
        this.carDetector = inCarDetector
    }

    /**
     * The mode comes from the activity in the foreground at call time, not from the launch flags.
     */
    override fun getPlaybackExperienceMode(): PlaybackExperienceMode {
        return if (isInCarMode()) {
            PlaybackExperienceMode.CAR_MODE
        } else {
            PlaybackExperienceMode.STANDARD_MODE
        }
    }

    /**
     * Example: with defaults POINT_8, ONE and ONE_POINT_TWO, a current speed outside that set is
     * appended and the list is re-sorted by value, so it sits in numeric order among them.
     */
    private fun initPlaybackSpeeds() {
        // Add the current playback speed to the speeds the user can select, keeping the list sorted by value
        Podcast.getPlayback().playbackSpeed?.let { currentSpeed ->
            if (!mutablePlaybackSpeeds.contains(currentSpeed)) {
                // The contains check prevents duplicates, but a speed added on an earlier launch
                // remains until resetPlaybackSpeeds runs.
                mutablePlaybackSpeeds.add(currentSpeed)
                if (mutablePlaybackSpeeds.size > 1) {
                    mutablePlaybackSpeeds.sortBy { it.value }
                }
            }
        }
    }

    /**
     * Drops any speed added by initPlaybackSpeeds and leaves exactly the three defaults.
     */
    private fun resetPlaybackSpeeds() {
        // Reset playback speeds to default setting for subsequent car mode usage.
        with(mutablePlaybackSpeeds) {
            clear()
            addAll(DEFAULT_PLAYBACK_SPEEDS)
        }
    }

    /**
     * Call to check if a car mode auto-launch is needed
     */
    @JvmStatic
    fun checkIfAutoLaunchCarMode(context: Context) {
        // The feature must be on and CarModeActivity must not already be the current activity.
        if (isCarModeEnabled() && !isInCarMode()) {
            // Holds the launch-automatically user setting, not the feature flag checked above.
            val carModeEnabled = SettingsUtil.getCarModeLaunchAutomaticallyPreference(context)
            carDetector?.let { carDetector ->
                if (carDetector.isCurrentlyInCar() && !userExitedCarMode) {

                    // Check if auto launch is enabled before launching car mode
                    if (carModeEnabled) {
                        Log.warning(TAG, "Auto launching Car Mode")
                        // When V2 and offline mode are both on, the network is not checked.
                        // Otherwise, having no connection aborts the auto-launch and emits a
                        // failure event that includes the airplane-mode state.
                        if (AmazonApplication.getCapabilities().isCarModeV2Enabled && Feature.car_mode_offline_mode.isEnabled()) {
                            Log.debug(TAG, "Car Mode offline mode is enabled in V2")
                        } else if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                            Log.warning(TAG, "Stop launching Car Mode. No network and offline mode is not enabled")
                            val isAirplaneModeOn = CarModeOfflineStatusProvider(context).isAirplaneModeOn
                            AutoFlexEventUtil.emitCarModeOnlineLaunchFailureFlexEvent(isAirplaneModeOn)
                            return
                        }

                        // With prefetch, the flag is set and navigation happens later on an IO
                        // coroutine. Without it, both happen immediately on this thread.
                        if (AmazonApplication.getCapabilities().preFetchCarModeOnBluetoothDetection()) {
                            // Prefetch the car mode home page before launching car mode
                            prefetchCarModeHomePage(context)
                        } else {
                            autoLaunchedCarMode = true
                            navigateToBrushFragment(context, false, true)
                        }
                    }
                }
            }
        }
    }

    private fun prefetchCarModeHomePage(context: Context) {
        // Each call creates a new scope that is not tied to any lifecycle, so
        // navigateToBrushFragment runs on an IO-dispatcher thread.
        CoroutineScope(Dispatchers.IO).launch {
            CarModeDataRepository.fetchCarModePage(context, "carmode-home-prefetch", CarModeConfigs.getCarModePreFetchTimeout()).collect { carModeData ->
                when (carModeData) {
                    is CarModeDataRepository.CarModePageUiState.Loading -> {
                        Log.info(TAG, "Request is inFlight")
                    }
                    else -> {
                        // Any state other than Loading triggers the launch, whatever the fetch
                        // result. Cancelling the job then stops collection, so the launch happens
                        // at most once per prefetch.
                        autoLaunchedCarMode = true
                        navigateToBrushFragment(context, false, true)
                        coroutineContext.job.cancel()
                    }
                }
            }
        }
    }

    /**
     * Call to reset car mode data
     */
    fun resetCarModeData() {
        // Reset autoLaunchedCarMode flag, playback speeds and disable alerts
        autoLaunchedCarMode = false
        resetPlaybackSpeeds()
        Podcast.setDisableAlerts(false)
    }

    /**
     * NEW_TASK lets the activity start from a non-activity context such as the IO-thread prefetch
     * path.
     */
    private fun navigateToDisclaimerFragment(context: Context) {
        val carModeIntent = CarModeActivity.getStartIntent(context)
        carModeIntent.putExtra("carModeAction", CarModeAction.SHOW_DISCLAIMER_PAGE)
        carModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Log.warning(TAG, "Launching first time user disclaimer fragment")
        context.startActivity(carModeIntent)
    }

    /**
     * Generic initialization code before entering car mode.
     *
     * @param context - android context
     * @param byUserClick   - true: if car mode was selected via user click
     *                      false: if car mode was accessed via auto launch
     * @param isAutoLaunch - true: car mode is starting via auto launch
     */
    fun navigateToBrushFragment(context: Context, byUserClick: Boolean, isAutoLaunch: Boolean) {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // If the feature is off, nothing happens, including the network check and any launch
        // metrics.
        if (!isCarModeEnabled()) {
            return
        }

        //Check Network connectivity for music. If Network is not there then show the dialog(Wifi, Mobile etc) as default music experience.
        if (AmazonApplication.getCapabilities().isCarModeV2Enabled && Feature.car_mode_offline_mode.isEnabled()) {
            Log.debug(TAG, "Car Mode offline mode is enabled in V2")
        } else {
            // Any exception from the connectivity check or the dialog is logged and aborts the
            // launch.
            try {
                if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                    Log.warning(TAG, "No network connection and offline mode is not enabled")
                    // Auto launches skip the failure event here because checkIfAutoLaunchCarMode
                    // emits it for its own offline case.
                    if (!isAutoLaunch) {
                        val isAirplaneModeOn = CarModeOfflineStatusProvider(context).isAirplaneModeOn
                        AutoFlexEventUtil.emitCarModeOnlineLaunchFailureFlexEvent(isAirplaneModeOn)
                    }
                    // The dialog is shown only for a MusicHomeActivity caller; other contexts
                    // return without any UI.
                    if (context is MusicHomeActivity) {
                        val currentActivity = context as FragmentActivity
                        if (!currentActivity.isFinishing) {
                            // Show a dialog to inform the user about the absence of internet connectivity for car mode.
                            ConnectivityUtil.checkConnectivityAndShowDialog(currentActivity)
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                Log.error(TAG, "Failed to show connectivity dialog", e)
                return
            }
        }

        // Emit auto launch flex event
        if (isAutoLaunch) {
            // Reports the foreground state and both launch-related settings along with the
            // auto-launch event.
            val isForeground = AndroidUtils.isApplicationInForeground()
            val autoLaunchEnabled = SettingsUtil.getCarModeLaunchAutomaticallyPreference(context)
            val fabPreference = SettingsUtil.getShowCarModeFABPreference(context)
            AutoFlexEventUtil.emitCarModeAutoLaunchFlexEvent(isForeground, autoLaunchEnabled, fabPreference)
        }

        // Keep track of the last car mode launch time
        CarModeConfigs.recordCarModeLaunchTime(context)
        // Defaults to true, so the first launch shows the disclaimer. setDisclaimerPreference
        // stores false, and clearCarModePreferences removes the key, which restores the default.
        val shouldShowCarModeDisclaimer = prefs.getBoolean("CAR_MODE_DISCLAIMER", true)

        // alwaysShowDisclaimer forces the disclaimer even after it has been accepted.
        if (shouldShowCarModeDisclaimer || CarModeConfigs.alwaysShowDisclaimer()) {
            navigateToDisclaimerFragment(context)
        } else {
            Log.warning(TAG, "Launching car mode")
            // The click metric is sent only on the home-page path; a user click that leads to the
            // disclaimer sends none.
            if (byUserClick) {
                AutoUiEventUtil.sendUiClickEvent(ActionType.CAR_MODE_OPEN, PageType.BROWSE_HOME, ExperienceMode.CAR_MODE)
            }
            val carModeIntent = CarModeActivity.getStartIntent(context)
            carModeIntent.putExtra("carModeAction", CarModeAction.SHOW_HOME_PAGE)
            carModeIntent.putExtra("carModeLaunch", true)
            carModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(carModeIntent)
        }
    }

    /**
     * Starts the page-load latency leg, with the code chosen by the V2 capability, then widens the
     * speed list and disables podcast alerts. resetCarModeData reverses the last two.
     */
    fun performCarModeLaunchInit() {
        if (AmazonApplication.getCapabilities().isCarModeV2Enabled) {
            MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.CAR_MODE_HOME)
        } else {
            MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.CAR_MODE)
        }
        initPlaybackSpeeds()
        Podcast.setDisableAlerts(true)
    }

    /**
     * Changes no flags here; CarModeActivity handles the EXIT_CAR_MODE action and receives whether
     * the user caused it.
     */
    fun onCarModeExit(context: Context, userExited: Boolean = true) {
        val carModeIntent = CarModeActivity.getStartIntent(context)
        carModeIntent.putExtra("carModeAction", CarModeAction.EXIT_CAR_MODE)
        carModeIntent.putExtra("carModeUserExit", userExited)
        carModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(carModeIntent)
    }

    /**
     * Sets user manual exit status in car mode
     */
    fun setUserExitedStatus(isUserExited: Boolean) {
        userExitedCarMode = isUserExited
    }

    private fun isCurrentlyInCar(): Boolean {
        // Returns false when no detector has been set.
        return carDetector?.isCurrentlyInCar() ?: false
    }


    /**
     * Set the preset number whose station is currently playing
     *
     * @param presetNumber  Preset Number
     */
    fun setCurrentlyPlayingPresetNumber(presetNumber: Int) {
        // No range check is made; -1 is the initial "none set" value.
        this.currentlyPlayingPresetNumber = presetNumber
    }

    /**
     * Gets the preset number whose station is currently playing
     *
     */
    fun getCurrentPlayingPresetNumber(): Int {
        return this.currentlyPlayingPresetNumber
    }

    /**
     * Clears only the three flags; the speed list, preset number and detector are left as they
     * are.
     */
    fun destroy() {
        userExitedCarMode = false
        userDismissedOnBoarding = false
        autoLaunchedCarMode = false
    }

    // Exits car mode only if it was auto launched and the user has not exited it manually
    fun exitCarModeIfInCarMode(context: Context) {
        Log.warning(TAG, "Exiting car mode if in car mode")
        // A manual exit takes precedence, so an auto-launched session is not closed automatically.
        if (userExitedCarMode) {
            return
        }
        // The flag is cleared before the activity starts, so a repeated call cannot send a second
        // exit.
        if (isInCarMode() && autoLaunchedCarMode) {
            autoLaunchedCarMode = false
            // Passes false so CarModeActivity can tell this exit from one the user made.
            onCarModeExit(context, false)
        }
    }

    fun getDisclaimer(context: Context): String {
        val disclaimerResources = if (CarModeConfigs.showAdditionalDisclaimer()) {
            R.string.dmusic_car_mode_disclaimer_content_with_additional
        } else {
            R.string.dmusic_car_mode_disclaimer_content
        }
        return context.getString(disclaimerResources)
    }

    @JvmStatic
    fun shouldShowCarModeFAB(context: Context): Boolean {
        // When the feature is off, the FAB is hidden whatever the preference says.
        if (!isCarModeEnabled()) {
            return false
        }

        val preferenceValue = SettingsUtil.getShowCarModeFABPreference(context)
        // Any value that matches none of the three entries, including a missing one, falls to the
        // else branch and returns false.
        return when (preferenceValue) {
            CarModeShowFABPreferences.ALWAYS.entryValue -> {
                true
            }
            CarModeShowFABPreferences.IN_CAR.entryValue -> {
                isCurrentlyInCar()
            }
            CarModeShowFABPreferences.NEVER.entryValue -> {
                false
            }
            else -> {
                false
            }
        }
    }

    @JvmStatic
    fun isCarModeEnabled(): Boolean {
        return Feature.car_mode.isEnabled()
    }

    @JvmStatic
    fun isInCarMode(): Boolean {
        // Returns false when there is no current activity.
        val activity = AndroidUtils.getCurrentActivity() ?: return false
        return activity is CarModeActivity
    }

    /**
     * Gets whether the car mode was exited by the user manually
     */
    fun isUserExitedCarMode(): Boolean {
        return userExitedCarMode
    }

    /**
     * Gets whether car mode was auto entered
     */
    fun isAutoEnteredCarMode(): Boolean {
        return autoLaunchedCarMode
    }

    /**
     * Clears car mode related preferences used for first time users and preset identification.
     */
    @WorkerThread
    fun clearCarModePreferences(context: Context) {
        // Removing the disclaimer and welcome keys brings back their true defaults, so both
        // screens show again. commit writes synchronously, which matches the @WorkerThread
        // annotation.
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Clear car mode related shared preferences
        with(prefs.edit()) {
            remove("USER_ADD_PRESETS_PREFERENCE_KEY")
                .remove("USER_DELETE_PRESETS_PREFERENCE_KEY")
                .remove("CAR_MODE_DISCLAIMER")
                .remove("CAR_MODE_WELCOME")
            commit()
        }
        PresetIdentifierHelper.clear(context)
    }

    /**
     * pageUri may be null, and it is stored as a null extra. setFlags replaces any existing flags
     * rather than adding to them.
     */
    fun navigateToCarModeSearchFragment(context: Context, pageUri: String?) {
        val carModeIntent = CarModeActivity.getStartIntent(context)
        carModeIntent.putExtra("SEARCH_PAGE_URI_EXTRA", pageUri)
        carModeIntent.putExtra("carModeAction", CarModeAction.SHOW_SEARCH_PAGE)
        carModeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(carModeIntent)
    }

    fun shouldStartWelcomePage(context: Context): Boolean {
        val carModeVersion: CarModeVersion = CarModeVersion
        // After a version update, this saves the new version, re-enables the welcome preference,
        // resets the remind-me-later counter and returns true, ignoring any earlier dismissal.
        if (carModeVersion.checkUpdate(context)) {
            carModeVersion.save(context)
            setOnBoardingPreference(context, true)
            CarModeConfigs.resetRemindMeLaterClickCounter(context)
            return true
        }

        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val shouldShowOnBoarding = prefs.getBoolean("CAR_MODE_WELCOME", true)
        val underRemindMeLaterLimit = CarModeConfigs.isUnderRemindMeLaterLimit(context)
        // Otherwise all three conditions must hold: the counter is under its limit, the preference
        // is still true and there was no dismissal in this session.
        return underRemindMeLaterLimit && shouldShowOnBoarding && !userDismissedOnBoarding
    }

    fun setDisclaimerPreference(context: Context) {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Written with apply, so the change is visible at once while the disk write happens
        // asynchronously.
        prefs.edit().putBoolean("CAR_MODE_DISCLAIMER", false).apply()
    }

    fun setOnBoardingPreference(context: Context, isAccessible: Boolean) {
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Also called from shouldStartWelcomePage with true whenever a version update is detected.
        prefs.edit().putBoolean("CAR_MODE_WELCOME", isAccessible).apply()
    }

    fun setUserDismissedOnBoardingStatus(dismissStatus: Boolean) {
        // Kept in memory only; destroy clears it.
        userDismissedOnBoarding = dismissStatus
    }
}
