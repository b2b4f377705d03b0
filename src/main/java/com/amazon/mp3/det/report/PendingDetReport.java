/*
 * Rebuilds a report from a saved file: the type is derived from the tag, and the body is reread
 * from disk on every buildReport.
 */
package com.amazon.mp3.det.report;

import com.amazon.mp3.util.FileUtil;

import java.io.File;

/**
 * A report loaded from a previously saved report file.
 */
public class PendingDetReport implements DetReport {
    private final ReportType mReportType;
    private final String mReportTag;
    private final File mSavedReport;

    public PendingDetReport(String reportTag, File savedReport) {
        mReportTag = reportTag;
        mReportType = reportTypeFromReportTag(reportTag);
        mSavedReport = savedReport;
    }

    @Override
    public String buildReport() {
        String body = FileUtil.loadFromFile(mSavedReport);
        // A null result from loading the file gives an empty body instead of null.
        return body == null ? "" : body;
    }

    @Override
    public String getReportTag() {
        return mReportTag;
    }

    @Override
    public ReportType getReportType() {
        return mReportType;
    }

    private static ReportType reportTypeFromReportTag(String reportTag) {
        for (ReportType reportType : ReportType.values()) {
            // The first constant, in declaration order, whose name appears in the tag wins; tags
            // containing none fall back to CUSTOMER_SUPPORT.
            if (reportTag.contains(reportType.name())) {
                return reportType;
            }
        }
        return ReportType.CUSTOMER_SUPPORT;
    }
}
