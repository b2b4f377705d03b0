package com.amazon.music.platform.aom.hints

import com.amazon.music.platform.aom.Logger
import com.amazon.music.platform.aom.hints.dae.DAE
import com.amazon.music.platform.aom.hints.dae.DAEConstructorFactory
import com.amazon.music.platform.aom.hints.dae.EventType
import com.amazon.music.platform.aom.hints.guiContext.GUIContext
import com.amazon.music.platform.aom.hints.guiContext.GUIContextMetadataKey
import com.amazon.music.platform.aom.hints.guiContext.GUIContextNowPlayingItemType
import com.amazon.music.platform.aom.hints.provider.GUIContextProvider

/**
 * Class to provide the flow for getting concrete alexa hints
 */
class AlexaContextualHintsProvider(private val alexaHintsRepository: AlexaHintsRepository) {
    companion object {
        val TAG: String = AlexaContextualHintsProvider::class.simpleName!!
    }

    suspend fun getContextualHints(guiContextProvider: GUIContextProvider, limit: Int = 4): List<String> {
        val guiContext: GUIContext? = guiContextProvider.getGUIContext()
        val dae = DAEConstructorFactory.getDAE(guiContext)

        // Car mode and video now-playing return before the repository call, so these cases never
        // trigger a cache lookup or a remote fetch.
        if (!shouldFetchHints(dae, guiContext)) return listOf()

        return alexaHintsRepository.getTemplatedHints(dae)?.let {
            // Shuffling a copy on each call varies which hints fill the limit, while the cached
            // list keeps its order.
            val hints = it.hints.shuffled()
            // The length check runs after the limit is applied, so over-long hints still use up
            // slots and fewer than limit hints can be returned.
            getConcreteHints(hints, guiContext, limit).filter { it.length in 1..60 }
        } ?: listOf()
    }

    /**
     * This method takes in a list of templated hints and replaces the templates with the actual values synchronously
     * based on the Current GUIContext when requested.
     * The supported templates are: {{PLAYLIST_NAME}}, {{ARTIST_NAME}}, {{GENRE_NAME}}
     * If a template does not get replaced properly, or the GUIContext is null, it is filtered out from the result.
     *
     * e.g Play more from {{ARTIST_NAME}}       ->      Play more from AC/DC
     * e.g Try a station based on {{GENRE_NAME}}     ->      Try a station based on Rock
     * e.g {{PLAYLIST_NAME}} on Repeat           ->      HipHop Essentials on Repeat
     *
     * */
    private fun getConcreteHints(templatedHints: List<String>, guiContext: GUIContext?, limit: Int): List<String> {
        val concreteHints = mutableListOf<String>()

        for (hint: String in templatedHints) {
            // With a limit of 0 the loop stops at once and the result is empty.
            if (concreteHints.size == limit)
                break

            var shouldFilterHint = false
            // The lazy match keeps two placeholders in one hint separate, e.g. "{{A}} and {{B}}"
            // gives two matches, not one.
            val placeHolderFound = hint.replace(Regex("\\{\\{.*?\\}\\}")) { result ->
                when (result.value) {
                    getMetadataKeyString(GUIContextMetadataKey.ARTIST_NAME) -> guiContext?.metadata?.get(GUIContextMetadataKey.ARTIST_NAME) ?: ""
                    getMetadataKeyString(GUIContextMetadataKey.PLAYLIST_NAME) -> guiContext?.metadata?.get(GUIContextMetadataKey.PLAYLIST_NAME) ?: ""
                    getMetadataKeyString(GUIContextMetadataKey.GENRE_NAME) -> guiContext?.metadata?.get(GUIContextMetadataKey.GENRE_NAME) ?: ""
                    else -> {
                        Logger.error(TAG, "getConcreteHints : Unknown placeholder ${result.value} found in templated hint $hint")
                        ""
                    }
                }.also { replacedValue ->
                    shouldFilterHint = shouldFilterHint || replacedValue.isEmpty()
                }
            }

            if (!shouldFilterHint) {
                concreteHints.add(placeHolderFound)
            } else {
                Logger.error(TAG, "getConcreteHints : Placeholder replacement not successful for templated hint $hint")
            }
        }

        return concreteHints
    }

    private fun shouldFetchHints(dae: DAE, guiContext: GUIContext?): Boolean {
        if (isDAEEqual(dae, EventType.CAR_MODE)) {
            return false
        } else if (isDAEEqual(dae, EventType.NOW_PLAYING)) {
            // A null context or a missing item type does not equal VIDEO, so hints are still
            // fetched.
            return guiContext?.metadata?.get(GUIContextMetadataKey.INTERNAL_NOW_PLAYING_ITEM_TYPE) != GUIContextNowPlayingItemType.VIDEO.name
        }
        return true
    }

    /**
     * ARTIST_NAME becomes "{{ARTIST_NAME}}", the exact text the regex matches.
     */
    private fun getMetadataKeyString(guiMetadataKey: GUIContextMetadataKey) = "{{${guiMetadataKey.name}}}"

    private fun isDAEEqual(input: DAE, resultEventType: EventType) =
        input.eventType == resultEventType.name
}
