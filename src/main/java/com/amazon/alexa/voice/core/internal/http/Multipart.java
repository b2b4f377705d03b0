/*
 * Splits a byte range into parts separated by a boundary and hands them out one at a time through
 * nextPart. Each call looks for the opening delimiter (two dashes, the boundary, CRLF) from where
 * the previous part ended. It then looks for the closing delimiter (CRLF, two dashes, the
 * boundary) and returns the bytes between them as a Part over the same array. lastPartPosition is
 * the only mutable state and is never reset, so parts come out in order and each instance goes
 * through the data once.
 */
package com.amazon.alexa.voice.core.internal.http;

/**
 * Immutable parser of multipart data.
 */
public final class Multipart {
    /**
     * Representation of multipart data
     */
    public static class Part {
        /**
         * The whole multipart input array, shared with it; offset and size mark this part's bytes
         * within it.
         */
        final byte[] data;
        final int offset;
        final int size;

        public Part(byte[] data, int offset, int size) {
            this.data = data;
            this.offset = offset;
            this.size = size;
        }

        public byte[] data() {
            return data;
        }

        public int offset() {
            return offset;
        }

        public int size() {
            return size;
        }
    }

    private final byte[] data;
    private final int offset;
    private final int size;
    private final byte[] separatorStart;
    private final byte[] separatorEnd;
    /**
     * Where the last closing delimiter began; starts at 0, so the first search begins at array
     * index 0.
     */
    private int lastPartPosition;

    public Multipart(byte[] data, int offset, int size, byte[] separator) {
        this.data = data;
        this.offset = offset;
        this.size = size;
        separatorStart = createSeparatorStart(separator);
        separatorEnd = createSeparatorEnd(separator);
    }

    public Multipart(byte[] data, byte[] separator) {
        this(data, 0, data.length, separator);
    }

    public Multipart(byte[] data, String separator) {
        this(data, separator.getBytes());
    }

    private byte[] createSeparatorStart(byte[] separator) {
        // For boundary "b" this yields the five bytes '-', '-', 'b', CR, LF.
        byte[] part = new byte[separator.length + 4];

        part[0] = '-';
        part[1] = '-';
        part[part.length - 2] = 0xd;
        part[part.length - 1] = 0xa;
        System.arraycopy(separator, 0, part, 2, separator.length);

        return part;
    }

    private byte[] createSeparatorEnd(byte[] separator) {
        byte[] part = new byte[separator.length + 4];
        part[0] = 0xd;
        part[1] = 0xa;
        part[2] = '-';
        part[3] = '-';
        System.arraycopy(separator, 0, part, 4, separator.length);
        return part;
    }

    public Part nextPart() {
        // First jump to the beginning of part and then search
        // for next part
        int partStart = skip(findBytes(lastPartPosition, separatorStart),
                             separatorStart.length);

        if (partStart == -1) {
            return null;
        }

        // With data "--b\r\nhi\r\n--b...", the opening delimiter matches at 0, so partStart is 5;
        // the closing delimiter matches at 7, giving a part of size 2 that holds "hi".
        int partEnd = findBytes(partStart, separatorEnd);

        if (partEnd == -1) {
            return null;
        }

        lastPartPosition = partEnd;

        return new Part(data, partStart, partEnd - partStart);
    }

    private int skip(int position, int skip) {
        if (position == -1) {
            return -1;
        }

        position += skip;

        // Landing exactly on the end is allowed and leaves an empty range to search rather than
        // failing.
        if (position > offset + size) {
            return -1;
        }

        return position;
    }

    private int findBytes(int position, byte[] bytes) {
        int end = offset + size;
        int matchMin = -1;
        int matchCount = 0;

        // Returns the index of the first byte of the first full match, or -1 when the pattern does
        // not occur before the end.
        while (position >= 0 && position < end) {
            if (data[position] == bytes[matchCount]) {
                if (matchMin == -1) {
                    matchMin = position;
                }

                matchCount++;

                if (matchCount == bytes.length) {
                    return matchMin;
                }
            } else if (matchMin != -1) {
                // Restart search right after the start of the failed match
                position = matchMin;
                matchMin = -1;
                matchCount = 0;
            }

            position++;
        }

        return -1;
    }
}
