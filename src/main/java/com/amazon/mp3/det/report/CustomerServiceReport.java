package com.amazon.mp3.det.report;

import android.content.Context;

/**
 * The report a customer sends to customer service: the app's log files, logcat included.
 */
public class CustomerServiceReport extends AbstractNewDetReport {

    public CustomerServiceReport(Context context) {
        super(context, ReportType.CUSTOMER_SUPPORT);
    }

    @Override
    protected StringBuilder createReportBody() {
        return readLogs(true);
    }
}
