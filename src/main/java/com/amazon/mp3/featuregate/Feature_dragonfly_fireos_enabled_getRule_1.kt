/*
 * Delegates the whole rule to PlatformUtil.isFireOS() as a stateless object with no receiver,
 * evaluated afresh on each call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.util.PlatformUtil

/**
 * Rule check of Feature.dragonfly_fireos_enabled.getRule().
 *
 * <code>PlatformUtil.isFireOS()</code>
 */
internal object Feature_dragonfly_fireos_enabled_getRule_1: () -> Boolean {
  override operator fun invoke(): Boolean {
    return PlatformUtil.isFireOS()
  }
}
