/*
 * Handles a full library sync response by downloading the CSV snapshot it points to and streaming
 * it into a CSVProcessor thread that writes to the local database. The calling thread decodes the
 * HTTP body and pushes characters into a PipedWriter. Closing the writer ends the parser's input,
 * after which the calling thread joins the parser. The checkpoint and last sync time are stored,
 * and the updated count returned, only when parsing succeeds; any failure is thrown to the caller.
 */
package com.amazon.mp3.library.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.library.service.sync.SSLHandshakeUtil;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.stability.StabilityManager;
import com.amazon.mp3.util.IoUtil;
import com.amazon.mp3.util.Log;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedWriter;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FullSyncResponseProcessor {
    private static final String TAG = "FullSyncResponseProcessor";

    private final SQLiteDatabase mDb;
    private final Context mContext;
    /**
     * Replaced on each download, so it refers to the most recent parser.
     */
    private CSVProcessor mCsvParser;

    public FullSyncResponseProcessor(final Context context, final SQLiteDatabase db) {
        mContext = context;
        mDb = db;
    }

    /**
     * Downloads, parses CSV file into local DB
     * @param response - JSON response
     * @return number of resources that have been updated
     * @throws Exception
     */
    public int process(final JSONObject response) throws Exception {
        // getString throws JSONException if either key is missing, before any download starts.
        final String checkpoint = response.getString("checkpoint");
        final String snapshotURL = response.getString("snapshotURL");

        final int updateCount = downloadAndParseCSVFile(snapshotURL, checkpoint);
        // Reached only when download and parse returned normally, so a failed sync leaves the last
        // sync time unchanged.
        SyncService.setLastCloudSyncTime(mContext, new Date().getTime());

        SettingsUtil.setLastAutoDownloadDateToLastPurchaseDateIfEnabled(mContext);

        return updateCount;
    }

    /**
     * Runs input stream from URL into the proper parser.
     * @param snapshotURL - URL of the CSV snapshot
     * @param checkpoint - checkpoint stored after successful parsing
     * @return Number of updated resources in DB
     */
    private int downloadAndParseCSVFile(final String snapshotURL, final String checkpoint) throws
        Exception {
        final long timestamp = System.currentTimeMillis();
        Log.verbose(TAG, "Sync CSV file downloading started.");

        // 100 * 1024 = 102400 characters read from the decoded stream per loop pass.
        final char[] buffer = new char[100 * 1024];

        BufferedInputStream bin = null;
        final PipedWriter pipeWriter = new PipedWriter();
        try {
            // Creating new CSV parser. It starts a thread which waits
            // and reads data in parallel from the pipe.
            mCsvParser = new CSVProcessor(mContext, pipeWriter, mDb);
            // The parser thread is started before any data is written so the pipe has a reader
            // draining it; writes block while the pipe is full.
            mCsvParser.start();
            // Downloading CSV file here
            final OkHttpClient unifiedClient = UnifiedOkHttpClient.newBuilder()
                    .eventListener(StabilityManager.Companion.getBugsnagOkHttpPlugin()).build();
            final Request request = new Request.Builder()
                    .url(snapshotURL)
                    .addHeader("Accept-Encoding", "gzip")
                    .build();

            final Response response = FirebasePerfOkHttpClient.execute(unifiedClient
                    .newCall(request));

            if (!response.isSuccessful()) {
                response.close();
                // On HTTP failure the response is closed before throwing, and the finally block
                // still closes the pipe.
                throw new IOException("Failed to sync user's library with response = " + response);
            }

            InputStream rawDownloadStream = response.body().byteStream();

            // Because Accept-Encoding is set by hand, OkHttp does not decompress transparently, so
            // gzip bodies are unwrapped here.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                rawDownloadStream = new GZIPInputStream(rawDownloadStream);
            }

            // Buffering input stream to bulk read it
            bin = new BufferedInputStream(rawDownloadStream, 100 * 1024);
            // Decodes bytes with the platform default charset.
            final InputStreamReader reader = new InputStreamReader(bin);
            int read;
            int totalRead = 0;
            while ((read = reader.read(buffer)) != -1) {
                // Sending data to the processor
                pipeWriter.write(buffer, 0, read);
                // Counts characters handed to the pipe, not raw bytes from the network.
                totalRead += read;
                Log.verbose(TAG, "Sync CSV file downloading Bytes read %s. Total read %s",
                        read, totalRead);
            }

            // Closing write pipe to finish reader's loop
            pipeWriter.close();
            Log.verbose(TAG, "Sync CSV waiting for CSV parser to complete operation.");
            // Waiting CSV parser completes operation
            mCsvParser.join();

            // The checkpoint is saved only after a successful parse, so a failed parse leaves the
            // previous checkpoint in place.
            if (mCsvParser.isSuccess()) {
                Log.verbose(TAG,
                        "Sync CSV file parsing finished. Took %ss", (System.currentTimeMillis() -
                                timestamp) / 1000f);
                SyncService.setSyncLastCheckpoint(mContext, checkpoint);
                return mCsvParser.getUpdatedResourceCount();
            }

            Log.error(TAG, "Sync CSV failed to parse a file.");
            // Reaching this point means the parser consumed all input but reported failure.
            throw new Exception("Cannot parse CSV file");
        } catch (final SSLHandshakeException sslHandshakeException) {
            // SSL handshake failures get extra debug logging and a metric, then are rethrown
            // unchanged.
            SSLHandshakeUtil.captureAdditionalDebugLogs(sslHandshakeException, snapshotURL);
            MetricsLogger.sendSSLHandShakeFailedEvent(snapshotURL, sslHandshakeException);
            throw sslHandshakeException;
        } finally {
            // Runs on every path; when an error interrupted the download, closing the writer here
            // is what ends the parser's input.
            IoUtil.close(bin);
            IoUtil.close(pipeWriter);
        }
    }
}
