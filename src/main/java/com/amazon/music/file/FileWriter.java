/*
 * Appends one transformed item per call to the configured file, separating records with the
 * configured delimiter. Each call skips blank text, opens an appending stream, checks the current
 * size against the limit, locks the channel and writes the encoded text. The stream and channel
 * are closed even when a step fails.
 */
package com.amazon.music.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class FileWriter<T, X extends Exception>  extends FileAccessor {
    private FileWriterConfig mConfig;
    /**
     * Converts items to text and may throw the caller's exception type X, which record passes
     * straight through.
     */
    private FileItemTransformer<T, X> mTransformer;

    public FileWriter(FileWriterConfig config, FileItemTransformer<T, X> transformer) {
        super(config);
        mConfig = config;
        mTransformer = transformer;
    }

    public void record(final T item) throws MaxFileSizeException, IOException, X {
        if(item == null) throw new NullPointerException("Item can not be null");
        record(mConfig, mTransformer, item);
    }

    private void record(final FileWriterConfig config, final FileItemTransformer<T, X> transformer, final T item)
            throws MaxFileSizeException, IOException, X {
        writeStringToFile(config, transformer.transform(item));
    }

    private void writeStringToFile(final FileWriterConfig config, final String record)
            throws MaxFileSizeException, IOException {
        // Null or whitespace-only text is dropped before the file is touched, so no directories
        // are created and no delimiter is written.
        if(record == null || record.trim().length() == 0) return;
        FileOutputStream stream = null;
        FileChannel channel = null;
        try {
            stream = getOutputStreamForWriting();
            channel = getWritableFileChannel(config, stream);
            channel.lock();
            stream.write(getWriteString(channel, record, mConfig.getDelimiter()).getBytes(Charset.forName(mConfig.getCharsetName())));
        } finally {
            if(stream != null) stream.close();
            if(channel != null) channel.close();
        }
    }

    private String getWriteString(final FileChannel channel, final String record, final String delimiter) throws IOException {
        // The delimiter goes between records, never before the first. With "," as the delimiter,
        // writing "a" to an empty file gives "a", and then writing "b" gives "a,b".
        boolean useDelimiter = channel.size() > 0;
        return useDelimiter ? delimiter + record : record;
    }

    private FileChannel getWritableFileChannel(final FileWriterConfig config, final FileOutputStream stream)
            throws MaxFileSizeException, IOException {
        FileChannel writableChannel = stream.getChannel();
        checkChannelForSize(config.getMaxFileSizeBytes(), writableChannel);
        return writableChannel;
    }

    private void checkChannelForSize(final long maxFileSizeBytes, final FileChannel channel)
            throws MaxFileSizeException, IOException {
        // A limit of 0 turns the check off. The size is measured before this record is appended,
        // so with a limit of 100 a file of exactly 100 bytes still accepts another record.
        if(maxFileSizeBytes != 0 && channel.size() > maxFileSizeBytes) {
            String throwableString = buildMaxFileSizeExceptionString(maxFileSizeBytes);
            throw new MaxFileSizeException(throwableString);
        }
    }

    private FileOutputStream getOutputStreamForWriting() throws IOException {
        File file = getFile();
        return new FileOutputStream(file, true);
    }

    private String buildMaxFileSizeExceptionString(final long maxFileSizeBytes) {
        return String.format("File is too large to write to - max size: %d", maxFileSizeBytes);
    }

}
