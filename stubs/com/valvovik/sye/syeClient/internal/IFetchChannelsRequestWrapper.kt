// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// how native code answers a channel list request (the channels as a JSON array).
package com.valvovik.sye.syeClient.internal

interface IFetchChannelsRequestWrapper {
    fun onAvailableChannels(channelsJson: String)
    fun onError(code: Int, message: String)
}
