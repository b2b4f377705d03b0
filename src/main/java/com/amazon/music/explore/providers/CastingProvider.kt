package com.amazon.music.explore.providers

/**
 * Casting state for explore content, which can't be cast.
 */
interface CastingProvider {
    fun isCasting(): Boolean

    /**
     * Tells the customer that this content can't be played while casting.
     */
    fun showCastingContentUnavailable()
}
