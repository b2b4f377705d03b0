package com.valvovik.sye.syeClient.video

/**
 * One video codec the device decodes, as the values of CodecType, CodecProfile and CodecLevel
 * (0: undefined). The level is set from the codec settings once the entry is chosen.
 */
class SyeVideoCodecSupport(val codec: Int, val profile: Int, var level: Int) {

    override fun toString(): String = "SyeVideoCodecSupport(codec=$codec, profile=$profile, level=$level)"
}
