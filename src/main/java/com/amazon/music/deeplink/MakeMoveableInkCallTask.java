/*
 * Resolves one redirect off the calling thread: it requests the given URL without following
 * redirects and returns the Location of a 302 response as a Uri. Any other status or an I/O error
 * is logged, and the input URL is returned instead. onPostExecute logs success only when the
 * result no longer contains the redirect host name.
 */
package com.amazon.music.deeplink;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MakeMoveableInkCallTask extends AsyncTask<String, Void, Uri> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MakeMoveableInkCallTask.class);

    /**
     * 1500 ms applies to both connect and read, which bounds how long a caller blocked in get()
     * waits for each phase.
     */
    private static final int REQUEST_TIMEOUT = 1500;
    private static final String MI_SUBSTRING = "mi.amazonmusic.com";

    @Override
    protected void onPostExecute(Uri response) {
        // The fallback result is the original URL, which still contains this substring, so that
        // case is logged as unsuccessful.
        if (!response.toString().contains(MI_SUBSTRING)) {
            LOGGER.debug("Movable Ink request was successful");
        } else {
            LOGGER.debug("Movable Ink request was unsuccessful");
        }
    }

    @Override
    protected Uri doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Redirects are not followed so that the 302 itself and its Location header can be
            // read.
            conn.setInstanceFollowRedirects(false);
            conn.setReadTimeout(REQUEST_TIMEOUT);
            conn.setConnectTimeout(REQUEST_TIMEOUT);
            conn.connect();
            if (conn.getResponseCode() == 302) {
                String location = conn.getHeaderField("Location");
                return Uri.parse(location);
            } else {
                LOGGER.error("Movable Ink request returned with a status : " + conn.getResponseCode());
            }
        } catch (IOException e) {
            LOGGER.error("Movable Ink request failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return Uri.parse(params[0]);
    }
}
