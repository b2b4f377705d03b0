// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// why a channel list request failed.
package com.valvovik.sye.syeClient.generated.enums

enum class SyeFetchChannelsError(val value: Int) {
    UNKNOWN(0),
    NETWORK(1),
    AUTHENTICATION(2);

    companion object {
        /** An unknown code reads as UNKNOWN. */
        @JvmStatic
        fun fromValue(value: Int): SyeFetchChannelsError = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
