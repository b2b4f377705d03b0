// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// how the native library reports the result of its set-up.
package com.valvovik.sye.syeClient

interface INativeInitCallback {
    fun onDemoClientError(code: Int, message: String?)
    fun onAuthClientError(code: Int, message: String?)
    fun onAuthClientSuccess()
    fun onSyendk2Success()
    fun onSyendk2Error(code: Int, message: String?)
}
