// Stand-in for the Sye client SDK's video stream description (its native streaming library),
// which the registry doesn't serve.
package com.valvovik.sye.syeClient.video

class SyeVideoStreamInfo(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val bitrate: Int,
    @JvmField val codec: String?
) : ISyeVideoStreamInfo
