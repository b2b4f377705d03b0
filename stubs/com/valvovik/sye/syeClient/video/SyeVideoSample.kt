// Stand-in for the Sye client SDK's video sample (its native streaming library), which the
// registry doesn't serve: one encoded video frame as the native player hands it out.
package com.valvovik.sye.syeClient.video

import a.b.a.a.o.codec.VideoCodecConfig

class SyeVideoSample(
    @JvmField val data: ByteArray,
    /** When the frame is due, on the SDK's sync clock (SyeAPI.getSyncTimeMicros). */
    @JvmField val localTimeMicros: Long,
    @JvmField val androidMimeType: String?,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val frameRate: Float = 0f,
    /** A sync frame: decoding may start here. */
    @JvmField val isKeyFrame: Boolean = false,
    /** The first frame of a new track (a format change may follow). */
    @JvmField val isDiscontinuity: Boolean = false,
    @JvmField val displayImmediately: Boolean = false,
    @JvmField val decodeOnly: Boolean = false
) {
    /** The codec configuration of this frame, with room for frames up to the given size. */
    fun createMediaFormatWithExpectedMaxResolution(maxWidth: Int, maxHeight: Int): VideoCodecConfig =
        VideoCodecConfig(
            androidMimeType ?: "video/avc", width, height, frameRate,
            maxOf(width, maxWidth), maxOf(height, maxHeight), null
        )

    override fun toString(): String = "SyeVideoSample(${width}x$height $androidMimeType @$localTimeMicros)"
}
