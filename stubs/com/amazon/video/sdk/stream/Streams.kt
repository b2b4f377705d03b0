// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk.stream

/** The audio tracks of the content. */
interface AudioStreamGroup

/** The video tracks of the content. */
interface VideoStreamGroup

interface StreamFeatureConfig
