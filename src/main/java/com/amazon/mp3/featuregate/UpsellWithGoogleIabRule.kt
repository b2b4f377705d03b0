/*
 * Singleton rule whose every call returns PlatformUtil.isFireOS(), and it holds no state of its
 * own.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.util.PlatformUtil

/**
 * [UpsellWithGoogleIab] configuration
 */
internal object UpsellWithGoogleIabRule : () -> Boolean {
    override fun invoke(): Boolean = PlatformUtil.isFireOS()
}
