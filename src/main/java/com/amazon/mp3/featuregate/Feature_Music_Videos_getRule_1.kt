package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * One of the rule checks of Feature.Music_Videos.getRule().
 *
 * <code>receiver.isCpuArchitectureSupported()</code>
 */
internal class Feature_Music_Videos_getRule_1(private val receiver: Capabilities): () -> Boolean {
  /**
   * Checks the receiver given at construction on every call, with no cached result.
   */
  override operator fun invoke(): Boolean {
    return receiver.isCpuArchitectureSupported()
  }
}
