package com.amazon.mp3.auto.carmode

import android.content.Context
import android.content.SharedPreferences

import com.amazon.mp3.featuregate.Feature
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider

import java.util.concurrent.TimeUnit

/**
 * Configuration parameters for CarMode feature
 */
object CarModeConfigs {

    // Default number of presets in CarMode
    private const val DEFAULT_CAR_MODE_PRESETS_LIMIT: Int = 15
    // Default number of Add to presets in CarMode
    private const val DEFAULT_CAR_MODE_ADD_TO_PRESETS_LIMIT: Int = 12

    // Default timeout for loading Detail page in CarMode
    private const val DEFAULT_DETAIL_PAGE_TIMEOUT_MS = 15_000L

    // Default timeout for loading pages in CarMode
    private const val DEFAULT_CAR_MODE_PAGE_TIMEOUT_MS = 20_000L
    // Default timeout for pre fetching pages in CarMode
    private const val DEFAULT_CAR_MODE_PRE_FETCH_TIMEOUT_MS = 3_000L

    // Default number of remind me later clicks allowed in OnBoarding page
    private const val CAR_MODE_DEFAULT_ONBOARDING_REMINDER_LIMIT = 3

    // Time window within which a car mode launch counts as recent
    private val carModeRecentLaunchCutOff = TimeUnit.DAYS.toMillis(15)

    /**
     * Returns the number of presets allowed in CarMode.
     *
     * @return an integer value representing the number of presets allowed in CarMode.
     */
    fun getPresetsLimit() : Int {
        // The provider is looked up by class name and must also be a Configuration; if it is
        // absent or another type, the default is returned.
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val carModePresetsLimit = (configProvider as? Configuration)?.int(
            "car_mode_v2_presets_limit")
        // A missing, zero or negative setting falls back to the default of 15.
        return if (carModePresetsLimit != null && carModePresetsLimit > 0) {
            carModePresetsLimit
        } else {
            DEFAULT_CAR_MODE_PRESETS_LIMIT
        }
    }

    /**
     * Returns the number of add to presets allowed in CarMode.
     *
     * @return an integer value representing the number of add to presets allowed in CarMode.
     */
    fun getCarModeAddToPresetsLimit() : Int {
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val carModePresetsLimit = (configProvider as? Configuration)?.int(
            "car_mode_v2_add_to_presets_limit")
        // A missing, zero or negative setting falls back to the default of 12.
        return if (carModePresetsLimit != null && carModePresetsLimit > 0) {
            carModePresetsLimit
        } else {
            DEFAULT_CAR_MODE_ADD_TO_PRESETS_LIMIT
        }
    }

    /**
     * Returns the Timeout for loading detail pages in CarMode.
     *
     * @return the timeout value in milliseconds.
     */
    fun getCarModeDetailPageTimeout(): Long {
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val pageLoadTimeOut = (configProvider as? Configuration)?.int(
            "car_mode_detail_page_request_timeout_ms")
        // The setting is an Int of milliseconds widened to Long; a missing or non-positive value
        // gives 15 000 ms.
        return if (pageLoadTimeOut != null && pageLoadTimeOut > 0) {
            pageLoadTimeOut.toLong()
        } else {
            DEFAULT_DETAIL_PAGE_TIMEOUT_MS
        }
    }

    /**
     * Returns the Timeout for fetching pages and media Items in CarMode.
     *
     * @return the timeout value in milliseconds.
     */
    fun getCarModePageTimeout(): Long {
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val pageLoadTimeOut = (configProvider as? Configuration)?.int(
            "car_mode_page_request_timeout_ms")
        // A missing or non-positive value gives 20 000 ms.
        return if (pageLoadTimeOut != null && pageLoadTimeOut > 0) {
            pageLoadTimeOut.toLong()
        } else {
            DEFAULT_CAR_MODE_PAGE_TIMEOUT_MS
        }
    }

    /**
     * Returns the Timeout for pre fetching in CarMode.
     *
     * @return the timeout value in milliseconds.
     */
    fun getCarModePreFetchTimeout(): Long {
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val pageLoadTimeOut = (configProvider as? Configuration)?.int(
            "car_mode_pre_fetch_timeout_ms")
        // A missing or non-positive value gives 3 000 ms.
        return if (pageLoadTimeOut != null && pageLoadTimeOut > 0) {
            pageLoadTimeOut.toLong()
        } else {
            DEFAULT_CAR_MODE_PRE_FETCH_TIMEOUT_MS
        }
    }

    /**
     * Returns true, if user hasn't exceeded limit of remind me later in OnBoarding page.
     *
     * @param context the context in which to access the shared preferences.
     * @return true or false representing if the user can click on remind me later in OnBoarding page.
     */
    fun isUnderRemindMeLaterLimit(context: Context) : Boolean {
        val configProvider = Providers.providerInstances.get(
            getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        // Unlike the other getters, only a missing value falls back to 3; a zero or negative
        // setting is kept as it is.
        val remindMeLaterCountLimit = (configProvider as? Configuration)?.int(
            "car_mode_onboarding_reminder_limit"
        ) ?: CAR_MODE_DEFAULT_ONBOARDING_REMINDER_LIMIT

        val preferences: SharedPreferences =
            context.getSharedPreferences("PresetsPrefs", Context.MODE_PRIVATE)
        // Same file and key as incrementRemindMeLaterClicks and resetRemindMeLaterClickCounter; a
        // missing key counts as zero clicks.
        val remindMeLaterClicksCount = preferences.getInt("car_mode_onboarding_remind_me_later_clicks_key", 0)
        // A negative limit removes the cap, and a limit of 0 always gives false. With limit 3,
        // counts 0, 1 and 2 give true and count 3 gives false.
        return remindMeLaterCountLimit < 0 || remindMeLaterClicksCount < remindMeLaterCountLimit
    }

    /**
     * Returns true if car mode disclaimer message needs to be shown on all possible entry points in car mode page.
     */
    fun alwaysShowDisclaimer(): Boolean {
        return Feature.car_mode_always_show_disclaimer.isEnabled()
    }

    /**
     * Returns true if car mode additional disclaimer message needs to be shown on on boarding page.
     */
    fun showAdditionalDisclaimer(): Boolean {
        return Feature.car_mode_additional_disclaimer.isEnabled()
    }

    /**
     * Returns true if car mode autoLaunch is enabled, otherwise false.
     */
    @JvmStatic
    fun isCarModeAutoLaunchAllowed(): Boolean {
        // @JvmStatic lets Java call this as a static method without INSTANCE.
        return Feature.car_mode_auto_launch.isEnabled()
    }

    /**
     * Increments the count of remind me later button clicked by user in On boarding page.
     *
     * @param context the context in which to access the shared preferences.
     */
    fun incrementRemindMeLaterClicks(context: Context) {
        val preferences: SharedPreferences =
            context.getSharedPreferences("PresetsPrefs", Context.MODE_PRIVATE)
        val remindMeLaterClicksCount = preferences.getInt("car_mode_onboarding_remind_me_later_clicks_key", 0)
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // immediate limit check already sees the new count.
        preferences.edit()
            .putInt("car_mode_onboarding_remind_me_later_clicks_key", remindMeLaterClicksCount + 1)
            .apply()
    }

    /**
     * Resets the counter for remind me later items clicked by user in OnBoarding page.
     *
     * @param context the context in which to access the shared preferences.
     */
    fun resetRemindMeLaterClickCounter(context: Context) {
        val preferences: SharedPreferences =
            context.getSharedPreferences("PresetsPrefs", Context.MODE_PRIVATE)
        // A count of zero makes isUnderRemindMeLaterLimit true again for any positive limit.
        preferences.edit()
            .putInt("car_mode_onboarding_remind_me_later_clicks_key", 0)
            .apply()
    }

    /**
     * Record current time as last Car Mode launched time
     *
     * @param context the context in which to access the shared preferences.
     */
    fun recordCarModeLaunchTime(context: Context){
        val preferences: SharedPreferences =
            context.getSharedPreferences("PresetsPrefs", Context.MODE_PRIVATE)
        preferences.edit()
            .putLong("car_mode_last_launched_key", getCurrentTime())
            .apply()
    }

    /**
     * The one wall-clock source for both recording and checking launches, so changing the device
     * clock shifts the 15-day window.
     */
    private fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns true, if car mode has been launched within last [carModeRecentLaunchCutOff] time
     *
     * @param context the context in which to access the shared preferences.
     */
    @JvmStatic
    fun isCarModeLaunchedRecently(context: Context): Boolean{
        val lastLaunchedTime = context.getSharedPreferences("PresetsPrefs", Context.MODE_PRIVATE).getLong(
            "car_mode_last_launched_key", 0L)
        // A missing key reads as 0, so car mode never launched is not recent. With the 15-day
        // cut-off, a launch 10 days ago gives true and one 16 days ago gives false.
        return lastLaunchedTime > getCurrentTime() - carModeRecentLaunchCutOff
    }
}
