package app.video.surface

/** A size in pixels. */
interface Resolution {
    val width: Int
    val height: Int
}
