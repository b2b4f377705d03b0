package com.amazon.avod.playbackclient.subtitle;

/**
 * Handed to a subtitle text controller when it is set up, for the subtitle events it reports.
 */
public class SubtitleEventReporter {
}
