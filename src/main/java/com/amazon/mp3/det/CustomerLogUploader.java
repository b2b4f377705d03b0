/*
 * Holds the upload step and the Wi-Fi check that subclasses build on. upload forwards to a
 * LogUploader, which is created on first use to submit a CustomerServiceReport through
 * DetUploader.
 */
package com.amazon.mp3.det;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.det.report.CustomerServiceReport;
import com.amazon.mp3.util.ConnectivityUtil;

// Base class for uploading customer service logs through DET.
public abstract class CustomerLogUploader
{
    @VisibleForTesting
    public interface LogUploader
    {
        void upload(final @NonNull Context context);
    }

    /**
     * Protected and left null until the first upload, so a subclass or test can put in its own
     * LogUploader beforehand.
     */
    protected LogUploader logUploader;

    void upload(final @NonNull Context context)
    {
        getLogUploader().upload(context);
    }

    @VisibleForTesting
    boolean canUpload(final @NonNull Context context)
    {
        // logs are only uploaded over Wi-Fi
        return ConnectivityUtil.isWifiConnected(context);
    }

    private LogUploader getLogUploader()
    {
        if (logUploader == null) {
            logUploader = new DetLogUploader();
        }
        return logUploader;
    }

    /**
     * Queues the report on DetUploader's serial executor and returns without waiting.
     */
    private static class DetLogUploader implements LogUploader
    {
        @Override
        public void upload(final @NonNull Context context) {
            DetUploader.submitReport(context, new CustomerServiceReport(context));
        }
    }
}
