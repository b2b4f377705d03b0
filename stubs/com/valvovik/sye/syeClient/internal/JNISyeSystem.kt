// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the form of a SyeSystem handed to native code.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.SyeSystem

class JNISyeSystem(system: SyeSystem) {
    @JvmField val urls: Array<String> = system.urls.toTypedArray()
    @JvmField val token: String? = system.token
}
