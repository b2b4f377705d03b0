package com.amazon.avod.util;

/**
 * Sizes of data in bytes, kilobytes and megabytes (binary: 1 KB = 1024 bytes), with conversions
 * between them.
 */
public enum DataUnit {
    BYTES(1L),
    KILOBYTES(1024L),
    MEGABYTES(1024L * 1024L);

    private final long mBytes;

    DataUnit(long bytes) {
        mBytes = bytes;
    }

    public long toBytes(long amount) {
        return amount * mBytes;
    }

    public float toKiloBytes(float amount) {
        return amount * mBytes / KILOBYTES.mBytes;
    }

    public double toKiloBytes(long amount) {
        return (double) amount * mBytes / KILOBYTES.mBytes;
    }

    public double toMegaBytes(long amount) {
        return (double) amount * mBytes / MEGABYTES.mBytes;
    }
}
