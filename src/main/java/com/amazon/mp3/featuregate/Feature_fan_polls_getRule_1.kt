/*
 * Wraps a Capabilities receiver as a no-argument Boolean rule whose result is
 * isYAImmerseEnabled(), read again on every call.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * Rule check of Feature.fan_polls.getRule().
 *
 * <code>receiver.isYAImmerseEnabled()</code>
 */
internal class Feature_fan_polls_getRule_1(private val receiver: Capabilities): () -> Boolean {
  override operator fun invoke(): Boolean {
    return receiver.isYAImmerseEnabled()
  }
}
