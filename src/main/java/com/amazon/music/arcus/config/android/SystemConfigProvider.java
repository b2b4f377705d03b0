package com.amazon.music.arcus.config.android;

import java.util.Date;
import java.util.Map;

/**
 * Logging settings read from the remote system configuration.
 */
public interface SystemConfigProvider {

    /** The log level for the whole app, or null when none is set. */
    String getLogLevel() throws Exception;

    /** Log levels per log tag, or null when none are set. */
    Map<String, String> getLogLevelTagMap() throws Exception;

    /** When logs were last requested from the device with this serial number, or null. */
    Date getUploadLogRequestDate(String deviceSerialNumber) throws Exception;
}
