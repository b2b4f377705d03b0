package com.valvovik.sye.syeClient.playerListeners

/** Told once when the player is torn down. */
interface ITeardownListener {
    fun onTeardown()
}
