/*
 * Posts text reports built from a DetReport to a log endpoint, one at a time on a shared
 * single-thread executor. submitReport only queues an UploadTask. The task builds the report text,
 * drops empty or self-caused reports, hands a copy to PendingReports, sends the report with device
 * headers and deletes the saved copy once the server accepts it. SERIAL_EXECUTOR is public and is
 * also passed to BinaryFileDetUploader by NativeCrashReporter, so those uploads queue in the same
 * line as these reports.
 */
package com.amazon.mp3.det;

import android.content.Context;
import android.os.Build;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.det.report.DetReport;
import com.amazon.mp3.util.Log;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DetUploader {

    private static final String TAG = DetUploader.class.getSimpleName();

    /**
     * Core size 0 and maximum 1 with an unbounded queue mean the pool never grows past one thread,
     * so tasks run strictly in submission order; the lone thread exits after one idle minute and
     * is recreated on the next execute.
     */
    public static final Executor SERIAL_EXECUTOR = new ThreadPoolExecutor(0, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());

    public static void submitReport(final Context context, final DetReport report) {
        SERIAL_EXECUTOR.execute(new UploadTask(context, report));
    }

    public static void submitReport(final Context context, final DetReport report, final String dtsSessionId) {
        SERIAL_EXECUTOR.execute(new UploadTask(context, report, dtsSessionId));
    }

    private static class UploadTask implements Runnable {

        /**
         * Fully qualified name of uploadReport. A report whose text contains it, such as a stack
         * trace passing through that method, is discarded instead of sent, so a crash during
         * upload does not lead to an upload of that same crash.
         */
        private static final String UPLOAD_REPORT_METHOD_NAME = UploadTask.class.getName() + ".uploadReport";

        private final Context mContext;
        private final DetReport mDetReport;
        private final String mDtsSessionId;

        UploadTask(final Context context, final DetReport detReport) {
            this(context, detReport, null);
        }

        UploadTask(final Context context, final DetReport detReport, final String dtsSessionId) {
            // Only the application context is kept, because the task outlives the call and may
            // wait in the queue.
            mContext = context.getApplicationContext();
            mDetReport = detReport;
            mDtsSessionId = dtsSessionId;
        }

        @Override
        public void run() {

            String report = mDetReport.buildReport();
            boolean canReport = true;

            if (report.length() == 0) {
                Log.warning(TAG, "Skipping empty report: " + mDetReport.getReportTag());
                canReport = false;
            } else if (report.contains(UPLOAD_REPORT_METHOD_NAME)) {
                Log.warning(TAG, "Not uploading crash report caused by %s", UPLOAD_REPORT_METHOD_NAME);
                canReport = false;
            }

            // Both skip cases call deleteSavedReport before returning, so a report that will not
            // be sent is not kept as pending.
            if (!canReport) {
                PendingReports.deleteSavedReport(mContext, mDetReport);
                return;
            }

            // Saving happens before the request and deletion only after a 2xx response, so a
            // non-success code or an IOException leaves the saved copy undeleted.
            PendingReports.saveReport(mContext, report, mDetReport);

            HttpUrl httpAddress = HttpUrl.parse("https://logs.example/DeviceEventProxy/DETLogServlet");
            HttpUrl finalPath = httpAddress.newBuilder()
                    .addQueryParameter("key", mDetReport.getReportTag())
                    .build();

            Request.Builder httpRequestBuilder = new Request.Builder()
                    .url(finalPath);

            AccountCredentialStorage accountCredentials = AccountCredentialStorage.get(mContext);

            // The DTS session id is optional
            httpRequestBuilder.header("Content-Type", "Application/Raw")
                    .header("X-Anonymous-Tag", accountCredentials.getDeviceId())
                    .header("X-DeviceType", accountCredentials.getDeviceType())
                    .header("X-DeviceFirmwareVersion", Build.VERSION.RELEASE)
                    .header("X-Content-Type", mDetReport.getReportType().getContentName());
            // Without a session id the X-Upload-Tag header is left out entirely.
            if (mDtsSessionId != null) {
                httpRequestBuilder.header("X-Upload-Tag", mDtsSessionId);
            }
            httpRequestBuilder.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), report));

            uploadReport(httpRequestBuilder.build());
        }

        /**
         * An IOException is logged and swallowed here, so the next queued task still runs;
         * try-with-resources closes the response on every path.
         */
        private void uploadReport(Request request) {
            try {
                OkHttpClient client = UnifiedOkHttpClient.newClient();
                try (Response response =  FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                    Log.debug(TAG, "response code for log upload: " + response.code());
                    if (response.isSuccessful()) {
                        PendingReports.deleteSavedReport(mContext, mDetReport);
                    }
                }
            } catch (IOException e) {
                Log.warning(TAG, "Failed to upload log", e);
            }
        }
    }
}
