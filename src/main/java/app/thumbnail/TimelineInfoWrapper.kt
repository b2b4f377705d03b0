package app.thumbnail

import app.player.model.TimelineInfo
import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo

/** A timeline update as the listeners of the public API get it. */
class TimelineInfoWrapper(val info: TimelineInfo) : ISyeTimelineInfo {
    override fun toString() = info.toString()
}
