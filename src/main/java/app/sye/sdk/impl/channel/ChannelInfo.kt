package app.sye.sdk.impl.channel

import app.sye.sdk.impl.json.ChannelJson

/** A channel a player can play, as a channel list names it. */
class ChannelInfo(json: ChannelJson) {
    val channelId: String = json.channelId
    val name: String = json.name

    override fun toString(): String = "ChannelInfo($channelId, $name)"
}
