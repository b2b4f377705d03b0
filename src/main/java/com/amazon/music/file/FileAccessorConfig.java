package com.amazon.music.file;

/**
 * Names the file a {@link FileAccessor} works on.
 */
public interface FileAccessorConfig {

    String getFilePath();
}
