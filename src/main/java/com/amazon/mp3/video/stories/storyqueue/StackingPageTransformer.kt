package com.amazon.mp3.video.stories.storyqueue

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Pages a story queue like a stack of cards: the page swiped away slides off over the next one,
 * which waits underneath, faded and slightly smaller, and grows to full size as it comes up.
 */
class StackingPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position <= -1f || position >= 1f -> {
                // Off screen on either side.
                page.alpha = 0f
            }
            position <= 0f -> {
                // The current page, sliding off to the start: it stays on top, unscaled.
                page.alpha = 1f
                page.translationX = 0f
                page.translationZ = 1f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                // The next page: held in place under the current one instead of sliding in.
                page.alpha = 1f - position
                page.translationX = -page.width * position
                page.translationZ = 0f
                val scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
