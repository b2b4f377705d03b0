/*
 * Produces a PASSIVE_DEVICE_LOG report whose body is the base class's readLogs(true) output.
 */
package com.amazon.mp3.det.report

import android.content.Context

class PassiveDeviceLogReport(context: Context) : AbstractNewDetReport(context, ReportType.PASSIVE_DEVICE_LOG) {
    override fun createReportBody(): StringBuilder = super.readLogs(true)
}
