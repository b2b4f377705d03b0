package com.amazon.mp3.det.minidump;

import java.io.DataInput;
import java.io.IOException;
import java.nio.channels.FileChannel;

// Minidump location descriptor: the size of a block of data and the RVA where it starts.
public class LocationDescription {
    private long dataSize;
    private final RVA rva = new RVA();

    public LocationDescription() {
    }

    public void readExternal(DataInput dataInput, FileChannel fc) throws IOException {
        dataSize = dataInput.readInt() & 0xffffffffL; // Forced unsigned.
        rva.readExternal(dataInput, fc);
    }

    public long getDataSize() {
        return dataSize;
    }

    public void navigate(FileChannel fc) throws IOException {
        rva.navigate(fc);
    }
}
