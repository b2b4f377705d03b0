package app.video.surface

import android.view.View
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings

/**
 * A view that shows a player's video: it hands its surface to a [SurfaceReceiver] and sizes the
 * picture to the stream and its display settings.
 */
interface DisplaySurface {

    val containingView: View

    /** The view's size. */
    val resolution: Resolution

    var displaySettings: ISyeDisplaySettings

    fun onVideoStreamSizeChanged(width: Int, height: Int)

    /** A null receiver detaches the current one. */
    fun setSurfaceReceiver(receiver: app.video.surface.SurfaceReceiver?)

    fun teardown()

    /** The receiver as its users name it, DisplaySurface.SurfaceReceiver. */
    interface SurfaceReceiver : app.video.surface.SurfaceReceiver
}
