/*
 * Reads the whole configured file into a String under an exclusive channel lock and decodes it
 * with the configured charset, refusing a file that has no content.
 */
package com.amazon.music.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class FileReader extends FileAccessor {
    /**
     * Kept alongside the parent's copy so the reader-specific charset name is available.
     */
    private FileReaderConfig mConfig;

    public FileReader(FileReaderConfig config) {
        super(config);
        mConfig = config;
    }

    public String readFile() throws EmptyFileContentsException, IOException {
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = getFileForReading();
            fileChannel = randomAccessFile.getChannel();
            // Blocks until an exclusive lock on the whole file is held; the lock is released when
            // the channel is closed in the finally block.
            fileChannel.lock();
            return readFile(randomAccessFile);
        } finally {
            if(randomAccessFile != null) randomAccessFile.close();
            if(fileChannel != null) fileChannel.close();
        }
    }

    private RandomAccessFile getFileForReading() throws IOException, EmptyFileContentsException {
        File file = getFilledFile();
        return new RandomAccessFile(file, "rwd");
    }

    private File getFilledFile() throws IOException, EmptyFileContentsException {
        File file = getFile();
        checkFileForContent(file);
        return file;
    }

    private void checkFileForContent(final File file) throws EmptyFileContentsException {
        // A file that does not exist also reports length 0, so it raises this same exception
        // rather than a FileNotFoundException from the stream.
        if(file.length() <= 0)  {
            throw new EmptyFileContentsException();
        }
    }

    private String readFile(final RandomAccessFile randomAccessFile) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // All bytes are collected before decoding, so a multi-byte character split across two
        // 8192-byte reads still decodes correctly.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while(true) {
            int bytesRead = randomAccessFile.read(buffer);
            if(bytesRead == -1) break;
            bytes.write(buffer, 0, bytesRead);
        }
        stringBuilder.append(new String(bytes.toByteArray(), Charset.forName(mConfig.getCharsetName())));
        return stringBuilder.toString();
    }

}
