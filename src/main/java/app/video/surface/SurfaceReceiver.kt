package app.video.surface

import a.b.a.a.o.video.SurfaceConsumer
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings

/** Told when a display's surface is available or destroyed and when its display settings change. */
interface SurfaceReceiver : SurfaceConsumer {
    fun onDisplaySettingsChanged(syeDisplaySettings: ISyeDisplaySettings)

    fun onSurfaceDestroyed()
}
