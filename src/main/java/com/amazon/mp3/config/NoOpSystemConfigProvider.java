package com.amazon.mp3.config;

import com.amazon.music.arcus.config.android.SystemConfigProvider;

import java.util.Date;
import java.util.Map;

public class NoOpSystemConfigProvider implements SystemConfigProvider {

    /**
     * @return always null; no log level is configured.
     */
    @Override
    public String getLogLevel() {
        return null;
    }

    /**
     * @return always null; no map of tags to log levels is configured.
     */
    @Override
    public Map getLogLevelTagMap() {
        return null;
    }

    /**
     * Always null for any device id, so no upload request date is ever reported.
     */
    @Override
    public Date getUploadLogRequestDate( String deviceId ) {
        return null;
    }
}
