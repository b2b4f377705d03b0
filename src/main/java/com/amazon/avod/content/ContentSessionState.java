package com.amazon.avod.content;

/**
 * Where a content session stands: the window of media time that can be played now (for live
 * content it moves on as the stream goes on).
 */
public interface ContentSessionState {
    long getMediaTimeWindowStartNanos();

    long getMediaTimeWindowEndNanos();
}
