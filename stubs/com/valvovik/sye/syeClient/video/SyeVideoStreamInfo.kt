// Stand-in for the Sye client SDK's video stream description (its native streaming library),
// which the registry doesn't serve.
package com.valvovik.sye.syeClient.video

import org.json.JSONObject

class SyeVideoStreamInfo(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val bitrate: Int,
    @JvmField val codec: String?
) : ISyeVideoStreamInfo {
    companion object {
        /** Reads the stream description the native player sends as JSON. */
        @JvmStatic
        fun a(json: String): SyeVideoStreamInfo {
            val obj = JSONObject(json)
            return SyeVideoStreamInfo(
                obj.getInt("width"),
                obj.getInt("height"),
                obj.optInt("bitrate"),
                if (obj.has("codec")) obj.getString("codec") else null
            )
        }
    }
}
