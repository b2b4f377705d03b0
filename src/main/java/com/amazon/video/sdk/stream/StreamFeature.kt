package com.amazon.video.sdk.stream

import com.amazon.video.sdk.Feature

interface StreamFeature : Feature {
    fun setTimedTextConfig(timedTextConfig: TimedTextConfig)

    /**
     * The preference list that is used to select the first [AudioStream].
     */
    val audioStreamPreferences: List<AudioStreamMatcher>?

    val timedTextStreams: TimedTextStreamGroup?
}
