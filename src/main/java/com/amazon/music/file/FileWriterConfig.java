package com.amazon.music.file;

/**
 * How a {@link FileWriter} appends records to its file.
 */
public interface FileWriterConfig extends FileReaderConfig {

    /** Writing stops with MaxFileSizeException once the file reaches this size. */
    long getMaxFileSizeBytes();

    /** Written between records. */
    String getDelimiter();
}
