// Stand-in for the Sye client SDK (its native streaming library), which the registry doesn't
// serve: how a player is set up.
package com.valvovik.sye.syeClient

class SyePlayerConfig(
    val continuePlaybackInBackground: Boolean = false,
    val dynamicAudioLatencyCompensation: Boolean = true,
    val smoothFrameRendering: Boolean = true,
    val renderLatencyCompensation: Boolean = true,
    /** The re-render factor the native player takes (the player reads it by reflection). */
    private val b: Long = 0L
)
