// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the audio codec profile reported with a stream; an unknown value reads as Undefined.
package com.valvovik.sye.syeClient.generated.enums

enum class AudioCodecProfile(val value: Int) {
    Undefined(0),
    AacLc(1),
    HeAac(2),
    HeAacV2(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): AudioCodecProfile = values().firstOrNull { it.value == value } ?: Undefined

        @JvmStatic
        fun a(value: Int): AudioCodecProfile = fromValue(value)
    }
}
