// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// how thumbnails of the timeline are fetched.
package com.valvovik.sye.syeClient.timeshift

interface ISyeThumbnailPreferences {
    val thumbnailsEnabled: Boolean
}
