package app.player.model

import org.json.JSONObject

/**
 * Where the player is on the stream's timeline, as the native player's JSON gives it; text that
 * is not a JSON object throws JSONException.
 */
class TimelineInfo(json: String?) {
    val json: JSONObject = JSONObject(json ?: "{}")

    override fun toString() = "TimelineInfo($json)"
}
