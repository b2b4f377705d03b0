/*
 * Empty marker type; its subscriber only writes a debug log line.
 */
package com.amazon.music.playback.event;

public final class ProgressiveDownloadEvent {
}
