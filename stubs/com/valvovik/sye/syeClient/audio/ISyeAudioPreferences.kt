// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the preferred audio language, codec and channel count.
package com.valvovik.sye.syeClient.audio

interface ISyeAudioPreferences {
    val language: String
    val codec: SyeAudioCodec
    val channels: Int
}
