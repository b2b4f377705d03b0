package com.amazon.alexa.voice.core.internal.util;

/**
 * A byte buffer of fixed capacity that keeps the latest bytes written: once full, a write drops
 * the oldest bytes. Reads take the bytes out in the order they were written.
 */
public final class CircularBuffer {
    private final byte[] data;
    private int start;
    private int size;

    public CircularBuffer(final int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        data = new byte[capacity];
    }

    public synchronized boolean empty() {
        return size == 0;
    }

    public synchronized int size() {
        return size;
    }

    public synchronized void write(final byte[] buffer, final int offset, final int length) {
        int from = offset;
        int count = length;
        // Only the last capacity bytes of a long write can be kept.
        if (count > data.length) {
            from += count - data.length;
            count = data.length;
        }
        for (int i = 0; i < count; i++) {
            data[(start + size) % data.length] = buffer[from + i];
            if (size < data.length) {
                size++;
            } else {
                start = (start + 1) % data.length;
            }
        }
    }

    /**
     * @return the number of bytes read, 0 when the buffer is empty.
     */
    public synchronized int read(final byte[] buffer, final int offset, final int length) {
        final int count = Math.min(length, size);
        for (int i = 0; i < count; i++) {
            buffer[offset + i] = data[(start + i) % data.length];
        }
        start = (start + count) % data.length;
        size -= count;
        return count;
    }
}
