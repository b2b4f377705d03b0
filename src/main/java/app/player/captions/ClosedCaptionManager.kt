package app.player.captions

import android.os.Looper
import android.view.View
import app.closedcaptions.sync.CaptionManager
import app.closedcaptions.sync.CaptionRenderer
import app.closedcaptions.sync.CcManager
import app.closedcaptions.sync.VisibilityUpdate
import app.closedcaptions.sync.dtvcc.DtvccPacket
import com.valvovik.sye.syeClient.view.SyeClosedCaptionView
import java.util.Collections

/**
 * A player's closed captions: the attached caption views and the manager that hands them packets
 * on the sync clock.
 */
class ClosedCaptionManager(private val manager: CaptionManager = CcManager()) {

    /** Whether captions are shown; views take it when attached or when it changes. */
    @Volatile
    var enabled = false

    /** Lock the list while iterating it. */
    val renderers: MutableList<CaptionRenderer> = Collections.synchronizedList(mutableListOf())

    private val views: MutableList<SyeClosedCaptionView> = Collections.synchronizedList(mutableListOf())

    fun attachView(view: SyeClosedCaptionView) {
        views.add(view)
        if (view is CaptionRenderer) {
            renderers.add(view)
            manager.addRenderer(view)
        }
        applyVisibility(view, enabled)
    }

    fun detachView(view: SyeClosedCaptionView) {
        views.remove(view)
        if (view is CaptionRenderer) {
            renderers.remove(view)
            manager.removeRenderer(view)
        }
    }

    /** Starts handing packets to the renderers (once captions are offered). */
    fun initialize() = manager.start()

    fun handleCea708(packet: DtvccPacket) = manager.enqueue(packet)

    fun stop() = manager.stop()

    companion object {
        /** Shows or hides a caption view, on the main thread. */
        @JvmStatic
        fun applyVisibility(view: View, visible: Boolean) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            } else {
                view.handler?.post(VisibilityUpdate(view, visible))
            }
        }
    }
}
