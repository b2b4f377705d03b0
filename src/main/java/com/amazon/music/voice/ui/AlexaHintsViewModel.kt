package com.amazon.music.voice.ui

/**
 * Supplies the example requests ("hints") the Alexa UI shows.
 */
interface AlexaHintsViewModel {
    /**
     * Loads the hints and hands them to [onHintsFetched].
     */
    fun fetchHints(onHintsFetched: (List<String>) -> Unit)

    fun cancelHintsFetch()

    /**
     * Drops the cached hints, e.g. after the locale changed.
     */
    fun clearHints()
}
