package com.valvovik.sye.syeClient

import android.os.Bundle

/**
 * Configuration given to SyeAPI.setup. Its values (e.g. a fixed device id under the device-id
 * key) live in one process-wide bundle, [a], that the SDK reads; an absent key reads as null.
 */
class SyeAPIConfig {
    companion object {
        @JvmField
        val a: Bundle = Bundle()
    }
}
