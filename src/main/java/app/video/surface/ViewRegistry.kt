package app.video.surface

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/** The display surface made for each attached view, so that attaching a view again reuses it. */
object ViewRegistry {
    @JvmField
    val cachedViews: MutableMap<View, DisplaySurface> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun lookup(view: View): DisplaySurface? = cachedViews[view]
}
