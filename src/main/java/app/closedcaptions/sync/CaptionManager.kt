package app.closedcaptions.sync

import app.closedcaptions.sync.dtvcc.DtvccPacket

/** Queues caption packets and hands each to its renderers when its time comes. */
interface CaptionManager {
    fun addRenderer(renderer: CaptionRenderer)

    fun removeRenderer(renderer: CaptionRenderer)

    fun enqueue(packet: DtvccPacket)

    fun start()

    fun stop()
}
