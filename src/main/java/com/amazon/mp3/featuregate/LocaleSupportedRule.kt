/*
 * Checks the device locale string against gated locale info, and a null info or a null locale list
 * yields false.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.AmazonApplication
import com.amazon.music.featuregating.configuration.dataclasses.GatedLocalesInfo

/**
 * [LocaleSupported] configuration
 */
internal object LocaleSupportedRule : (GatedLocalesInfo?) -> Boolean {
    override fun invoke(info: GatedLocalesInfo?): Boolean {
        val deviceLocale = AmazonApplication.getDeviceLocale().toString()
        val locales = info?.locales

        if (info == null || locales == null) {
            return false
        }

        // If locales holds the device locale string and is_enabled is false, the result is false,
        // while any device locale not in the list gets true.
        return if (locales.contains(deviceLocale)) {
            info.is_enabled
        } else {
            true
        }
    }
}
