package com.amazon.alexa.voice.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * A source of audio bytes, read like an input stream: {@link #read} blocks until data is there and
 * gives -1 at the end of the audio.
 */
public interface AudioSource extends Closeable {

    int read(byte[] buffer, int offset, int length) throws IOException;

    @Override
    void close() throws IOException;
}
