package com.amazon.alexa.voice.core;

import java.io.IOException;

/**
 * Moves audio from a source into a sink, converting it to {@link #getAudioFormat()} on the way.
 * {@link #transcode()} blocks until the audio ends or the transcoder is cancelled.
 */
public interface AudioTranscoder extends Cancellable {
    AudioFormat getAudioFormat() throws IOException;

    void transcode() throws IOException;
}
