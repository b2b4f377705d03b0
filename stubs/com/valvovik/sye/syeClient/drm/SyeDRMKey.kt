// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// one content decryption key.
package com.valvovik.sye.syeClient.drm

class SyeDRMKey(val keyId: ByteArray, val key: ByteArray)
