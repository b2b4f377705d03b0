package com.amazon.music.platform.featuregate

/**
 * One condition of a feature gate.
 *
 * @see Feature
 */
interface Rule {
    /** Whether the condition holds right now. */
    fun isSatisfied(): Boolean
}
