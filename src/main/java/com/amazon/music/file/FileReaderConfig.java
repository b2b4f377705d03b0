package com.amazon.music.file;

/**
 * How a {@link FileReader} decodes its file.
 */
public interface FileReaderConfig extends FileAccessorConfig {

    String getCharsetName();
}
