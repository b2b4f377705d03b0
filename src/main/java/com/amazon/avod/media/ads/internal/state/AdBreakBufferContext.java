package com.amazon.avod.media.ads.internal.state;

/**
 * Buffering state of the ad breaks shared by the states of one ad-enabled playback.
 */
public class AdBreakBufferContext {
}
