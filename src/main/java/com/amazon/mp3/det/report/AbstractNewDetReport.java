package com.amazon.mp3.det.report;

import android.content.Context;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.LogFiles;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is skeletal implementation of DetReport. Client class only need to implement createReportBody().
 */
public abstract class AbstractNewDetReport implements DetReport {
    private static final String TAG = AbstractNewDetReport.class.getSimpleName();
    protected final Context mContext;
    private final ReportType mReportType;
    private final String mReportTag;

    /**
     * Constructor
     * @param context context object
     * @param logType type of logs
     */
    protected AbstractNewDetReport(Context context, ReportType logType) {
        mContext = context;
        mReportType = logType;
        // The tag is fixed at construction, so its time is when the report was created, not when
        // it was built.
        mReportTag = createUploadTag(context, logType);
    }

    @Override
    public String getReportTag() {
        return mReportTag;
    }

    @Override
    public ReportType getReportType() {
        return mReportType;
    }


    @Override
    public final String buildReport() {
        StringBuilder content = createReportBody();
        // An empty body gives an empty string with no header.
        if (content.length() == 0) {
            return "";
        }
        // Content-Length is taken before the insert, so it counts body chars only, not header or
        // bytes. insert changes content in place.
        StringBuilder builder = content.insert(0,
                "MFBS/1.0 1\nContent-Encoding: text\nContent-Type: Text/Plain\nContent-Length: "
                        + content.length() + "\n[filecontent]\n");
        return builder.toString();
    }

    /**
     * client class implement the logic to create the report body.
     * @return report body
     */
    protected abstract StringBuilder createReportBody();

    /**
     * reads log files from disk and create a StringBuilder object by appending all the content read from the log files.
     * @return a builder with content read from log files, possibly empty
     */
    protected StringBuilder readLogs(boolean includeLogcat) {
        StringBuilder builder = new StringBuilder();
        File logTxtFile = LogFiles.getLogcatFile(mContext);
        // A class-wide lock, so reports of any subclass never create or read the log files at the
        // same time.
        synchronized (AbstractNewDetReport.class) {
            for (File file : LogFiles.createLogs(mContext, includeLogcat)) {
                Log.debug(TAG, "adding: " + file.getName());
                // Only the logcat file gets begin and end markers. Other files are appended back
                // to back. An unreadable file still gets its markers.
                boolean isLogTxtFile = file.equals(logTxtFile);
                if (isLogTxtFile) {
                    builder.append("\n======= Begin logcat =======\n");
                }
                String content = FileUtil.loadFromFile(file);
                if (content != null) {
                    builder.append(content);
                }

                if (isLogTxtFile) {
                    builder.append("======== End logcat ========\n");
                }
            }
            return builder;
        }
    }

    /**
     * Static method for creating the upload tag.
     * @param logType type of logs
     * @return a upload tag
     */
    private static String createUploadTag(Context context, ReportType logType) {
        // Time in UTC down to the second. Two reports of the same type and device type created in
        // the same second get the same tag and share a saved file.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM'_'dd'_'yyyy'_'HHmm'.'ss'_'z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return AccountCredentialStorage.get(context).getDeviceType()
                + "-" + logType
                + "-" + sdf.format(new Date());
    }
}
