// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// a SurfaceView that carries its own display settings.
package com.valvovik.sye.syeClient.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

open class SyeVideoSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs) {
    var displaySettings: ISyeDisplaySettings? = null
        private set

    fun setDisplaySettings(settings: ISyeDisplaySettings) {
        displaySettings = settings
    }
}
