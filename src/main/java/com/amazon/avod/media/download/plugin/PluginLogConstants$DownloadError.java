package com.amazon.avod.media.download.plugin;

/**
 * Error strings for when a Content Fetcher Plugin download has an error
 */
public enum PluginLogConstants$DownloadError {
    NO_DATA_CONNECTION("No data connection"),
    NULL_FILE("Null File"),
    NULL_URL("Null Url"),
    INVALID_FILE("Invalid File"),
    EMPTY_URL("Empty Url"),
    INVALID_URL("Invalid Url");

    private final String mError;

    PluginLogConstants$DownloadError(final String error) {
        mError = error;
    }

    /**
     * Returns the readable message passed to the constructor, not the constant's name.
     */
    public String getError(){
        return mError;
    }
}
