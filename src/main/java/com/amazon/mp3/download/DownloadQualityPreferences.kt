/*
 * Describes each download quality choice with the string stored as the preference, a metrics event
 * name, Android string resources for its label and description, and the playback library's
 * QualitySetting. fromEntryValue turns a stored string back into a choice.
 */
package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.QualitySetting
import com.amazon.mp3.automotiveOS.R

enum class DownloadQualityPreferences(val entryValue: String, val metricEvent: String) {
    AUTO("KATANA", "selectDownloadQualityAuto"),
    HD("HD", "selectDownloadQualityHD"),
    HIGH("HIGH", "selectDownloadQualityStandard"),
    LOW("LOW", "selectDownloadQualityDataSaver");

    /**
     * Label resource for the settings list; every constant has its own entry, so the when needs no
     * else.
     */
    val entryResourceId: Int
        get() = when (this) {
            AUTO -> R.string.dmusic_download_preferences_auto
            HIGH -> R.string.dmusic_download_preferences_high
            LOW -> R.string.dmusic_download_preferences_low
            HD -> R.string.dmusic_download_preferences_HD
        }

    val entryResourceDescription: Int
        get() = when (this) {
            AUTO -> R.string.dmusic_setting_download_katana_description
            HIGH -> R.string.dmusic_download_preferences_high_description
            LOW -> R.string.dmusic_download_preferences_low_description
            HD -> R.string.dmusic_download_preferences_hd_description
            else -> -1
        }

    /**
     * Enum and setting names differ, e.g. HIGH becomes STANDARD and AUTO becomes BESTAVAILABLE, so
     * callers must convert through here rather than match names.
     */
    fun convertToQualitySetting(): QualitySetting =
        when(this) {
            DownloadQualityPreferences.HIGH -> QualitySetting.STANDARD
            DownloadQualityPreferences.AUTO -> QualitySetting.BESTAVAILABLE
            DownloadQualityPreferences.LOW -> QualitySetting.SAVER
            DownloadQualityPreferences.HD -> QualitySetting.HD
        }

    companion object {
        /**
         * Matching on entryValue is exact and case-sensitive, so "KATANA" gives AUTO, while null,
         * "katana" or any unknown string falls back to HIGH.
         */
        @JvmStatic
        fun fromEntryValue(entryValue: String?): DownloadQualityPreferences =
            values().firstOrNull { it.entryValue == entryValue } ?: HIGH
    }
}
