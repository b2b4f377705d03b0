/*
 * A bounded in-memory byte buffer that one thread writes and another reads, guarded by the buffer
 * array's monitor. Writers block while it is full and readers block while it is empty. Each side
 * calls notifyAll after changing size so that the other side wakes. Close also notifies, so
 * blocked threads recheck the closed state.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.audio.AudioBase;
import com.amazon.alexa.voice.core.internal.util.IOUtils;

import java.io.IOException;

public final class AudioPipe extends AudioBase implements AudioSource, AudioSink {
    private final int capacity;
    private final long timeoutMillis;
    /**
     * Unread bytes sit packed at the start of the array, and size counts them, so indexes 0 to
     * size hold pending data in write order.
     */
    private final byte[] buffer;
    private volatile int size;

    public AudioPipe(final int capacity, final long timeoutMillis) {
        this.capacity = capacity;
        this.timeoutMillis = timeoutMillis;
        buffer = new byte[capacity];
    }

    @Override
    public void write(final byte[] data, final int offset, final int length) throws IOException {
        synchronized (buffer) {
            int written = 0;

            while (length - written > 0) {
                checkClosed();

                // For example, with capacity 4096 and size 4000, a 200-byte write copies 96 bytes
                // and fills the buffer. It then notifies readers and waits for space before
                // copying the remaining 104.
                final int availableCapacity = capacity - size;

                if (availableCapacity == 0) {
                    Logger.debug("Audio Pipe: buffer is full, cannot write, waiting...");
                    IOUtils.waitUntilNotified(buffer, timeoutMillis);
                } else {
                    final int inputLength = length - written;
                    final int writeSize = Math.min(availableCapacity, inputLength);
                    System.arraycopy(data, offset + written, buffer, size, writeSize);
                    written += writeSize;
                    size += writeSize;
                    buffer.notifyAll();
                }
            }
        }
    }

    @Override
    public void flush() throws IOException {
        synchronized (buffer) {
            // This returns only once readers have drained every byte, so flush waits for the data
            // to be consumed, not just stored in the buffer.
            while (size > 0) {
                checkClosed();

                Logger.debug("Audio Pipe: flushing, %d bytes remains, waiting...", size);

                IOUtils.waitUntilNotified(buffer, timeoutMillis);
            }
        }
    }

    @Override
    public int read(byte[] out, int offset, int length) throws IOException {
        synchronized (buffer) {
            // A read returns -1 only when the pipe is both closed and empty, so bytes written
            // before close can still be drained.
            while (size == 0) {
                if (isClosed()) {
                    return -1;
                }

                IOUtils.waitUntilNotified(buffer, timeoutMillis);
            }

            final int readSize = Math.min(length, size);

            System.arraycopy(buffer, 0, out, offset, readSize);
            if (size > readSize) {
                // The remaining bytes are shifted to index 0, which keeps the packed-at-start
                // layout that write's copy position depends on.
                System.arraycopy(buffer, readSize, buffer, 0, size - readSize);
            }

            size -= readSize;

            buffer.notifyAll();

            return readSize;
        }
    }

    @Override
    public void close() throws IOException {
        if (isClosed()) {
            return;
        }

        Logger.debug("Audio Pipe: closing");

        try {
            super.close();
        } finally {
            synchronized (buffer) {
                buffer.notifyAll();
            }

            Logger.debug("Audio Pipe: closed");
        }
    }
}
