package com.amazon.mp3.net;

import android.net.Uri;

import com.amazon.mp3.library.service.sync.SSLHandshakeUtil;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * The AbstractHttpClient provides an abstract base class for HttpClients.
 *
 * @param <T> The object type of the result of the current request.
 */
public abstract class AbstractHttpClient<T> {
    /**
     * The tag is taken from the runtime subclass, so log lines name the concrete client that ran
     * rather than this base class.
     */
    private final String mTAG = getClass().getSimpleName();
    /**
     * Volatile because the read loop polls this flag between chunks while another thread may set
     * it; nothing here takes a lock to read it.
     */
    private volatile boolean mCancel;
    /**
     * Volatile so getStatusCode can read the last code without waiting on the lock that execute
     * holds for the whole request.
     */
    private volatile int mStatusCode;

    /**
     * Gets the result object associated with the http request.
     *
     * @return The result created by the request. If multiple requests have been processed, this
     * is the result of the last one.
     */
    public abstract T getResult() throws IncompleteResultException, InvalidResultException;

    /**
     * Gets the status code result of the current http operation.
     *
     * @return The http status code associated with the last request.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Helper function for the case when you don't want to bother with
     * having a HttpRequestBuilder.
     *
     * @param uri The Uri that you want to execute.
     * @return This object, useful for one line callers.
     * @throws CanceledException
     * @throws FailedException
     * @throws UnexpectedHttpStatusException
     */
    public synchronized AbstractHttpClient<T> execute(final Uri uri) throws CanceledException,
            FailedException, UnexpectedHttpStatusException {
        return execute(HttpRequestBuilder.fromUri(uri));
    }

    public static StringBuilder createRequestUrl(HttpRequestBuilder requestBuilder) {
        StringBuilder url = new StringBuilder();
        url.append(requestBuilder.getUseHttps() ? "https://" : "http://");
        url.append(requestBuilder.getHost());

        if (!requestBuilder.getPath().startsWith("/")) {
            url.append('/');
        }
        url.append(requestBuilder.getPath());

        if (requestBuilder.hasArguments()) {
            String arguments = requestBuilder.buildArguments();
            if (arguments != null && arguments.length() > 0) {
                url.append('?');
                url.append(arguments);
            }
        }
        return url;
    }

    /**
     * Executes a HTTP request synchronously.
     *
     * @param requestBuilder The request object that will be processed
     * @return This object, useful for one line callers.
     * @throws AbstractHttpClient.CanceledException If cancellation was requested while
     *                                              the execute was occurring this will be thrown.
     * @throws AbstractHttpClient.FailedException   If an error occurred during the execution of the
     *                                              request.
     */
    public synchronized AbstractHttpClient<T> execute(final HttpRequestBuilder requestBuilder)
            throws CanceledException, FailedException, UnexpectedHttpStatusException {
        // Each execute starts uncancelled, so a cancel flag left from an earlier request on this
        // instance does not abort this one.
        mCancel = false;
        StringBuilder url = createRequestUrl(requestBuilder);
        HttpURLConnection urlConnection = null;
        try {
            URL finalUrl = new URL(url.toString());
            // The cast holds because createRequestUrl only produces http or https URLs.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection
                    .instrument(finalUrl.openConnection());
        } catch (MalformedURLException e) {
            Log.error(mTAG, "Malformed url");
            Log.debugBuildOnly(mTAG, "Malformed url: %s", url);
            onFailed(e);
            throw new FailedException(e);
        } catch (IOException e) {
            Log.warning(mTAG, "IOException");
            Log.debugBuildOnly(mTAG, "IOException on url: %s", url);
            ConnectivityUtil.logConnectivityDebugInfo();
            onFailed(e);
            throw new FailedException(e);
        }
        // Options, user agent and headers are applied before any body is written or the response
        // is read, because HttpURLConnection rejects request property changes once connected.
        setConnectionOptions(urlConnection, requestBuilder);

        urlConnection.setRequestProperty("User-Agent", requestBuilder.getUserAgent());

        if (requestBuilder.hasHeaders()) {
            requestBuilder.setHeadersOn(urlConnection);
        }

        //
        // Take care of the body if needed:
        //
        int method = requestBuilder.getMethod();
        String body = requestBuilder.getBody();
        boolean hasBody = (body != null) && (body.length() > 0);
        // A method of -1 with a non-empty body is switched to 1, the only value for which a body
        // is written. A null or empty body is never written, whatever the method.
        if (method == -1 && hasBody) {
            method = 1;
        }
        if (method == 1 && hasBody) {
            try {
                // setDoOutput has to come before getOutputStream, which opens the connection and
                // sends the headers.
                urlConnection.setDoOutput(true);
                byte[] bodyBytes = body.getBytes("UTF-8");
                urlConnection.getOutputStream().write(bodyBytes);
            } catch (SSLHandshakeException e) {
                // Handshake failures get extra logs and a metric, then take the same onFailed and
                // FailedException path as other I/O errors.
                SSLHandshakeUtil.captureAdditionalDebugLogs(e, urlConnection.getURL().toString());
                MetricsLogger.sendSSLHandShakeFailedEvent(urlConnection.getURL().toString(), e);
                onFailed(e);
                throw new FailedException(e);
            } catch (IOException e) {
                onFailed(e);
                throw new FailedException(e);
            }
        }
        // Failures above call onFailed without a preceding onStarted, which only the private
        // execute calls.
        return execute(urlConnection);
    }

    /**
     * Determines whether or not the http request should be canceled
     * You should check this during network reads and such to stop reading
     *
     * @return True if the operation should be canceled, False otherwise
     */
    protected boolean cancelRequested() {
        return mCancel;
    }

    /**
     * Requests cancellation of the running request. It may be called from any thread; the read
     * stops at the next cancel check and execute throws CanceledException.
     */
    public void cancel() {
        mCancel = true;
    }

    /**
     * Customizes the UrlConnection. Override to customize the parameters.
     *
     * @param connection The url connection object that is going to be used.
     * @param builder    The builder used to create the url connection.
     */
    protected void setConnectionOptions(final HttpURLConnection connection,
            final HttpRequestBuilder builder) {
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
        }
        // Timeouts are in milliseconds. Caching is off so every call reaches the server.
        connection.setConnectTimeout(builder.getConnectionTimeout());
        connection.setReadTimeout(builder.getReadTimeout());
        connection.setUseCaches(false);
    }


    /**
     * Sends the request and reads the response. Callbacks run as onStarted, then exactly one of
     * onFinished, onCanceled or onFailed. NoWifiException is thrown before the try, so it reaches
     * none of them and is not wrapped.
     */
    private AbstractHttpClient<T> execute(HttpURLConnection connection)
            throws CanceledException, FailedException, UnexpectedHttpStatusException {
        onStarted();
        // A cancel that arrives before any network I/O stops here without touching the connection.
        throwIfCanceled();

        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            ConnectivityUtil.logConnectivityDebugInfo();
            throw new NoWifiException();
        }

        boolean disconnect = true;
        InputStream stream = null;
        try {
            try {
                stream = connection.getInputStream();

            } catch (SSLHandshakeException e) {
                SSLHandshakeUtil.captureAdditionalDebugLogs(e, connection.getURL().toString());
                MetricsLogger.sendSSLHandShakeFailedEvent(connection.getURL().toString(), e);
                throw e;
            } catch (FileNotFoundException e) {
                // getInputStream throws FileNotFoundException for error statuses such as 404. The
                // error stream is used instead so the status code can still be read below.
                stream = connection.getErrorStream();
            }

            mStatusCode = connection.getResponseCode();

            if (mStatusCode != HttpURLConnection.HTTP_OK) {
                String requestId = connection.getHeaderField("x-amzn-RequestId");

                Log.debug(mTAG, "responseCode = %d. response = %s, requestId = %s",
                        mStatusCode, connection.getResponseMessage(),
                        requestId == null ? "no request id" : requestId);
            }

            throwIfCanceled();

            // Only codes accepted by validateHttpStatusCode, which by default is 200 alone, reach
            // data handling.
            if (validateHttpStatusCode(mStatusCode)) {

                if (wantsRawResponse()) {
                    // The raw handler decides whether the finally block disconnects; returning
                    // false leaves the connection open for it.
                    disconnect = onProcessRawResponse(connection, stream);

                } else {
                    final byte[] buffer = new byte[ 4096 ];
                    int readBytes;
                    // The same buffer is reused on every pass, so only the first readBytes bytes
                    // are valid in onDataReceived, and anything kept must be copied. Cancel is
                    // checked after every chunk.
                    while ((readBytes = stream.read(buffer)) > -1) {
                        onDataReceived(buffer, readBytes);
                        throwIfCanceled();
                    }
                }

            } else {
                Log.warning(mTAG, "(%d) execute() received invalid HTTP status code: %d",
                        this.hashCode(), mStatusCode);
                // This is thrown inside the try, so the generic catch below wraps it. Callers
                // receive FailedException with this as the cause, not
                // UnexpectedHttpStatusException.
                throw new UnexpectedHttpStatusException(mStatusCode);
            }

            if (stream != null) {
                stream.close();
            }

        } catch (CanceledException e) {
            // This has to be caught before the generic handler so a cancel reports onCanceled and
            // is rethrown unwrapped.
            Log.warning(mTAG, "(%d) execute() received cancel", this.hashCode());
            onCanceled();
            throw e;

        } catch (Exception e) {
            // Any other exception, including HttpClientException thrown by subclass hooks, reports
            // onFailed and is wrapped in FailedException.
            Log.warning(mTAG, "(%d) execute() failed unexpectedly due to %s",
                    this.hashCode(), e.getMessage());
            Log.warning(mTAG, "trace:", e);
            ConnectivityUtil.logConnectivityDebugInfo();
            onFailed(e);
            throw new FailedException(e);

        } finally {
            // Runs on success and failure alike; it is skipped only when the raw handler returned
            // false.
            if (disconnect) {
                connection.disconnect();
            }
        }
        // Reached only after the stream is closed and no exception was thrown.
        onFinished();
        return this;
    }


    private void throwIfCanceled() throws CanceledException {
        if (mCancel) {
            throw new CanceledException();
        }
    }

    /**
     * Hook with no default check. BaseRequestDispatcher calls it after execute and before
     * getResult.
     */
    protected void validateResponse() throws ServiceException {
        // Do nothing
    }

    /**
     * Processes data chunks received during the data transfer.
     * This is for privtate implementations.
     *
     * @param buffer the data chunk buffer.
     * @param length the length of data.
     */
    protected abstract void onDataReceived(byte[] buffer, int length) throws HttpClientException;

    /**
     * Checks for a 200 OK in response.
     * Override if desired status code range requires change.
     * @param statusCode to validate
     * @return if the code is in range.
     */
    protected boolean validateHttpStatusCode(int statusCode) {
        // Other 2xx codes such as 204 are rejected by default.
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Returns True if we should not handle the response data and instead
     * just pass the entire response body, and it's metadata, to onProcessRawResponse
     * Return False, which is the default, if you want to chunk your data.
     *
     * @return True if we want the entire response delivered, False otherwise.
     */
    protected boolean wantsRawResponse() {
        return false;
    }

    /**
     * Processes the entire response body. This is generally used for small GET styled requests.
     *
     * @param connection The Http Url Connection.
     * @param stream     The response input stream.
     * @return True if the Http Url Connection should be disconnected afterwards.
     * False if the Http Url Connection should be left connected.
     */
    protected boolean onProcessRawResponse(final HttpURLConnection connection,
                                           final InputStream stream)
            throws HttpClientException {
        // The default neither reads the stream nor asks for a disconnect.
        return false;
    }

    /**
     * Called when the execution has started. This will generally not be
     * a essential call. At this time no main content should have been received.
     */
    protected void onStarted() {
    }

    /**
     * Called when the execution has completed with success.
     */
    protected void onFinished() {
    }

    /**
     * Called when the execution has completed with a failure.
     */
    protected void onFailed(final Exception e) {
    }

    /**
     * Called when the execution has been cancelled.
     */
    protected void onCanceled() {
    }

    public static class HttpClientException extends Exception {
        public HttpClientException() {
            super();
        }
        public HttpClientException(Exception e) {
            super(e);
        }
    }

    public static class CanceledException extends HttpClientException {
    }

    public static class FailedException extends HttpClientException {
        public FailedException() {
            super();
        }

        public FailedException(Exception e) {
            super(e);
        }
    }

    public static class IncompleteResultException extends HttpClientException {
        public IncompleteResultException() {
            super();
        }

        public IncompleteResultException(Exception e) {
            super(e);
        }
    }

    public static class EmptyResponseException extends IncompleteResultException {
    }

    public static class InvalidResultException extends HttpClientException {
    }

    public static class NoWifiException extends FailedException {
    }

    public static class UnexpectedHttpStatusException extends HttpClientException {
        private final int mStatusCode;

        public UnexpectedHttpStatusException(int statusCode) {
            super();
            mStatusCode = statusCode;
        }

        public int getHttpStatus() {
            return mStatusCode;
        }
    }
}
