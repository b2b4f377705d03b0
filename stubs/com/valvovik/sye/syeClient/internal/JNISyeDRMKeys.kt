// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the form of a key list handed to native code (null entries dropped).
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.drm.SyeDRMKey

class JNISyeDRMKeys(keys: List<SyeDRMKey?>) {
    @JvmField val keys: Array<SyeDRMKey> = keys.filterNotNull().toTypedArray()
}
