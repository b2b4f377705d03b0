/*
 * Holds a 32-bit minidump file offset and moves a FileChannel to it.
 */
package com.amazon.mp3.det.minidump;

import java.io.DataInput;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RVA {
    private long virtualAddress;

    public RVA() {
    }

    public void readExternal(DataInput dataInput, FileChannel fc) throws IOException {
        // Masking turns 0xFFFFFFFF into 4294967295 instead of -1, keeping the position
        // non-negative.
        virtualAddress = dataInput.readInt() & 0xffffffffL; // Forced unsigned.
    }

    public void navigate(FileChannel fc) throws IOException {
        fc.position(virtualAddress);
    }
}
