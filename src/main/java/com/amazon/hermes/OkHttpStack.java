/*
 * Runs Volley requests over OkHttp. A CoralCall first has its request interceptors applied. Then a
 * per-call client is derived with the request's timeout, the request's headers are merged with
 * Volley's extra headers, and the method and body are chosen. The call executes synchronously, and
 * its status, headers and body stream are wrapped in a Volley HttpResponse.
 */
package com.amazon.hermes;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network layer on OkHttp. Before a {@link CoralCall} is sent, its request interceptors
 * add their headers (authorization, user agent) to the call's {@link RequestFacade}.
 */
class OkHttpStack extends BaseHttpStack {

    /**
     * The base client; each request derives its own copy through newBuilder, which in OkHttp
     * shares this client's connection pool and dispatcher.
     */
    private final OkHttpClient client;

    OkHttpStack() {
        this(new OkHttpClient());
    }

    OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Only CoralCall requests have interceptors, and they run before anything else is read
        // from the request; other requests go out with their own headers alone.
        if (request instanceof CoralCall) {
            intercept((CoralCall<?, ?>) request);
        }

        // One value serves as the connect, read and write timeout, so a request with 5000 ms may
        // spend up to 5000 ms in each phase.
        final int timeoutMs = request.getTimeoutMs();
        final OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // The request's headers are copied before merging, so its own map is left unchanged; on a
        // shared key the value from additionalHeaders wins.
        final Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // OkHttp's header() rejects null names and values, so such entries are dropped instead
            // of failing the call.
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        setMethod(builder, request);

        // Blocks the calling thread until the response headers arrive; an IOException goes
        // straight back to Volley.
        final Response response = callClient.newCall(builder.build()).execute();
        final List<com.android.volley.Header> responseHeaders = new ArrayList<com.android.volley.Header>();
        // A header with several values becomes several Volley Header entries, one for each value.
        for (String name : response.headers().names()) {
            for (String value : response.headers(name)) {
                responseHeaders.add(new com.android.volley.Header(name, value));
            }
        }
        final ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength() is -1 when the length is unknown, and that value is passed on as is; the
        // body stream stays open for Volley to read.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    /**
     * Runs the interceptors in list order on the call's facade, with its ObjectMapper; the first
     * exception becomes an AuthFailureError, which ends the request, and later interceptors do not
     * run.
     */
    private static void intercept(CoralCall<?, ?> call) throws AuthFailureError {
        for (RequestInterceptor interceptor : call.getRequestInterceptors()) {
            try {
                interceptor.intercept(call.getRequestFacade(), call.getObjectMapper());
            } catch (Exception e) {
                throw new AuthFailureError("Request interceptor failed", e);
            }
        }
    }

    /**
     * GET and HEAD ignore any body, and DELETE may go out with none. PUT, PATCH and POST get an
     * empty body when the request has none. Any other method code is sent as POST.
     */
    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        final byte[] body = request.getBody();
        final RequestBody requestBody = body == null ? null
                : RequestBody.create(body, MediaType.parse(request.getBodyContentType()));
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
            default:
                builder.post(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
        }
    }
}
