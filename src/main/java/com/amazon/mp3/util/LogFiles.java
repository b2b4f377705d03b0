/*
 * Manages the app's log files under files/logs and gathers them for diagnostics.
 * createAppLogConfig hands the logger the paths of the persistent log and its swap file, and
 * createLogs collects whichever of those exist plus, optionally, a fresh logcat dump.
 * processPassiveLogs submits a passive device log report over Wi-Fi and records the attempt time
 * in preferences, while uploadDeviceLogsIfNeeded only writes a debug line. logDebugInfo asks the
 * connectivity, account and storage helpers to log their own state.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.det.DetUploader;
import com.amazon.mp3.det.report.PassiveDeviceLogReport;
import com.amazon.music.logger.AmazonMusicMarketLoggerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class LogFiles {
    private static final String TAG = LogFiles.class.getSimpleName();

    /**
     * Both paths are resolved once here, which also creates the log directory, and captured by the
     * anonymous config so it returns fixed strings.
     */
    public static AmazonMusicMarketLoggerConfig createAppLogConfig(final Context context) {
        final String persistentFilePath = getAppLogsFile(context).getAbsolutePath();
        final String swapFilePath = getAppLogsSwapFile(context).getAbsolutePath();

        return new AmazonMusicMarketLoggerConfig() {
            @Override public String getPersistentFilePath() {
                return persistentFilePath;
            }

            @Override public String getSwapFilePath() {
                return swapFilePath;
            }
        };
    }

    public static void uploadDeviceLogsIfNeeded(final Context context, final SharedPreferences preferences) {
        // Neither argument is read; this method only logs, so no upload is started from here.
        Log.debug(TAG, "No logs will be uploaded as intervalInDays is negative. Feature is off.");
    }

    public static void logDebugInfo(final Context context) {
        ConnectivityUtil.logConnectivityDebugInfo();
        AccountCredentialUtil.get(context).logDebugInfo();
        AccountDetailUtil.get(context).logDebugInfo();
        StorageInfo.logStorageDebugInfo(context);
    }

    public static ArrayList<File> createLogs(final Context context, final boolean includeLogcat) {
        // Capacity 3 matches the most files this method can add: swap file, main log and logcat
        // dump.
        final ArrayList<File> logFiles = new ArrayList<>(3);

        // Include the complete swap file regardless of size
        final File appLogsSwapFile = getAppLogsSwapFile(context);
        if (appLogsSwapFile.exists()) {
            logFiles.add(appLogsSwapFile);
        }

        // The swap file is added first, so the list order is swap, main log, logcat.
        final File appLogsFile = getAppLogsFile(context);
        if (appLogsFile.exists()) {
            logFiles.add(appLogsFile);
        }

        if (includeLogcat) {
            // A null from createLogcatFile means the dump failed or was interrupted, so the list
            // simply omits it.
            final File logcatFile = createLogcatFile(context);
            if (logcatFile != null) {
                logFiles.add(logcatFile);
            }
        }

        return logFiles;
    }

    public static File getLogcatFile(final Context context) {
        // Each path lookup goes through getLogDirectory, which may create the directory as a side
        // effect.
        return new File(getLogDirectory(context), "logcat.txt");
    }

    private static File getAppLogsFile(final Context context) {
        return new File(getLogDirectory(context), "log.txt");
    }

    private static File getAppLogsSwapFile(final Context context) {
        return new File(getLogDirectory(context), "log.1.txt");
    }

    private static String getLogDirectory(final Context context) {
        final File logDirectory = new File(context.getFilesDir().getAbsolutePath(), "logs");
        // mkdirs() returns false when the directory already exists, so the isDirectory() check
        // keeps that normal case from being logged as an error; the path is returned even if
        // creation failed.
        if (!logDirectory.mkdirs() && !logDirectory.isDirectory()) {
            Log.error(TAG, "Failed to create log directory");
        }
        return logDirectory.getAbsolutePath();
    }

    private static File createLogcatFile(final Context context) {
        File result = null;
        try {
            result = getLogcatFile(context);
            // The previous dump is removed first so an old logcat file isn't returned. The
            // logcat process is waited for, so the file is complete when returned.
            result.delete();
            // -d dumps the current log buffer and exits, -f writes it to the given file, and -v
            // threadtime adds time, process and thread ids to each line.
            final String[] commandLine = { "/system/bin/logcat", "-d", "-f", result.getAbsolutePath(), "-v", "threadtime" };
            Runtime.getRuntime().exec(commandLine).waitFor();
        } catch (IOException e) {
            Log.warning(TAG, "Logcat command execution failed");
            result = null;
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets callers further up still see the interruption
            // after it is caught here.
            Thread.currentThread().interrupt();
            Log.warning(TAG, "Logcat command execution interrupted");
            result = null;
        }
        return result;
    }

    public static void processPassiveLogs(final Context mContext,
        final SharedPreferences preferences) {
        // The timestamp is taken before submitting, so the stored value marks when the attempt
        // began.
        final Date currentDate = new Date(System.currentTimeMillis());
        if (ConnectivityUtil.isWifiConnected(mContext)) {
            // Reports are submitted only on Wi-Fi; off Wi-Fi the stored date stays as it was.
            DetUploader.submitReport(mContext, new PassiveDeviceLogReport(mContext));

            // this is only set when we have an actual attempt at a report.
            preferences.edit().putLong("last_device_log_upload_date_key", currentDate.getTime()).apply();
            Log.debug(TAG, "Processed passive device logs");
        }
        else {
            Log.debug(TAG, "Skipping to passive device logs as we're not connected to WiFi.");
        }
    }
}
