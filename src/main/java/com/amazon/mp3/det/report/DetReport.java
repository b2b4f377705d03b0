package com.amazon.mp3.det.report;

/**
 * A report that DetUploader sends: its body, the tag it is stored and uploaded under, and its type.
 */
public interface DetReport {

    String buildReport();

    String getReportTag();

    ReportType getReportType();
}
