package com.amazon.mp3.previews

import android.view.animation.Animation

import com.amazon.mp3.animation.AnimationAdapter

/**
 * Track advance listener. Moves to the next track once the shrink animation ends
 * and scales the foreground image back up.
 */
class TrackAdvanceAnimationListener(private val previewCardView: PreviewCardView) : AnimationAdapter() {
    override fun onAnimationEnd(animation: Animation) {
        // The track changes while the image is shrunk, then the image grows back.
        previewCardView.nextTrack(previewCardView.cardIndex)
        previewCardView.foregroundImageContainer.startAnimation(previewCardView.animationScaleToSelfBigger)
        // Detached so later runs of the shrink animation do not advance the track again.
        previewCardView.animationScaleToSelfSmaller.setAnimationListener(null)
    }
}
