// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the plain audio preferences value.
package com.valvovik.sye.syeClient.audio

data class SyeAudioPreferences(
    override val language: String,
    override val codec: SyeAudioCodec,
    override val channels: Int
) : ISyeAudioPreferences
