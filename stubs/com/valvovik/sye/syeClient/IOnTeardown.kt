// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// told before a player is torn down (a teardown listener of the player).
package com.valvovik.sye.syeClient

import com.valvovik.sye.syeClient.playerListeners.ITeardownListener

interface IOnTeardown : ITeardownListener {
    fun onBeforeTeardown()

    override fun onTeardown() = onBeforeTeardown()
}
