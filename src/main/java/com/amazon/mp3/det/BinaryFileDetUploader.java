/*
 * Uploads one file as a binary report over HTTP. submitReport hands a task to the caller's
 * executor. The task gzips the file, puts a plain-text description block in front of it, posts the
 * result with device identification headers and reports the outcome to the listener. The device
 * fields, upload tag, executor and listener are fixed at construction and shared by every task,
 * while each task carries its own report key and file. Ordering and concurrency of uploads follow
 * whatever executor is supplied.
 */
package com.amazon.mp3.det;

import androidx.annotation.NonNull;

import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.text.Charsets;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class BinaryFileDetUploader {
    private static final String TAG = BinaryFileDetUploader.class.getSimpleName();
    private final String mDeviceId;
    private final String mDeviceType;
    private final String mDeviceFirmwareVersion;
    private final DetUploadListener mDetUploadListener;
    private final Executor mExecutor;
    private final String mUploadTag;

    public BinaryFileDetUploader(final String deviceId, final String deviceType, final String deviceFirmwareVersion, final String uploadTag, final Executor executor, final DetUploadListener detUploadListener) {
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        mExecutor = executor;
        mDeviceFirmwareVersion = deviceFirmwareVersion;
        mDetUploadListener = detUploadListener;
        mUploadTag = uploadTag;
    }

    /**
     * Returns at once; the upload runs later on mExecutor, so listener callbacks arrive on the
     * executor's thread, not the caller's.
     */
    public void submitReport(final @NonNull String reportKey, final @NonNull File file) {
        mExecutor.execute(new UploadTask(reportKey, file));
    }

    private class UploadTask implements Runnable {

        private final String mReportKey;
        private final File mFile;

        UploadTask(final @NonNull String reportKey, final @NonNull File file) {
            mReportKey = reportKey;
            mFile = file;
        }

        @Override
        public void run() {

            Log.debug(TAG, "Starting upload:" + mFile.getAbsolutePath());
            // The address is a constant, so parsing fails only if the literal is malformed; in
            // that case the task just logs and returns, and the listener is never called.
            HttpUrl httpAddress = HttpUrl.parse("https://logs.example/DeviceEventProxy/DETLogServlet");

            if (httpAddress == null) {
                Log.error(TAG, "Unable to parse: https://logs.example/DeviceEventProxy/DETLogServlet");
                return;
            }

            // The report key travels as the key query parameter, while the device values and
            // upload tag go in the headers below.
            HttpUrl finalPath = httpAddress.newBuilder()
                    .addQueryParameter("key", mReportKey)
                    .build();

            Request.Builder requestBuilder = new Request.Builder()
                    .url(finalPath);

            requestBuilder.header("Content-Type", "Application/Raw")
                    .header("X-DSN", mDeviceId)
                    .header("X-DeviceType", mDeviceType)
                    .header("X-DeviceFirmwareVersion", mDeviceFirmwareVersion)
                    .header("X-Upload-Tag", mUploadTag)
                    .header("X-Content-Type", "BinaryFile");

            // Reading the file, gzipping it and the network call can each throw IOException, and
            // all of them end in onError(File, Exception); a completed request with a non-2xx code
            // ends in onError(File, Response) instead.
            try {
                byte[] body = buildBody();
                requestBuilder.post(RequestBody.create(MediaType.parse("Application/Raw"), body));
                final Response response = uploadReport(requestBuilder.build());
                try {
                    if (!response.isSuccessful()) {
                        mDetUploadListener.onError(mFile, response);
                    } else {
                        mDetUploadListener.onSuccess(mFile);
                    }
                } finally {
                    // Closing in finally releases the response body and connection whichever
                    // listener method ran.
                    response.close();
                }
            } catch (IOException e) {
                mDetUploadListener.onError(mFile, e);
            }
        }

        // Builds the request body: a text header describing the file, followed by the gzipped file bytes.
        @NonNull
        private byte[] buildBody() throws IOException {
            // Example: for a file a.dmp whose gzipped bytes are 120 long, the header lines are
            // Files: a.dmp.0, MFBS/1.0 1, Content-Name: a.dmp, Content-Encoding: gzip and
            // Content-Length: 120, each ending in the line separator, then one empty line, and the
            // 120 bytes follow directly.
            byte[] gzippedFileBytes = FileUtil.gzip(FileUtil.loadBytesFromFile(mFile));

            String filename = mFile.getName();
            StringBuilder builder = new StringBuilder();

            builder.append(String.format(Locale.US, "Files: %s.0%n", filename))
                    .append(String.format(Locale.US, "MFBS/1.0 1%n"))
                    .append(String.format(Locale.US, "Content-Name: %s%n", filename))
                    .append(String.format(Locale.US, "Content-Encoding: %s%n", "gzip"))
                    .append(String.format(Locale.US, "Content-Length: %d%n%n", gzippedFileBytes.length));

            // Content-Length counts only the gzipped bytes, not this header; the header is encoded
            // as UTF-8, so a non-ASCII file name takes more bytes than characters.
            byte[] headerBytes = builder.toString().getBytes(Charsets.UTF_8);

            // The array is exactly header length plus payload length, and the two copies fill it
            // back to back, the blank line in the header being the only separator.
            byte[] result = new byte[headerBytes.length + gzippedFileBytes.length];

            System.arraycopy(headerBytes, 0, result, 0, headerBytes.length);
            System.arraycopy(gzippedFileBytes, 0, result, headerBytes.length, gzippedFileBytes.length);

            return result;
        }

        /**
         * A new client is obtained for each upload, and the call is executed synchronously through
         * the Firebase Performance wrapper, blocking this executor thread until a response arrives
         * or an IOException is thrown.
         */
        private Response uploadReport(Request request) throws IOException {
            OkHttpClient client = UnifiedOkHttpClient.newClient();
            return FirebasePerfOkHttpClient.execute(client.newCall(request));
        }
    }

    /**
     * Callback contract for a finished task: exactly one method is invoked for each task that gets
     * past URL parsing, and it receives the file that was sent.
     */
    public interface DetUploadListener {
        void onSuccess(File file);

        void onError(File file, Exception httpCode);

        void onError(File file, Response httpCode);
    }

}
