// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

import com.amazon.avod.content.urlvending.EPrivacyConsentData

/** Asked for the current privacy consent each time the SDK needs it. */
interface EPrivacyConsentDataProvider {
    val ePrivacyConsentData: EPrivacyConsentData
}
