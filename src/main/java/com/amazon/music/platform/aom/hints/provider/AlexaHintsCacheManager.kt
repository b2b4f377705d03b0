package com.amazon.music.platform.aom.hints.provider

import com.amazon.music.platform.aom.hints.AlexaHints
import com.amazon.music.platform.aom.hints.dae.DAE

/**
 * Keeps the hints fetched for each DAE until they expire.
 */
interface AlexaHintsCacheManager {
    /** The cached hints of the DAE, or null when none are cached or they have expired. */
    fun getHints(dae: DAE): AlexaHints?

    fun updateHints(dae: DAE, alexaHints: AlexaHints)

    fun removeAllHints()
}
