package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AudioFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The engine side the audio driver pulls audio from.
 */
public abstract class AudioDataSource {
    /**
     * Picks the format to deliver from those the output supports: the index into formats, or -1
     * when none fits.
     */
    public abstract int selectAudioDataFormat(ArrayList<AudioFormat> formats);

    /**
     * Writes the next audio in the given format into buffer from its position: the number of bytes
     * written, 0 when no audio is ready yet, or -1 when the source no longer delivers that format.
     */
    public abstract long readAudioData(AudioFormat format, ByteBuffer buffer);
}
