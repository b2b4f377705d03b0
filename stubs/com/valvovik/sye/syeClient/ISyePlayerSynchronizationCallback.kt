// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// receives the player's offset against the sync clock.
package com.valvovik.sye.syeClient

interface ISyePlayerSynchronizationCallback {
    fun onOffset(offset: Long)
}
