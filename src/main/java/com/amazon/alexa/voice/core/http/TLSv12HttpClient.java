/*
 * Builds OkHttp clients that speak only TLS 1.2, check server certificates with the platform's
 * default trust manager, apply per-client timeouts in seconds, keep no idle pooled connections and
 * log each call. The static create methods assemble the client. LoggerInterceptor, registered as
 * an application interceptor, logs the request line and headers before passing the call on, then
 * logs status, URL, elapsed time and response headers.
 */
package com.amazon.alexa.voice.core.http;

import com.amazon.alexa.voice.core.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * Creates {@link OkHttpClient} with TLSv1.2.
 */
public final class TLSv12HttpClient {
    /**
     * Throwing here blocks instantiation even through reflection; the class offers only static
     * factories.
     */
    private TLSv12HttpClient() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Creates {@link OkHttpClient} with TLSv1.2 with 10 seconds timeout.
     * @return {@link OkHttpClient} with TLSv1.2.
     */
    public static OkHttpClient create() {
        // Ten seconds each for write, read and connect.
        return create(10, 10 ,10);
    }

    /**
     * Creates {@link OkHttpClient} with TLSv1.2 by given timeout.
     *
     * @param writeTimeout The timeout on write operations.
     * @param readTimeout The timeout on read operations.
     * @param connectTimeout The timeout to establish connections.
     *
     * @return An OkHttpClient instance with TLSv1.2.
     */
    public static OkHttpClient create(final int writeTimeout,
                                      final int readTimeout,
                                      final int connectTimeout) {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);

            final TrustManager[] trustManagers = factory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the X509TrustManager itself, so anything
            // other than exactly one X509TrustManager aborts creation.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers: "
                        + Arrays.toString(trustManagers));
            }
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, new TrustManager[]{ trustManager }, new SecureRandom());

            // Narrows the MODERN_TLS spec to TLS 1.2, so the client offers no other protocol
            // version during the handshake.
            final ConnectionSpec socketSpecs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            // ConnectionPool(0, 1 ns) keeps no idle connections and evicts any within a nanosecond
            // of going idle, so finished connections are not held for reuse.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(new TLSSocketFactory(sslContext.getSocketFactory()), trustManager)
                    .connectionSpecs(Collections.singletonList(socketSpecs))
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // Checked setup failures are rethrown unchecked, so callers of create need no try
            // block.
            throw new RuntimeException(e);
        }
    }

    static class LoggerInterceptor implements Interceptor {
        @Override
        public Response intercept(final Chain chain) throws IOException {
            final Request request = chain.request();

            // The request is logged before the call proceeds, so it appears even if the call then
            // fails.
            handleRequest(chain, request);

            return handleResponse(chain, request);
        }

        /**
         * Elapsed time covers the rest of the chain up to the returned response; the body is not
         * read here.
         */
        private Response handleResponse(final Chain chain, final Request request) throws IOException {
            final long start = System.nanoTime();

            final Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                // The failure is logged and then rethrown unchanged, so callers see the original
                // exception.
                Logger.debug("<-- HTTP FAILED: " + e);

                throw e;
            }

            final long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

            Logger.debug("<-- " + response.code() + ' ' + response.message() + ' '
                            + response.request().url() + " (" + millis + "ms)");

            final Headers headers = response.headers();
            // Logs one line per header pair, repeats included, in the order the response holds
            // them.
            for (int i = 0, count = headers.size(); i < count; i++) {
                Logger.debug(headers.name(i) + ": " + headers.value(i));
            }

            return response;
        }

        private void handleRequest(final Chain chain, final Request request) throws IOException {
            final RequestBody requestBody = request.body();
            final boolean hasRequestBody = requestBody != null;

            final Connection connection = chain.connection();
            // Application interceptors get no connection from the chain, so in that case the
            // logged protocol falls back to HTTP/1.1.
            final Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;

            if (hasRequestBody) {
                // contentLength() is -1 when the length is unknown; a 512-byte POST logs as "-->
                // POST <url> http/1.1 (512-byte body)".
                requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
            }
            Logger.debug(requestStartMessage);

            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    Logger.debug("Content-Type: " + requestBody.contentType());
                }
                // Skipped when the length is unknown.
                if (requestBody.contentLength() != -1) {
                    Logger.debug("Content-Length: " + requestBody.contentLength());
                }
            }

            final Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                final String name = headers.name(i);

                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // Credentials are not written to the log.
                    final String value = "Authorization".equalsIgnoreCase(name) ? "<redacted>" : headers.value(i);
                    Logger.debug(name + ": " + value);
                }
            }
        }
    }
}
