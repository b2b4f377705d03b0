/*
 * Adapts the Capabilities receiver's isCloudQueuePlaybackEnabled() into a no-argument Boolean rule
 * check, queried anew on each invocation, with nothing cached.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * Rule check of Feature.cq_non_station_playback_restoration.getRule().
 *
 * <code>receiver.isCloudQueuePlaybackEnabled()</code>
 */
internal class Feature_cq_non_station_playback_restoration_getRule_1(private val receiver: Capabilities): () -> Boolean {
  override operator fun invoke(): Boolean {
    return receiver.isCloudQueuePlaybackEnabled()
  }
}
