package com.amazon.avod.media.ads.internal;

/**
 * Moves the screen between the primary content and the ads of an ad break.
 */
public interface AdTransitioner {
}
