// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the player's metrics snapshot.
package com.valvovik.sye.syeClient

interface ISyeMetrics
