/*
 * Singleton rule that returns CastingUtil.isCasting() each time it is invoked, and it holds no
 * state.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.casting.CastingUtil

/**
 * [MusicNeverStopsPrimeCasting] configuration
 */
internal object MusicNeverStopsPrimeCastingRule : () -> Boolean {
    override fun invoke(): Boolean = CastingUtil.isCasting()
}
