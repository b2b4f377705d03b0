package app.video.surface

/** A texture transform: scale relative to the view's stretch, then translation in pixels. */
data class Transform(val scaleX: Float, val scaleY: Float, val translateX: Float, val translateY: Float)
