package com.amazon.music.media.playback;

import com.amazon.digitalmusicplayback.AudioFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Receives the decoded audio frames of the playing track: one buffer per channel, in the given
 * format.
 */
public interface OnFrameChangedListener {
    void frameReady(int trackId, int frameIndex, AudioFormat format, ArrayList<ByteBuffer> frames);
}
