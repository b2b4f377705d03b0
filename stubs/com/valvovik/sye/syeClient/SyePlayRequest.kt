// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// what to play: a channel (with its tokens and entries), and whether the view is cleared until the first frame.
package com.valvovik.sye.syeClient

class SyePlayRequest @JvmOverloads constructor(
    val channelId: String,
    val isShouldClearDisplay: Boolean = false
) {
    var assetAuthToken: String? = null
    var webAuthToken: String? = null
    var entryId: String? = null
    var excludedEntries: List<String> = emptyList()

    /** The entries to try for the channel, in order. */
    var channel: Array<String> = arrayOf(channelId)
}
