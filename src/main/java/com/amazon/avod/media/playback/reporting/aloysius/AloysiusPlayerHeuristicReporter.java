package com.amazon.avod.media.playback.reporting.aloysius;

/**
 * Reports the player's heuristic decisions (e.g. quality switches) to the media event queue.
 */
public class AloysiusPlayerHeuristicReporter {
}
