/*
 * Report kinds, each mapped to a content name; two kinds share "BinaryFile" and two share
 * "CrashReport".
 */
package com.amazon.mp3.det.report;

/**
 * Type of report which client want to upload.
 */
public enum ReportType {

    CUSTOMER_SUPPORT("BinaryFile"),
    UNCAUGHT_EXCEPTION("CrashReport"),
    PASSIVE_DEVICE_LOG("BinaryFile"),
    CAUGHT_EXCEPTION("CrashReport");

    private final String mContentName;

    public String getContentName() {
        return mContentName;
    }

    ReportType(String contentName) {
        mContentName = contentName;
    }
}
