package app.closedcaptions.sync

/** Draws caption packets (on the main thread). */
interface CaptionRenderer {
    fun render(source: CaptionSource)

    fun clearText()
}
