/*
 * Receives updates of where the player is on the timeline.
 */
package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo

interface ITimelineListener {
    fun onTimelineUpdate(info: ISyeTimelineInfo)
}
