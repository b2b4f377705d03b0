package com.valvovik.sye.syeClient.playerListeners

/** Told when an egress is allocated and contacted, and how long the first frames took. */
interface IEgressInfoListener {
    fun onEgressAllocated(egressID: Int)

    fun onEgressContact(timeToEgressContactMS: Int)

    fun onTimeToFirstFrame(timeToFirstVideoFrameMS: Int, timeToFirstAudioFrameMS: Int)
}
