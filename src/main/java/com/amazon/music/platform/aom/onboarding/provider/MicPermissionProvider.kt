package com.amazon.music.platform.aom.onboarding.provider

/**
 * Whether the app may record audio.
 */
interface MicPermissionProvider {
    fun isMicPermissionGranted(): Boolean
}
