package com.amazon.mp3.animation

import android.view.animation.Animation

/**
 * Animation listener whose callbacks do nothing unless overridden, so a caller overrides only
 * the ones it needs.
 */
abstract class AnimationAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
