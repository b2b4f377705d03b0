/*
 * Holds the metrics file path, size limit and charset given at construction, and fixes the
 * delimiter written between saved events.
 */
package com.amazon.music.metrics.mts;

import com.amazon.music.file.FileWriterConfig;

/**
 * Default implementation of FileWriterConfig for only
 * metric events.
 * 
 *
 */
public class MTSFileConfig implements FileWriterConfig {

    private String mFilePath;
    private long mMaxFileSize;
    private String mCharsetName;
    
    /**
     * Default constructor if you are using the default
     * charset of "UTF-8"
     */
    public MTSFileConfig(final String filePath, final long maxFileSize) {
       // Same as the three-argument form, with the charset fixed to UTF-8.
       this(filePath,maxFileSize,"UTF-8"); 
    }
    
    public MTSFileConfig(final String filePath, final long maxFileSize, final String charsetName) {
        this.mFilePath = filePath;
        this.mMaxFileSize = maxFileSize;
        this.mCharsetName = charsetName;
    }
   

    @Override
    public long getMaxFileSizeBytes() {
        return this.mMaxFileSize;
    }

    @Override
    public String getFilePath() {
        return this.mFilePath;
    }

    @Override
    public final String getDelimiter() {
        // Final, so no subclass can change it; MTSEventReporter splits the file on exactly this
        // string. JSON escapes newlines inside strings, so ",\n" cannot appear within one
        // serialized event.
        return ",\n";
    }

    @Override
    public String getCharsetName() {
        return this.mCharsetName;
    }

  

}
