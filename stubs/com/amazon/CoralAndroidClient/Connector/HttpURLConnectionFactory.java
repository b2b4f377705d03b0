// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.Connector;

import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/** Opens the connection each call is sent on, so callers can add headers such as authorization. */
public interface HttpURLConnectionFactory {

    HttpURLConnection create(URL url, Proxy proxy) throws NativeException;
}
