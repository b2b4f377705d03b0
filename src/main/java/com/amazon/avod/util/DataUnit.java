/*
 * Converts data sizes between bytes and binary kilo-, mega- and gigabytes: each constant holds its
 * size in bytes, and conversions multiply by it.
 */
package com.amazon.avod.util;

/**
 * Units of data size (1 KB = 1024 bytes), for converting sizes between them.
 */
public enum DataUnit {
    BYTES(1L),
    KILOBYTES(1L << 10),
    MEGABYTES(1L << 20),
    GIGABYTES(1L << 30);

    private final long mBytes;

    DataUnit(final long bytes) {
        mBytes = bytes;
    }

    public long toBytes(final long size) {
        return size * mBytes;
    }

    public float toKiloBytes(final float size) {
        // Example: MEGABYTES.toKiloBytes(1.5f) = 1.5 × 1048576 / 1024 = 1536.
        return size * mBytes / KILOBYTES.mBytes;
    }

    public float toMegaBytes(final float size) {
        return size * mBytes / MEGABYTES.mBytes;
    }

    public float toGigaBytes(final float size) {
        return size * mBytes / GIGABYTES.mBytes;
    }
}
