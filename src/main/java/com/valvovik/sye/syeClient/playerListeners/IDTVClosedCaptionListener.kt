package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.generated.enums.cEA708.ServiceIndex

/** Told which CEA-708 (DTV) caption services the stream offers. */
interface IDTVClosedCaptionListener {
    fun onAvailableDTVClosedCaptionServices(services: List<ServiceIndex>)
}
