package com.amazon.mp3.view.stage.overlay

import androidx.constraintlayout.widget.ConstraintSet

/**
 * Where an overlay view is placed in the overlay root: at the top, or by constraints of its own.
 */
sealed class OverlayPosition {

    object Top : OverlayPosition()

    class Custom(val constraintSet: ConstraintSet?) : OverlayPosition()
}
