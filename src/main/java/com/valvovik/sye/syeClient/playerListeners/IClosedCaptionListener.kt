package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.generated.enums.cEA608.ChannelIndex

/** Told which CEA-608 caption channels the stream offers. */
interface IClosedCaptionListener {
    fun onAvailableClosedCaptionChannels(channels: List<ChannelIndex>)
}
