/*
 * Parses one module entry of a minidump: readExternal reads the fixed-size fields strictly in
 * order, and readName then uses the stored name offset to read the module name. readName needs
 * readExternal first, since nameRva is only filled there, and it relies on dataInput reading from
 * wherever the FileChannel has been moved. toString prints the name with the module's address
 * range and checksum.
 */
package com.amazon.mp3.det.minidump;

import java.io.DataInput;
import java.io.IOException;
import java.nio.channels.FileChannel;

// Minidump module stream
public class ModuleStream {
    private long imageBase;
    private int imageSize;
    private int checkSum;
    private int timeStamp;
    private final RVA nameRva = new RVA();
    private final VersionInfo versionInfo = new VersionInfo();
    private final LocationDescription cvRecordLd = new LocationDescription();
    private final LocationDescription miscRecordLd = new LocationDescription();
    private final long[] reserved = new long[2];

    private String moduleName;

    public ModuleStream() {
    }

    /**
     * Order is the on-disk layout: 8-byte base, three 4-byte ints, the name RVA, 13 version ints,
     * two location descriptions and two reserved longs.
     */
    public void readExternal(DataInput dataInput, FileChannel fc) throws IOException {
        imageBase = dataInput.readLong();
        imageSize = dataInput.readInt();
        checkSum = dataInput.readInt();
        timeStamp = dataInput.readInt();

        nameRva.readExternal(dataInput, fc);
        versionInfo.readExternal(dataInput, fc);
        cvRecordLd.readExternal(dataInput, fc);
        miscRecordLd.readExternal(dataInput, fc);

        reserved[0] = dataInput.readLong();
        reserved[1] = dataInput.readLong();
    }

    public void readName(DataInput dataInput, FileChannel fc) throws IOException {
        nameRva.navigate(fc);

        // The prefix counts bytes, and each char takes two, so shifting right by one gives the
        // char count, e.g. 20 bytes gives 10 chars.
        final int length = dataInput.readInt() >> 1;

        char c[] = new char[length];
        for (int i = 0; i < length; ++i) {
            c[i] = dataInput.readChar();
        }

        moduleName = new String(c);
    }

    public LocationDescription getCvRecordLd() {
        return cvRecordLd;
    }

    @Override
    public String toString() {
        // Casting to int keeps the low 32 bits, so each address prints as 8 hex digits; base
        // 0x1000 with size 0x200 prints 00001000:00001200.
        return moduleName + ": " +
                String.format("%08x", (int) imageBase) + ':' +
                String.format("%08x", (int) (imageBase + imageSize)) +
                ", [crc " + String.format("0x%08x", checkSum) + ']';
    }

    // VS_FIXEDFILEINFO
    static class VersionInfo {
        public enum Field {
            dwSignature,
            dwStructVersion,
            dwFileVersionMS,
            dwFileVersionLS,
            dwProductVersionMS,
            dwProductVersionLS,
            dwFileFlagsMask,
            dwFileFlags,
            dwFileOS,
            dwFileType,
            dwFileSubtype,
            dwFileDateMS,
            dwFileDateLS,
        };

        /**
         * One int per enum constant, filled in declaration order by readExternal.
         */
        private final int[] fields = new int[Field.values().length];

        public VersionInfo() {
            super();
        }

        public void readExternal(DataInput dataInput, FileChannel fc) throws IOException {
            for (int i = 0; i < fields.length; ++i) {
                fields[i] = dataInput.readInt();
            }
        }
    }
}
