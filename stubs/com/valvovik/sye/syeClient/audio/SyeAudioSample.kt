// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// one encoded audio access unit handed up from native code.
package com.valvovik.sye.syeClient.audio

class SyeAudioSample(
    @JvmField val data: ByteArray,
    @JvmField val localTimeMicros: Long,
    @JvmField val codec: SyeAudioCodec,
    @JvmField val sampleRate: Int,
    @JvmField val channels: Int
) {
    override fun toString(): String =
        "SyeAudioSample(codec=$codec, sampleRate=$sampleRate, channels=$channels, size=${data.size}, time=$localTimeMicros)"
}
