// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the audio codec profile of a stream as the public API shows it.
package com.valvovik.sye.syeClient.audio

enum class SyeAudioCodecProfile {
    Undefined,
    AacLc,
    HeAac,
    HeAacV2
}
