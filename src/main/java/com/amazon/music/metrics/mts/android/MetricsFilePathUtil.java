/*
 * Builds file paths for metrics reports. The regular and priority reports go under a "metrics"
 * folder in the app's internal files directory, and the debug report goes under a "metrics" folder
 * in the public Music directory on external storage. Each method throws
 * StorageNotAvailableException when its base directory is unavailable. None of them creates the
 * folders or the files.
 */
package com.amazon.music.metrics.mts.android;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MetricsFilePathUtil {
    
    private MetricsFilePathUtil(){}
    
    /**
     * A null files directory counts as no storage. Otherwise the result is the files directory
     * path followed by /metrics/MTSMetricsReport.txt.
     */
    public static String getDefaultMetricsPath(Context context) throws StorageNotAvailableException {
        File appDataDir = context.getFilesDir();
        if (appDataDir == null) {
            throw new StorageNotAvailableException("Unable to generate file path for metrics file.  Consider providing an explicit file path in the constructor");
        }
        
        String filePath = String.format("%s/%s/%s", appDataDir.getAbsolutePath(), "metrics", "MTSMetricsReport.txt");
        
        return filePath;
        
    }
    
    /**
     * Uses the same null check and folder as the default path; only the file name
     * MTSPriorityMetricsReport.txt differs.
     */
    public static String getPriorityMetricsPath(Context context) throws StorageNotAvailableException {
        File appDataDir = context.getFilesDir();
        if (appDataDir == null) {
            throw new StorageNotAvailableException("Unable to generate file path for Priority metrics file.  Consider providing an explicit file path in the constructor");
        }
        
        String filePath = String.format("%s/%s/%s", appDataDir.getAbsolutePath(), "metrics", "MTSPriorityMetricsReport.txt");
        return filePath;
    }
    
    public static String getDefaultDebugMetricsPath() throws StorageNotAvailableException {
        return getDefaultDebugMetricsPath(externalStorageAvailable());
    }
    
    /**
     * Availability is taken as a parameter here; the public overload passes in the live mount
     * state.
     */
    static String getDefaultDebugMetricsPath(boolean externalStorageAvailable) throws StorageNotAvailableException {
        if (externalStorageAvailable) {
            File appDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            String filePath = String.format("%s/%s/%s", appDataDir.getPath(), "metrics", "MTSMetricsDebugReport.txt");
            return filePath;
        }
        throw new StorageNotAvailableException("Unable to generate file path for debug file.  Consider providing an explicit file path in the constructor");
    }
    
    private static boolean externalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as available, so external storage that is mounted read-only is
        // treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
