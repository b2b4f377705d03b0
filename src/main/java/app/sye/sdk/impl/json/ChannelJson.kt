package app.sye.sdk.impl.json

import org.json.JSONObject

/** One channel of a channel list, as the JSON object the streaming system sends for it. */
class ChannelJson(json: String) {
    private val obj = JSONObject(json)

    val channelId: String = obj.optString("channelId")

    /** The channel's name; its id when it has none. */
    val name: String = obj.optString("name", channelId)
}
