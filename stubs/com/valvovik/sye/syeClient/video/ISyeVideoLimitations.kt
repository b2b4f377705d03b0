// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the largest video the client asks for.
package com.valvovik.sye.syeClient.video

interface ISyeVideoLimitations {
    val maxWidth: Int
    val maxHeight: Int
}
