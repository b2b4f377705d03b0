/*
 * Adapts an AudioSink to the OutputStream API, forwarding every write, flush and close to the
 * sink.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioSink;

import java.io.IOException;
import java.io.OutputStream;

public final class AudioOutputStream extends OutputStream{
	/**
	 * A reused one-byte array, so write(int) can pass a single byte through the sink's array-based
	 * write.
	 */
	private final byte[] single;
	private AudioSink sink;

	public AudioOutputStream(AudioSink sink) {
		this.sink = sink;
		single = new byte[1];
	}

	@Override
	public void write(int b) throws IOException {
		this.single[0] = (byte)b;
		this.sink.write(this.single, 0, 1);
	}

	public void write(byte[] b, int offset, int length) throws IOException {
		this.sink.write(b, offset, length);
	}

	public void close() throws IOException {
		super.close();
		if(this.sink != null) {
			this.sink.close();
			// Dropping the reference makes a repeated close skip the sink.
			this.sink = null;
		}
	}

	public void flush() throws IOException {
		this.sink.flush();
	}
}
