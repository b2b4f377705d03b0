/*
 * Receives the player's previous and current state when its state changes.
 */
package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.generated.enums.SyePlayerState

interface IStateChangeListener {
    fun onStateChange(previousState: SyePlayerState, currentState: SyePlayerState)
}
