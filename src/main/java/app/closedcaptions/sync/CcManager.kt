/*
 * Releases DTVCC caption packets to registered renderers once the sync clock reaches each packet's
 * timestamp. enqueue accepts packets only between start and stop. A single background thread
 * checks the queue head every 5 ms and posts each due packet to the main looper, where every
 * renderer draws it. stop clears the queue, joins that thread, then posts clearText to all
 * renderers.
 */
package app.closedcaptions.sync

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.View
import app.closedcaptions.sync.dtvcc.DtvccPacket
import app.player.util.SyncQueue
import com.valvovik.sye.syeClient.SyeAPI
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class CcManager : CaptionManager {
    private val pendingQueue = SyncQueue<CaptionSource>()
    /**
     * Loops over this list run inside synchronized(renderers), because
     * Collections.synchronizedList locks single calls but not a whole iteration racing with
     * addRenderer or removeRenderer.
     */
    private val renderers: MutableList<CaptionRenderer> = Collections.synchronizedList(mutableListOf())
    private val running = AtomicBoolean(false)
    private var visible = true

    override fun addRenderer(renderer: CaptionRenderer) {
        renderers.add(renderer)
        // Only renderers that are Views get the current visibility applied; other implementations
        // just receive packets.
        if (renderer is View) applyVisibility(renderer, visible)
    }

    override fun removeRenderer(renderer: CaptionRenderer) {
        renderers.remove(renderer)
    }

    @Synchronized
    override fun enqueue(packet: DtvccPacket) {
        // Packets that arrive before start or after stop are dropped, so each run begins with an
        // empty queue.
        if (running.get()) {
            synchronized(pendingQueue) {
                pendingQueue.queue.offer(packet)
            }
        }
    }

    @Synchronized
    override fun start() {
        // compareAndSet turns a second start into a no-op while a loop thread exists.
        if (running.compareAndSet(false, true)) {
            thread = Thread(renderLoop, "CC Manager").apply { start() }
        }
    }

    @Synchronized
    override fun stop() {
        if (running.compareAndSet(true, false)) {
            try {
                synchronized(pendingQueue) {
                    pendingQueue.queue.clear()
                }
                // join returns once the loop sees running as false, at most after its current 5 ms
                // sleep. clearText is posted after the join, so any render the loop already posted
                // to the main looper runs first and the renderers end up blank.
                thread?.join()
                Handler(Looper.getMainLooper()).post {
                    synchronized(renderers) {
                        for (renderer in renderers) {
                            renderer.clearText()
                        }
                    }
                }
            } catch (e: InterruptedException) {
                throw RuntimeException("Thread was interrupted while waiting for handlerThread to join.",
                    e
                )
            }

            thread = null
        }
    }

    private var thread: Thread? = null

    private val renderLoop = object : Runnable {
        private val handler = Handler(Looper.getMainLooper())

        override fun run() {
            while (running.get()) {
                // only look at the head of the queue when something is pending
                if (synchronized(pendingQueue) { !pendingQueue.queue.isEmpty() }) {
                    val now = SyeAPI.getSyncTimeMicros()
                    // Each queue access takes the lock on its own, so stop may clear the queue in
                    // between; peekFirst then yields null, which counts as nothing due. Packets
                    // leave strictly in queue order: with the head stamped 1500 and now at 1200,
                    // nothing is taken on this pass, even if a later packet is already due.
                    val nextCcPacket = synchronized(pendingQueue) { pendingQueue.queue.peekFirst() }
                    // take the packet only once its display time has been reached
                    val renderPacket = if (nextCcPacket != null && nextCcPacket.timestamp <= now) {
                        synchronized(pendingQueue) { pendingQueue.queue.poll() }
                    } else null


                    // Empty packets are rendered even while captions are hidden
                    if (renderPacket != null && (visible || renderPacket.isEmpty)) {
                        handler.post {
                            synchronized(renderers) {
                                for (renderer in renderers) {
                                    renderer.render(renderPacket)
                                }
                            }
                        }
                    }
                }
                if (running.get()) {
                    try {
                        // The sleep bounds CPU use and how late a due packet is shown; an
                        // interrupt only cuts it short, and the loop re-checks running.
                        Thread.sleep(5)
                    } catch (e : InterruptedException) {
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var tag : String? = null

        private fun applyVisibility(renderer: View, visible: Boolean) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                renderer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            } else {
                renderer.handler?.post(VisibilityUpdate(renderer, visible))
            }
        }

        // Measures 32 'm' glyphs in the given typeface and returns the scaled width as text
        fun measureSampleWidth(paint: TextPaint, typeface: Typeface): String {
            paint.typeface = typeface
            // If measureText returns 256, the result is 256 / 1.3333333 = 192, then / 32 = 6, then
            // / 64 = 0.09375, returned as "0.09375"; the paint keeps the new typeface afterwards.
            return (paint.measureText("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm") / 1.3333333333333333.toFloat() / 32f / 64f).toString()
        }
    }
}
