// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// told before a player is torn down.
package com.valvovik.sye.syeClient

interface IOnTeardown {
    fun onBeforeTeardown()
}
