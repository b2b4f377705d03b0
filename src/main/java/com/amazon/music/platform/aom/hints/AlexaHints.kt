package com.amazon.music.platform.aom.hints

/**
 * Stores list of templated strings that will be concretised
 * based on [com.amazon.music.platform.aom.hints.guiContext.GUIContext].
 * For clarity - templated hint has placeholders, concrete hint does not.
 ** eg. Try a station based on {{GENRE_NAME}} ->  Try a station based on Rock
 */
data class AlexaHints(val hints: List<String>, val expirationTime: Long)
