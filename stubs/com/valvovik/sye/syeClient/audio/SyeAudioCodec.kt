// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the audio codecs the player tells apart.
package com.valvovik.sye.syeClient.audio

enum class SyeAudioCodec {
    Undefined,
    AAC,
    EC3
}
