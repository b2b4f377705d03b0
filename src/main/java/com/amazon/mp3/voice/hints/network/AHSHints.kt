package com.amazon.mp3.voice.hints.network

/**
 * The hint service's answer: the hint phrases as it sends them (e.g. "Alexa, play my music").
 */
class AHSHints(private val rawHints: List<String>) {
    fun getRawHints(): List<String> = rawHints
}
