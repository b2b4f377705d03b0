package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.generated.enums.SyePlayerError

/** Told of player errors, and of errors the player retries after countDown milliseconds. */
interface IErrorListener {
    fun onError(code: SyePlayerError, message: String)

    fun onErrorRetry(code: SyePlayerError, message: String, countDown: Int)
}
