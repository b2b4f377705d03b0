/*
 * Singleton rule that returns PlatformUtil.isFireOS(), so its answer rests only on that platform
 * check.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.util.PlatformUtil

/**
 * [SocialProfilesPhase3Enabled] configuration
 */
internal object SocialProfilesPhase3EnabledRule : () -> Boolean {
    override fun invoke(): Boolean = PlatformUtil.isFireOS()
}
