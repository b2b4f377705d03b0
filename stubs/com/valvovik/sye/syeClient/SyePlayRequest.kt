// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// what to play: a channel, and whether the view is cleared until the first frame.
package com.valvovik.sye.syeClient

class SyePlayRequest @JvmOverloads constructor(
    val channelId: String,
    val isShouldClearDisplay: Boolean = false
)
