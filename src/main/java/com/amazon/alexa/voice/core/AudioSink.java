package com.amazon.alexa.voice.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * A destination of audio bytes, written like an output stream.
 */
public interface AudioSink extends Closeable {
    void write(byte[] buffer, int offset, int length) throws IOException;

    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
