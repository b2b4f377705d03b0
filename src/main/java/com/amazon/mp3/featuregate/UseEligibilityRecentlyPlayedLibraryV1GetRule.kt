package com.amazon.mp3.featuregate

import com.amazon.mp3.util.PlatformUtil

/**
 * Rule for use_eligibility_recently_played_library_v1: satisfied on FireOS only.
 */
internal object UseEligibilityRecentlyPlayedLibraryV1GetRule : () -> Boolean {
    /**
     * Checked on every invoke and not cached, so the result follows the platform check each time
     * it is asked.
     */
    override fun invoke(): Boolean {
        return PlatformUtil.isFireOS()
    }
}
