package com.amazon.music.platform.aom.hints

import com.amazon.music.platform.aom.Logger
import com.amazon.music.platform.aom.Outcome
import com.amazon.music.platform.aom.hints.dae.DAE
import com.amazon.music.platform.aom.hints.provider.AlexaHintsCacheManager
import com.amazon.music.platform.aom.hints.provider.RemoteAlexaHintsProvider

/**
 * Repository class for Alexa Hints that handles caching
 */
class AlexaHintsRepository(
    private val alexaHintsCacheManager: AlexaHintsCacheManager,
    private val alexaHintsProvider: RemoteAlexaHintsProvider
) {

    companion object {
        private val TAG = AlexaHintsRepository::class.simpleName!!
    }

    private fun cacheAlexaHints(dae: DAE, alexaHints: AlexaHints) {
        alexaHintsCacheManager.updateHints(dae, alexaHints)
    }

    /**
     * This method takes in a DAE and returns templated hints for it.
     * Cached hints are returned if present, otherwise hints are fetched remotely and cached;
     * returns null if fetching fails.
     * */
    internal suspend fun getTemplatedHints(dae: DAE): AlexaHints? {
        // Any non-null cached entry is returned without a remote call for this DAE.
        val cachedHints = alexaHintsCacheManager.getHints(dae)
        if (cachedHints != null) {
            return cachedHints
        }

        return when (val response = alexaHintsProvider.getAlexaHints(dae)) {
            is Outcome.Success -> {
                val hints = response.value
                // Only successful responses are cached, so a failed fetch is retried on the next
                // call.
                cacheAlexaHints(dae, hints)
                hints
            }
            else -> {
                // Every non-Success outcome maps to null, which callers treat as no hints.
                Logger.error(TAG, "Received null hints from AlexaHintService for dae: $dae")
                null
            }
        }
    }

    /**
     * This clears entries for all DAEs, so later calls fetch remotely again.
     */
    fun resetAlexaHintsCache() {
        alexaHintsCacheManager.removeAllHints()
    }
}
