/*
 * Sends an HTTP GET to the given URL on a background thread and reports whether the final response
 * was 200, logging the outcome. Non-200 statuses and I/O errors are logged and return false.
 */
package com.amazon.music.deeplink;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MakeSonarAttributionCallTask extends AsyncTask<String, Void, Boolean> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MakeSonarAttributionCallTask.class);
    /**
     * Allows 15 seconds each for connect and read. The caller does not wait on this task, so these
     * limits only bound the background work.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;

    @Override
    protected void onPostExecute(Boolean response) {
        if (response) {
            LOGGER.debug("Sonar attribution call was successful");
        } else {
            LOGGER.debug("Sonar attribution call was unsuccessful");
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // getResponseCode opens the connection and sends the request itself, so no explicit
            // connect() is needed. Redirects are followed by default, so the status checked is
            // that of the final response.
            if (conn.getResponseCode() == 200) {
                return true;
            } else {
                LOGGER.error("Sonar attribution returned with a status : " + conn.getResponseCode());
            }
        } catch (IOException e) {
            LOGGER.error("Sonar attribution call failed", e);
        } finally {
            if (conn != null) {
                // disconnect runs in finally, so the connection is released whether the call
                // succeeded, got another status or threw.
                conn.disconnect();
            }
        }
        return false;
    }
}
