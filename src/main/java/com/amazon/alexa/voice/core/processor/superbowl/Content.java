/*
 * Holds a slice of a byte array under an id and exposes only the bytes from offset to offset+size
 * as an InputStream or an AudioSource.
 */
package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.audio.StreamAudioSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Content {
    private final String id;
    private final byte[] data;
    private final int offset;
    private final int size;

    public Content(
            String id,
            byte[] data,
            int offset,
            int size
    ) {
        this.id = id;
        // The array reference is stored as given, so later writes to it show through every stream.
        this.data = data;
        this.offset = offset;
        this.size = size;
    }

    public String id() {
        return id;
    }

    public byte[] data() {
        return data;
    }

    public int size() {
        return size;
    }

    public int offset() {
        return offset;
    }

    public InputStream inputStream() {
        // Each call builds a new stream, so several readers can consume the slice independently.
        // ByteArrayInputStream clamps the end to the array length.
        return new ByteArrayInputStream(data, offset, size);
    }

    public AudioSource audioSource() {
        return new StreamAudioSource(inputStream());
    }
}
