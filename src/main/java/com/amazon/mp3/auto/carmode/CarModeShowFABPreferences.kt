/*
 * Lists the car-mode floating action button display choices, each pairing a stored string with a
 * display string resource; a lookup by stored string turns saved values back into constants.
 */
package com.amazon.mp3.auto.carmode

import androidx.annotation.StringRes
import com.amazon.mp3.automotiveOS.R

enum class CarModeShowFABPreferences(val entryValue: String) {
    ALWAYS("ALWAYS"),
    IN_CAR("IN_CAR"),
    NEVER("NEVER");

    val entryResourceId
        @StringRes
        get() = when (this) {
            ALWAYS -> R.string.dmusic_settings_car_mode_ingress_fab_always
            IN_CAR -> R.string.dmusic_settings_car_mode_ingress_fab_in_car
            NEVER -> R.string.dmusic_settings_car_mode_ingress_fab_never
        }

    @StringRes
    fun getEntryResourceDescription(): Int {
        return -1
    }

    companion object {
        @JvmStatic
        fun fromEntryValue(entryValue: String?): CarModeShowFABPreferences {
            // Null or unmatched values fall back to ALWAYS instead of throwing.
            return values().firstOrNull { it.entryValue == entryValue } ?: ALWAYS
        }
    }
}
