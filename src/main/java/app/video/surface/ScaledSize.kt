package app.video.surface

/** A view size computed from a video size and a gravity, before rounding to pixels. */
data class ScaledSize(val width: Float, val height: Float)
