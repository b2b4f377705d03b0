package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AudioFormat;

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
}
