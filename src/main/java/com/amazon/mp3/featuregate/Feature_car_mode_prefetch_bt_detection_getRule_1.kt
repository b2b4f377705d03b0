/*
 * Adapts a Capabilities receiver into a no-argument Boolean rule returning isCarModeV2Enabled() on
 * each call, the same check the other car_mode rules use.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * Rule check of Feature.car_mode_prefetch_bt_detection.getRule().
 *
 * <code>receiver.isCarModeV2Enabled()</code>
 */
internal class Feature_car_mode_prefetch_bt_detection_getRule_1(private val receiver: Capabilities): () -> Boolean {
  override operator fun invoke(): Boolean {
    return receiver.isCarModeV2Enabled()
  }
}
