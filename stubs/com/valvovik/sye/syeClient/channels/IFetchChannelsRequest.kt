// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// a request for the channels of a streaming system.
package com.valvovik.sye.syeClient.channels

import app.sye.sdk.impl.channel.ChannelInfo
import com.valvovik.sye.syeClient.SyeSystem
import com.valvovik.sye.syeClient.generated.enums.SyeFetchChannelsError

interface IFetchChannelsRequest {
    val syeSystem: SyeSystem
    fun onAvailableChannels(channels: List<ChannelInfo>)
    fun onError(error: SyeFetchChannelsError, message: String)
}
