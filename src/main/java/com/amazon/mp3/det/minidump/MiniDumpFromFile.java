/*
 * Parses a minidump file far enough to list its modules. open() checks the signature, then walks
 * the stream directory to find where the module list stream lies. It then reads every module
 * record and, after all of them, every module's name. All reads go through a little-endian
 * DataInput over one shared file channel, so each RVA or LocationDescription navigate() call moves
 * the position where the next read starts. getModuleStreams() holds modules only after open() has
 * run, and close() releases the file.
 */
package com.amazon.mp3.det.minidump;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// A minidump read from a file: its header, stream directory and module list. Minidumps are
// little-endian, and every read starts at the file channel's current position.
public class MiniDumpFromFile {
    private static final int SIGNATURE = 0x504d444d; // "MDMP"
    /**
     * This is the stream type number of the module list in the stream directory; entries of any
     * other type are read past and ignored.
     */
    private static final int MODULE_LIST_STREAM = 4;

    private final File file;
    private final List<ModuleStream> moduleStreams = new ArrayList<>();
    /**
     * randomAccessFile and fc are set by open() and cleared by close(); fc's position is the read
     * position that every step of parsing shares.
     */
    private RandomAccessFile randomAccessFile;
    private FileChannel fc;

    public MiniDumpFromFile(File file) {
        this.file = file;
    }

    /**
     * Reads the header, the stream directory and every module of the module list stream.
     */
    public void open() throws IOException {
        randomAccessFile = new RandomAccessFile(file, "r");
        fc = randomAccessFile.getChannel();
        final DataInput dataInput = new LittleEndianChannelInput(fc);

        // The first four bytes, read little-endian, must equal SIGNATURE; otherwise open() throws
        // before reading anything more.
        if (dataInput.readInt() != SIGNATURE) {
            throw new IOException("Not a minidump: " + file.getPath());
        }
        dataInput.readInt(); // version
        // The header is read in order: signature, version, stream count, then the RVA of the
        // stream directory.
        final int numberOfStreams = dataInput.readInt();
        final RVA streamDirectory = new RVA();
        streamDirectory.readExternal(dataInput, fc);

        // This moves the channel to the directory. Each entry is a stream type followed by a
        // location descriptor (size, then RVA).
        streamDirectory.navigate(fc);
        LocationDescription moduleList = null;
        for (int i = 0; i < numberOfStreams; ++i) {
            final int streamType = dataInput.readInt();
            final LocationDescription location = new LocationDescription();
            location.readExternal(dataInput, fc);
            // Every entry is read in full, so the channel stays aligned on the next one; if
            // several entries carry the module list type, the last one is used.
            if (streamType == MODULE_LIST_STREAM) {
                moduleList = location;
            }
        }
        // Without a module list stream, open() returns with the file still open and no modules, so
        // getModuleStreams() gives an empty list.
        if (moduleList == null) {
            return;
        }

        moduleList.navigate(fc);
        // The module list starts with a count, and its records follow back to back; a count of
        // zero leaves the list empty.
        final int numberOfModules = dataInput.readInt();
        for (int i = 0; i < numberOfModules; ++i) {
            final ModuleStream moduleStream = new ModuleStream();
            moduleStream.readExternal(dataInput, fc);
            moduleStreams.add(moduleStream);
        }
        // Names are read after all records, because reading a name moves the channel.
        for (ModuleStream moduleStream : moduleStreams) {
            moduleStream.readName(dataInput, fc);
        }
    }

    public void close() throws IOException {
        // A second close() finds randomAccessFile null and does nothing; closing the file also
        // closes its channel.
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
            fc = null;
        }
    }

    public List<ModuleStream> getModuleStreams() {
        // The view is read-only: callers can't add or remove modules, though it reflects the list
        // this object holds.
        return Collections.unmodifiableList(moduleStreams);
    }

    /**
     * Little-endian reads from the channel's current position, which each read advances.
     */
    private static final class LittleEndianChannelInput implements DataInput {
        private final FileChannel channel;

        LittleEndianChannelInput(FileChannel channel) {
            this.channel = channel;
        }

        /**
         * Fills a buffer of exactly length bytes, looping because one channel read may return
         * fewer. Reaching end of file before the buffer is full throws EOFException. flip() then
         * makes the bytes readable from the start.
         */
        private ByteBuffer read(int length) throws IOException {
            final ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.hasRemaining()) {
                if (channel.read(buffer) < 0) {
                    throw new EOFException();
                }
            }
            buffer.flip();
            return buffer;
        }

        @Override
        public void readFully(byte[] b) throws IOException {
            readFully(b, 0, b.length);
        }

        @Override
        public void readFully(byte[] b, int off, int len) throws IOException {
            read(len).get(b, off, len);
        }

        @Override
        public int skipBytes(int n) throws IOException {
            // Skips no further than the end of the file. For example, with 10 bytes left,
            // skipBytes(16) moves 10 and returns 10; a position already past the end gives 0.
            final long skipped = Math.max(0, Math.min(n, channel.size() - channel.position()));
            channel.position(channel.position() + skipped);
            return (int) skipped;
        }

        @Override
        public boolean readBoolean() throws IOException {
            return readByte() != 0;
        }

        @Override
        public byte readByte() throws IOException {
            return read(1).get();
        }

        @Override
        public int readUnsignedByte() throws IOException {
            return readByte() & 0xff;
        }

        @Override
        public short readShort() throws IOException {
            return read(2).getShort();
        }

        @Override
        public int readUnsignedShort() throws IOException {
            return readShort() & 0xffff;
        }

        @Override
        public char readChar() throws IOException {
            return read(2).getChar();
        }

        @Override
        public int readInt() throws IOException {
            return read(4).getInt();
        }

        @Override
        public long readLong() throws IOException {
            return read(8).getLong();
        }

        @Override
        public float readFloat() throws IOException {
            return read(4).getFloat();
        }

        @Override
        public double readDouble() throws IOException {
            return read(8).getDouble();
        }

        @Override
        public String readLine() throws IOException {
            // At end of file this returns null. Otherwise it reads bytes up to a newline as single
            // chars, drops carriage returns and consumes the newline itself.
            if (channel.position() >= channel.size()) {
                return null;
            }
            final StringBuilder line = new StringBuilder();
            while (channel.position() < channel.size()) {
                final int c = readUnsignedByte();
                if (c == '\n') {
                    break;
                }
                if (c != '\r') {
                    line.append((char) c);
                }
            }
            return line.toString();
        }

        @Override
        public String readUTF() throws IOException {
            // DataInputStream.readUTF reads a two-byte length through readUnsignedShort, which
            // here is little-endian, then that many bytes of modified UTF-8.
            return DataInputStream.readUTF(this);
        }
    }
}
