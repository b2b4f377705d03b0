package com.amazon.music.logger;

/**
 * Where the persistent log is written, and where the previous log is kept after rotation.
 */
public interface AmazonMusicMarketLoggerConfig {

    String getPersistentFilePath();

    String getSwapFilePath();
}
