package app.video.surface

/** A size in pixels that its users update in place (under its own lock). */
class VideoSize(override var width: Int = 0, override var height: Int = 0) : Resolution {

    /** Sets both sides under this object's lock. */
    fun update(width: Int, height: Int) {
        synchronized(this) {
            this.width = width
            this.height = height
        }
    }

    override fun toString(): String = "${width}x$height"
}
