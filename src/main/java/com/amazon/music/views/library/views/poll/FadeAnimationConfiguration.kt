/*
 * Holds what animateFade reads to choose a fade's duration, start delay and target alpha.
 */
package com.amazon.music.views.library.views.poll

data class FadeAnimationConfiguration(
    val pollViewAnimationType: PollViewAnimationType,
    val animationType: FadeAnimationType,
    val shouldAnimateQuickly: Boolean = false,
    val startOffsetMultiplier: Float = 1.0f
)
