// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// what native code asks the Java player for.
package com.valvovik.sye.syeClient.internal

interface IBazPlayerQueryWrapper {
    fun getViewResolutions(): String
}
