/*
 * Keeps a growable byte array with one cursor. write copies bytes at the cursor and raises size to
 * the highest position written. reset rewinds the cursor without discarding data. read copies out
 * the bytes between the cursor and size. Because reads and writes share the cursor, written data
 * is read back only after a reset.
 */
package com.amazon.alexa.voice.core.internal.util;

import java.util.Arrays;

/** Provides buffering functionality and allows for copying input to output buffer. */
public final class SimpleBuffer {
    private volatile int size;
    private volatile int position;
    private byte[] buffer = new byte[16];

    public int size() {
        return size;
    }

    public byte[] buffer() {
        return buffer;
    }

    public synchronized void reset() {
        this.position = 0;
    }

    public synchronized void write(byte[] buffer, int offset, int length) {
        // Check before write if capacity needs to change
        if (position + length > this.buffer.length) {
            // Doubles the capacity, or jumps to the needed length if doubling is not enough. For
            // example, with 16 bytes, position 10 and length 40, the new length is max(32, 50) =
            // 50.
            this.buffer =
                    Arrays.copyOf(this.buffer, Math.max(this.buffer.length << 1, position + length));
        }
        // Perform the write
        System.arraycopy(buffer, offset, this.buffer, position, length);
        // Update sizes
        position += length;
        if (position > size) {
            size = position;
        }
    }

    public synchronized int read(byte[] buffer, int offset, int length) {
        // Returns -1 once the cursor reaches size. A zero-length request before that returns 0.
        if (position == size) {
            return -1;
        }
        int remaining = size - position;
        int clamped = Math.min(remaining, length);
        System.arraycopy(this.buffer, position, buffer, offset, clamped);
        position += clamped;
        return clamped;
    }
}
