package app.video.surface

/** A size in pixels that its users update in place (under its own lock). */
class VideoSize(override var width: Int = 0, override var height: Int = 0) : Resolution {

    override fun toString(): String = "${width}x$height"
}
