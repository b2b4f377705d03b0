package com.amazon.mp3.det.report;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The report of an exception the app did not expect: its stack trace followed by the app's logs.
 */
public class UnexpectedEventReport extends AbstractNewDetReport {
    private final String mStackTrace;

    public UnexpectedEventReport(Context context, Throwable throwable, ReportType reportType) {
        super(context, reportType);
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        mStackTrace = writer.toString();
    }

    /**
     * Names the crash by its stack trace, so the same crash gets the same descriptor each time.
     */
    public String getCrashDescriptor() {
        return Integer.toHexString(mStackTrace.hashCode());
    }

    @Override
    protected StringBuilder createReportBody() {
        final StringBuilder body = new StringBuilder(mStackTrace);
        body.append("\n======= Begin logs =======\n");
        body.append(readLogs(true));
        return body;
    }
}
