package com.amazon.mp3.det;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.music.arcus.ArcusUtils;
import com.amazon.music.logger.AmazonMusicMarketLogger;

import java.util.Date;

public class AutoLogUploader extends CustomerLogUploader
{
    /**
     * Uploads the logs if required. Sets the latest timestamp if the logs were uploaded.
     * @param requestedDate the date compared with the date of the last log submission
     */
    public void uploadLogsIfRequired(final Context context, final Date requestedDate)
    {
        if (shouldUploadLogs(context, requestedDate) && canUpload(context)) {
            // Non-critical logging is enabled temporarily while the logs are uploaded.
            boolean wasLoggingEnabled = AmazonMusicMarketLogger.getNonCriticalLoggingEnabled();
            if (!wasLoggingEnabled) {
                AmazonMusicMarketLogger.setNonCriticalLoggingEnabled(true);
            }
            upload(context);
            // Logging is turned back off only if this method turned it on, so a caller's own
            // setting is left unchanged.
            if (!wasLoggingEnabled) {
                AmazonMusicMarketLogger.setNonCriticalLoggingEnabled(false);
            }
            // The date is stored only after upload returns, so a later call with the same date is
            // rejected.
            setLogsLastSubmittedDate(context, requestedDate);
        }
    }

    /***
     * a call for auto upload is accepted when:
     * - logs were never uploaded
     * - the given date is more recent than the date of the previously uploaded logs
     */
    @VisibleForTesting
    boolean shouldUploadLogs(final Context context, final Date dateFromCloudSync)
    {
        if (dateFromCloudSync == null)
            return false;
        
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        String recordedTimeStamp = prefs.getString("com.amazon.mp3_LogSubmissionDate", null);
        // No stored date means logs were never uploaded.
        if (recordedTimeStamp == null)
            return true;

        Date recordedDate = ArcusUtils.toDate(recordedTimeStamp);
        Date mostRecentDate = ArcusUtils.getMoreRecentDate(recordedDate, dateFromCloudSync);
        // Uploads only when the more recent date differs from the stored one. An equal date equals
        // recordedDate and gives false, and a null result also means no upload.
        return (mostRecentDate != null) && !mostRecentDate.equals(recordedDate);
    }

    /**
     * Save the latest timestamp passed in
     */
    private void setLogsLastSubmittedDate(final Context context, final Date requestedDate) 
    {
        String timestamp = ArcusUtils.toString(requestedDate);
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
        editor.putString("com.amazon.mp3_LogSubmissionDate", timestamp);
        editor.apply();
    }

}
