/*
 * Opens HttpURLConnections for the Coral client, each wrapped by Firebase performance monitoring.
 * When a token was supplied, the factory adds a bearer Authorization header to every connection it
 * creates.
 */
package com.amazon.music.push.sonarpush;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

public class AuthenticatedHttpURLConnectionFactory implements HttpURLConnectionFactory {
    private static final String TAG = AuthenticatedHttpURLConnectionFactory.class.getSimpleName();

    /**
     * Fixed at construction; picking up a refreshed token needs a new factory.
     */
    private String mOAuthToken;

    public AuthenticatedHttpURLConnectionFactory(String token) {
        mOAuthToken = token;
    }

    @Override
    public HttpURLConnection create(URL url, Proxy proxy) throws NativeException {
        try {
            HttpURLConnection urlConnection;
            // A null proxy opens a direct connection; otherwise the connection is routed through
            // the given proxy.
            if (proxy == null) {
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            } else {
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(proxy));
            }
            // A null or empty token leaves the connection without any Authorization header. For
            // token abc the header is "bearer abc", and Locale.US keeps that formatting
            // independent of the device locale.
            if (!TextUtils.isEmpty(mOAuthToken)) {
                urlConnection.setRequestProperty("Authorization", String.format(Locale.US, "bearer %s", mOAuthToken));
            }
            return urlConnection;
        } catch (IOException e) {
            Log.e(TAG, "Caught IOException ", e);
            // Wraps the IOException from opening the connection, because the interface method may
            // only throw NativeException.
            throw new NativeException(e);
        }
    }
}
