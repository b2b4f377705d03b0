package app.player.model

import org.json.JSONObject

/** Where the player is on the stream's timeline, read from the native player's JSON. */
class TimelineInfo(json: String?) {
    private val obj = JSONObject(json ?: "{}")

    /** The stream position now played, in milliseconds (UTC). */
    val positionMillis: Long = obj.optLong("position")

    /** The oldest position the stream still holds. */
    val startMillis: Long = obj.optLong("start")

    /** The live edge. */
    val endMillis: Long = obj.optLong("end")

    override fun toString() = "TimelineInfo(start=$startMillis, position=$positionMillis, end=$endMillis)"
}
