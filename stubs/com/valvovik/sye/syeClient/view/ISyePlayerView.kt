// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// a view that attaches itself to a player.
package com.valvovik.sye.syeClient.view

import com.valvovik.sye.syeClient.ISyePlayer

interface ISyePlayerView {
    fun attachTo(player: ISyePlayer)
    fun detachFrom(player: ISyePlayer)
}
