package com.amazon.music.featuregating.configuration.dataclasses

import java.util.Locale

import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding; is_enabled is matched to its JSON key exactly.
 */
@Serializable
data class GatedLocalesInfo(val locales: List<String>,
                            val is_enabled: Boolean) {

    /**
     * A listed locale follows is_enabled; a locale that is not listed is supported.
     */
    fun isSupported(locale: Locale): Boolean = if (locales.contains(locale.toString())) is_enabled else true
}
