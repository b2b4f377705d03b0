package app.video.surface

import android.view.View
import a.b.a.a.o.video.SurfaceConsumer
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
    fun setSurfaceReceiver(receiver: SurfaceReceiver?)

    fun teardown()

    /** Told when the surface is available or destroyed and when the display settings change. */
    interface SurfaceReceiver : SurfaceConsumer {
        fun onDisplaySettingsChanged(syeDisplaySettings: ISyeDisplaySettings)

        fun onSurfaceDestroyed()
    }
}
