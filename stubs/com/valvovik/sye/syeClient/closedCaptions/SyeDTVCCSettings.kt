// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the DTVCC (CEA-708) caption settings the player holds.
package com.valvovik.sye.syeClient.closedCaptions

data class SyeDTVCCSettings(
    val fontScale: Float = 1f,
    val fontTag: String? = null
)
