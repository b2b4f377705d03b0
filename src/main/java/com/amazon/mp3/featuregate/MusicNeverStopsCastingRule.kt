/*
 * Singleton rule that returns CastingUtil.isCasting(), asked again on each call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.casting.CastingUtil

/**
 * [MusicNeverStopsCasting] configuration
 */
internal object MusicNeverStopsCastingRule : () -> Boolean {
    override fun invoke(): Boolean = CastingUtil.isCasting()
}
