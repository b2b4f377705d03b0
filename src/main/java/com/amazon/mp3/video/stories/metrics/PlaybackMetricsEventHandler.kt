/*
 * Declares a playback MetricsEventHandler with no members of its own.
 */
package com.amazon.mp3.video.stories.metrics

internal class PlaybackMetricsEventHandler : MetricsEventHandler
