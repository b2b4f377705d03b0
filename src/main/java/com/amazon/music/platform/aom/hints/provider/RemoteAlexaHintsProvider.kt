package com.amazon.music.platform.aom.hints.provider

import com.amazon.music.platform.aom.Outcome
import com.amazon.music.platform.aom.hints.AlexaHints
import com.amazon.music.platform.aom.hints.dae.DAE

/**
 * Fetches the hints for a DAE from the hints service.
 */
interface RemoteAlexaHintsProvider {
    suspend fun getAlexaHints(dae: DAE): Outcome<AlexaHints>
}
