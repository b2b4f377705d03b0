/*
 * Turns each http or https URL of the process into an OkHttpURLConnection. createURLStreamHandler
 * returns a handler whose openConnection calls open, which copies the client with the chosen
 * proxy. The connection only records headers, method, timeouts and a body buffer until a response
 * accessor calls getResponse; that method builds the OkHttp request once, runs it synchronously
 * and caches the response or the IOException. Every header, status, stream and TLS accessor then
 * reads that one cached result.
 */
package com.amazon.music.okhttp3.urlfactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Sends every http and https {@link URL} connection of the process through an {@link OkHttpClient},
 * so they share its interceptors, connection pool and metrics. A request body written to the
 * connection is buffered and sent when the response is first read.
 */
public final class ObsoleteUrlFactory implements URLStreamHandlerFactory, Cloneable {

    /**
     * Not final: setClient swaps it, and only connections opened afterwards use the new client,
     * because open copies it at open time.
     */
    private OkHttpClient client;

    public ObsoleteUrlFactory(final OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient client() {
        return client;
    }

    public ObsoleteUrlFactory setClient(final OkHttpClient client) {
        this.client = client;
        return this;
    }

    @Override
    public ObsoleteUrlFactory clone() {
        // The new factory holds the same client instance, so both route calls through one pool and
        // one interceptor chain.
        return new ObsoleteUrlFactory(client);
    }

    public HttpURLConnection open(final URL url) {
        return open(url, client.proxy());
    }

    HttpURLConnection open(final URL url, final Proxy proxy) {
        final String protocol = url.getProtocol();
        // A separate client per connection lets proxy, and later timeouts, differ per connection
        // while newBuilder keeps the base client's connection pool and dispatcher.
        final OkHttpClient copy = client.newBuilder().proxy(proxy).build();
        if ("http".equals(protocol) || "https".equals(protocol)) {
            return new OkHttpURLConnection(url, copy);
        }
        // Reached only when open is called directly with another scheme; through the handler,
        // other protocols go to the platform because createURLStreamHandler returns null for them.
        throw new IllegalArgumentException("Unexpected protocol: " + protocol);
    }

    /**
     * Handles http and https only; other protocols keep the platform's handlers.
     */
    @Override
    public URLStreamHandler createURLStreamHandler(final String protocol) {
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            // A null handler makes java.net.URL fall back to its built-in handler for this
            // protocol.
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(final URL url) {
                return open(url);
            }

            @Override
            protected URLConnection openConnection(final URL url, final Proxy proxy) {
                return open(url, proxy);
            }

            @Override
            protected int getDefaultPort() {
                // Used when a URL names no port; protocol can only be http or https here because
                // of the check above.
                return "http".equals(protocol) ? 80 : 443;
            }
        };
    }

    /**
     * An https connection type serves both schemes, so callers may cast either way.
     */
    static final class OkHttpURLConnection extends HttpsURLConnection {

        /**
         * The per-connection client from open; getResponse derives one more copy from it with this
         * connection's timeouts and redirect flag.
         */
        private final OkHttpClient baseClient;
        /**
         * Collects headers until connect; after that the setters throw, so the headers sent are
         * exactly those present when the request was built.
         */
        private final Headers.Builder requestHeaders = new Headers.Builder();
        /**
         * Null until getOutputStream is first called; null means an empty body for methods that
         * take one.
         */
        private ByteArrayOutputStream requestBody;
        /**
         * Kept so disconnect can cancel a running call.
         */
        private Call call;
        private Response response;
        /**
         * An IOException from execute is stored here, and later accessors rethrow that same
         * exception instead of sending the request again.
         */
        private IOException failure;

        OkHttpURLConnection(final URL url, final OkHttpClient client) {
            super(url);
            this.baseClient = client;
            // Starts from the client's setting; setInstanceFollowRedirects can change it before
            // the first response read, when getResponse applies it.
            this.instanceFollowRedirects = client.followRedirects();
        }

        @Override
        public void connect() throws IOException {
            if (connected) {
                return;
            }
            // Only marks the connection; no socket is opened here. The flag locks the request
            // headers, so setters throw from now on.
            connected = true;
        }

        /**
         * Synchronized so two threads reading headers or the body at once still send a single
         * request and share its result.
         */
        private synchronized Response getResponse() throws IOException {
            if (response != null) {
                return response;
            }
            if (failure != null) {
                throw failure;
            }
            // Marks connected before the request is built, so no header can change between
            // building and sending.
            connect();
            // Timeouts and redirect flags are read now, at send time, so values set any time
            // before the first response read take effect; URLConnection's default of 0 reaches
            // OkHttp as no timeout, and followSslRedirects uses the same flag so redirects between
            // http and https follow the same rule.
            final OkHttpClient client = baseClient.newBuilder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
                    .followRedirects(getInstanceFollowRedirects())
                    .followSslRedirects(getInstanceFollowRedirects())
                    .build();
            RequestBody body = null;
            // Methods such as POST or PUT get a body even if nothing was written, an empty one,
            // since OkHttp requires one for them; GET and HEAD get none.
            if (HttpMethod.permitsRequestBody(method)) {
                final byte[] bytes = requestBody != null ? requestBody.toByteArray() : new byte[0];
                // With no Content-Type header the body has a null media type;
                // setRequestProperty("Content-Type", "application/json") beforehand makes it
                // application/json.
                final String contentType = requestHeaders.get("Content-Type");
                body = RequestBody.create(bytes, contentType != null ? MediaType.parse(contentType) : null);
            }
            final Request request = new Request.Builder()
                    .url(url.toString())
                    .headers(requestHeaders.build())
                    .method(method, body)
                    .build();
            call = client.newCall(request);
            try {
                // Blocks the calling thread until the response headers arrive; the body is read
                // later through the stream from getInputStream or getErrorStream.
                response = call.execute();
                return response;
            } catch (IOException e) {
                // Stored before rethrowing so later accessors fail the same way without a second
                // request.
                failure = e;
                throw e;
            }
        }

        @Override
        public void disconnect() {
            // Before any response read there is no call or response, so this does nothing;
            // afterwards it cancels the call and closes the body.
            if (call != null) {
                call.cancel();
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }

        @Override
        public boolean usingProxy() {
            // Judged from the client's proxy setting, not from the route a call took; a null or
            // DIRECT proxy counts as none.
            final Proxy proxy = baseClient.proxy();
            return proxy != null && proxy.type() != Proxy.Type.DIRECT;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            // Body bytes cannot be added once the request has been sent.
            if (response != null) {
                throw new IllegalStateException("Response already read");
            }
            // As with HttpURLConnection, asking for an output stream on a GET turns the request
            // into a POST.
            if ("GET".equals(method)) {
                method = "POST";
            }
            // Example: after setRequestMethod("HEAD") this throws, since HEAD carries no body.
            if (!HttpMethod.permitsRequestBody(method)) {
                throw new IllegalStateException(method + " does not support writing");
            }
            // Repeated calls return the same buffer, so writes from several calls add up; nothing
            // is sent until a response accessor runs.
            if (requestBody == null) {
                requestBody = new ByteArrayOutputStream();
            }
            return requestBody;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // doInput defaults to true in URLConnection; a caller that turned it off cannot read
            // the body.
            if (!doInput) {
                throw new IllegalStateException("This protocol does not support input");
            }
            final Response current = getResponse();
            // HTTP_BAD_REQUEST is 400, so a 404 throws FileNotFoundException carrying the URL; the
            // body of such a response is read through getErrorStream instead.
            if (current.code() >= HTTP_BAD_REQUEST) {
                throw new FileNotFoundException(url.toString());
            }
            final ResponseBody body = current.body();
            // A response without a body yields an empty stream, so the caller gets a stream in
            // both cases.
            return body != null ? body.byteStream() : new java.io.ByteArrayInputStream(new byte[0]);
        }

        @Override
        public InputStream getErrorStream() {
            // Gives the body only for codes of 400 and above; a success, a missing body or a
            // failed call all give null.
            try {
                final Response current = getResponse();
                if (current.code() >= HTTP_BAD_REQUEST && current.body() != null) {
                    return current.body().byteStream();
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }

        @Override
        public int getResponseCode() throws IOException {
            // Whichever accessor runs first sends the request; later ones reuse the cached
            // response.
            return getResponse().code();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return getResponse().message();
        }

        @Override
        public String getHeaderField(final String name) {
            try {
                // A null name asks for the status line, as built by statusLine, e.g. "HTTP/1.1 200
                // OK".
                return name == null ? statusLine(getResponse()) : getResponse().header(name);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getHeaderFieldKey(final int position) {
            try {
                // Position 0 is the status line, which has no key, so header i sits at position
                // i+1; an out-of-range position gives null.
                return position == 0 ? null : getResponse().headers().name(position - 1);
            } catch (IOException | IndexOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public String getHeaderField(final int position) {
            try {
                final Response current = getResponse();
                // Example: with headers Date and Server, position 0 gives the status line, 1 the
                // Date value, 2 the Server value and 3 null.
                return position == 0 ? statusLine(current) : current.headers().value(position - 1);
            } catch (IOException | IndexOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                final Response current = getResponse();
                final Map<String, List<String>> fields = new LinkedHashMap<>();
                // The status line goes under the null key; the LinkedHashMap keeps it first,
                // followed by header names in the order names() gives them.
                fields.put(null, Collections.singletonList(statusLine(current)));
                for (String name : current.headers().names()) {
                    // headers(name) gathers every value of a repeated header, so two Set-Cookie
                    // lines give a two-element list.
                    fields.put(name, current.headers(name));
                }
                return Collections.unmodifiableMap(fields);
            } catch (IOException e) {
                // A failed call gives an empty map because this method cannot throw IOException.
                return Collections.emptyMap();
            }
        }

        private static String statusLine(final Response response) {
            // Any protocol other than HTTP/1.0, HTTP/2 included, is reported as HTTP/1.1; a 200
            // with message OK gives "HTTP/1.1 200 OK".
            return (response.protocol() == okhttp3.Protocol.HTTP_1_0 ? "HTTP/1.0 " : "HTTP/1.1 ")
                    + response.code() + " " + response.message();
        }

        @Override
        public void setRequestProperty(final String field, final String newValue) {
            // Headers are locked once connect or a response accessor has run, since the request is
            // built from them.
            if (connected) {
                throw new IllegalStateException("Cannot set request property after connection is made");
            }
            if (field == null) {
                throw new NullPointerException("field == null");
            }
            // Null removes every value of the field; a non-null value replaces all earlier ones
            // with this one.
            if (newValue == null) {
                requestHeaders.removeAll(field);
            } else {
                requestHeaders.set(field, newValue);
            }
        }

        @Override
        public void addRequestProperty(final String field, final String value) {
            if (connected) {
                throw new IllegalStateException("Cannot add request property after connection is made");
            }
            if (field == null) {
                throw new NullPointerException("field == null");
            }
            // Unlike setRequestProperty, a null value neither adds nor removes anything; a
            // non-null value is added beside existing ones.
            if (value != null) {
                requestHeaders.add(field, value);
            }
        }

        @Override
        public String getRequestProperty(final String field) {
            // Unlike getRequestProperties, this still answers after connect; a null field gives
            // null.
            return field == null ? null : requestHeaders.get(field);
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            // Values are copied into new lists and the map is unmodifiable, so callers cannot
            // change the pending headers through it.
            if (connected) {
                throw new IllegalStateException("Cannot access request header fields after connection is set");
            }
            final Headers headers = requestHeaders.build();
            final Map<String, List<String>> fields = new LinkedHashMap<>();
            for (String name : headers.names()) {
                fields.put(name, new ArrayList<>(headers.values(name)));
            }
            return Collections.unmodifiableMap(fields);
        }

        @Override
        public Permission getPermission() {
            return null;
        }

        /**
         * Sends the request if needed; a plain http response has no handshake, so the TLS
         * accessors on an http connection throw IllegalStateException.
         */
        private Handshake handshake() throws SSLPeerUnverifiedException {
            try {
                final Handshake handshake = getResponse().handshake();
                if (handshake == null) {
                    throw new IllegalStateException("Connection has not yet been established or is not secure");
                }
                return handshake;
            } catch (SSLPeerUnverifiedException e) {
                // A peer-verification failure passes through unchanged so getServerCertificates
                // can throw it as declared; other I/O failures are wrapped because these accessors
                // do not throw IOException.
                throw e;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getCipherSuite() {
            try {
                // javaName() gives the JSSE name of the negotiated suite, e.g.
                // TLS_AES_128_GCM_SHA256.
                return handshake().cipherSuite().javaName();
            } catch (SSLPeerUnverifiedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate[] getLocalCertificates() {
            try {
                final List<Certificate> certificates = handshake().localCertificates();
                // An empty list becomes null, the HttpsURLConnection way of saying no local
                // certificates were sent.
                return certificates.isEmpty() ? null : certificates.toArray(new Certificate[0]);
            } catch (SSLPeerUnverifiedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
            // Unlike the two methods above, a verification failure reaches the caller here as
            // SSLPeerUnverifiedException, as the signature declares.
            final List<Certificate> certificates = handshake().peerCertificates();
            return certificates.isEmpty() ? null : certificates.toArray(new Certificate[0]);
        }
    }
}
