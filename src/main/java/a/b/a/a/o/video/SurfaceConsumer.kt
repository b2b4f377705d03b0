package a.b.a.a.o.video

import android.view.Surface

/** Takes the surface a display hands out to draw video on. */
interface SurfaceConsumer {
    fun onSurfaceAvailable(surface: Surface)
}
