// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the player's video preferences.
package com.valvovik.sye.syeClient.video

interface ISyeVideoPreferences {
    val maxWidth: Int
    val maxHeight: Int
}
