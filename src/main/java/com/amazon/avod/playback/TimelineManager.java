package com.amazon.avod.playback;

/**
 * Keeps the playback timeline (content, ads, live window) that a player maps its positions onto.
 */
public interface TimelineManager {
}
