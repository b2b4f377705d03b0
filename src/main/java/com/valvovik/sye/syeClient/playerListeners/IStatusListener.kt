package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.generated.enums.SyePlayerError
import com.valvovik.sye.syeClient.status.SyeFrontendInfo

/** Told how the player's frontend and stream are doing. */
interface IStatusListener {
    fun onFrontendError(code: SyePlayerError, info: SyeFrontendInfo, message: String)

    fun onFrontendSuccess(info: SyeFrontendInfo)

    fun onStreamingError(code: SyePlayerError, message: String)
}
