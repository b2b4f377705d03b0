package com.amazon.avod.media.ads;

/**
 * One break of an {@link AdPlan}: a group of ads played together at one point of the content.
 */
public interface AdBreak {
}
