package app.closedcaptions.sync

import com.valvovik.sye.syeClient.closedCaptions.CCType

/** A caption packet: shown once the sync clock reaches its timestamp (microseconds). */
interface CaptionSource {
    val timestamp: Long

    /** True when it clears the captions rather than showing text. */
    val isEmpty: Boolean

    val type: CCType
}
