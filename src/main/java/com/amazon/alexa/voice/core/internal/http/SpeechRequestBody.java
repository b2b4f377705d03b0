package com.amazon.alexa.voice.core.internal.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Source;

/**
 * A request body streamed from a source of unknown length (the speech being recorded), so it is
 * sent chunked while the audio arrives.
 */
public final class SpeechRequestBody extends RequestBody {
    private final MediaType contentType;
    private final Source source;

    public SpeechRequestBody(final MediaType contentType, final Source source) {
        this.contentType = contentType;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return -1;
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        try {
            sink.writeAll(source);
        } finally {
            source.close();
        }
    }
}
