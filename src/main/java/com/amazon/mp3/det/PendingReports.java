/*
 * Saves report bodies as files in the app's files directory, named by report tag, and tracks those
 * tags as a string set in a private SharedPreferences file. saveReport writes the file and adds
 * the tag, and deleteSavedReport deletes the file and drops the tag. submitPendingReports rebuilds
 * a PendingDetReport for each tracked tag from its file and passes it to DetUploader.submitReport.
 */
package com.amazon.mp3.det;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.det.report.DetReport;
import com.amazon.mp3.det.report.PendingDetReport;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A simple class for saving reports that have pending uploads and submitting them when
 * an internet connection is available.
 */
public class PendingReports {
    private static final String TAG = PendingReports.class.getSimpleName();

    public static void submitPendingReports(Context context) {
        // Without any internet connection nothing is read or submitted, and the tags stay tracked
        // for a later call.
        if (ConnectivityUtil.hasAnyInternetConnection()) {
            SharedPreferences pref = context.getSharedPreferences(
                    "com.amazon.mp3_PendingReports", Context.MODE_PRIVATE);
            Set<String> pendingReports = pref.getStringSet("pending_reports", new LinkedHashSet<>());
            for (String reportTag : pendingReports) {
                Log.debug(TAG, "uploading pending report: " + reportTag);
                File reportFile = getSavedReportFile(context, reportTag);
                DetUploader.submitReport(context, new PendingDetReport(reportTag, reportFile));
            }
        }
    }

    static void deleteSavedReport(Context context, DetReport report) {
        File reportFile = getSavedReportFile(context, report.getReportTag());
        FileUtil.deleteFile(reportFile);
        SharedPreferences pref = context.getSharedPreferences(
                "com.amazon.mp3_PendingReports", Context.MODE_PRIVATE);
        Set<String> existingReports = pref.getStringSet("pending_reports", new LinkedHashSet<String>());
        // The set from getStringSet is copied rather than edited in place, because
        // SharedPreferences does not promise consistent data if that returned instance is
        // modified; removing a tag that is absent leaves the set unchanged.
        Set<String> newReports =  new LinkedHashSet<>(existingReports);
        newReports.remove(report.getReportTag());
        pref.edit().putStringSet("pending_reports", newReports).apply();
    }

    static void saveReport(Context context, String reportContent, DetReport report) {
        File reportCacheFile = getSavedReportFile(context, report.getReportTag());
        FileUtil.saveToFile(reportContent, reportCacheFile);
        SharedPreferences pref = context.getSharedPreferences(
                "com.amazon.mp3_PendingReports", Context.MODE_PRIVATE);
        Set<String> existingReports = pref.getStringSet("pending_reports", new LinkedHashSet<String>());
        Set<String> newReports = new LinkedHashSet<>(existingReports);
        // Adding a tag that is already tracked changes nothing in the set, while the file above is
        // overwritten with the new content.
        newReports.add(report.getReportTag());
        pref.edit().putStringSet("pending_reports", newReports).apply();
    }

    private static File getSavedReportFile(Context context, String reportTag) {
        // The tag is used directly as the file name, so each tag maps to exactly one file under
        // getFilesDir().
        return new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + reportTag);
    }
}
