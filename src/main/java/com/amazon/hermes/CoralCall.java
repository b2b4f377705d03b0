package com.amazon.hermes;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.fasterxml.jackson.databind.ObjectMapper;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.Validate;

/**
 * <p>An implementation of <tt>Volley</tt> {@link Request} that encapsulates Coral API invocations.</p>
 *
 * <p>This class is abstract, subclasses provide specific properties and implementation that allows for
 * the specific Service API to be invoked.</p>
 *
 *
 *
 * @param <B> the type of the request object
 * @param <R> the type of the response object
 *
 * @see Request
 */
public abstract class CoralCall<B, R> extends Request<R> {

    /**
     * Wait limit, in seconds, used only by the synchronous execute variants.
     */
    private static final long TIMEOUT_SECS = 30;

    /**
     * When true, the body is serialized and gzipped once, at construction, with the Hermes mapper.
     * A mapper passed to execute later does not change it.
     */
    private final boolean compressedBody;
    private final Version version;

    private long timeout = TIMEOUT_SECS;
    private ObjectMapper mapper;
    private final RequestQueue requestQueue;
    private AuthMethod authMethod;
    private Map<String, String> headers;
    private RequestFacade requestFacade;
    private List<RequestInterceptor> requestInterceptors;
    /**
     * Serialized body, computed on the first getBody or getCacheKey call and reused after that.
     */
    private byte[] bodySerialized;
    private Callback<R> callback;
    private RequestFuture<R> future;
    private ResponseMetadata responseMetadata;

    @Deprecated
    public CoralCall(AuthMethod authMethod, URL url, B requestBody, boolean compressedBody) {
        // The error listener is null because errors are routed through the overridden
        // deliverError.
        super(Request.Method.POST, url.toString(), null);
        // Hermes.get() throws IllegalStateException if Hermes has not been ignited. The mapper
        // must be set before buildRequestFacade, which uses it for compressed bodies.
        this.mapper = Hermes.get().getObjectMapper();
        this.requestQueue = Hermes.get().getRequestQueue();
        this.requestFacade = buildRequestFacade(url, requestBody, compressedBody);
        this.requestInterceptors = new ArrayList<>();
        this.authMethod = authMethod;
        this.compressedBody = compressedBody;
        // Version decides which CoralHeader constructor getHeaders uses. V11 passes the
        // AuthMethod.
        this.version = Version.V11;
    }

    public CoralCall(URL url, B requestBody, List<RequestInterceptor> requestInterceptors, boolean compressedBody) {
        super(Request.Method.POST, url.toString(), null);
        this.mapper = Hermes.get().getObjectMapper();
        this.requestQueue = Hermes.get().getRequestQueue();
        this.requestFacade = buildRequestFacade(url, requestBody, compressedBody);
        // A null list becomes an empty one.
        this.requestInterceptors = requestInterceptors != null ? requestInterceptors : new ArrayList<RequestInterceptor>();
        this.compressedBody = compressedBody;
        this.version = Version.V12;
    }

    @Deprecated
    public CoralCall(AuthMethod authMethod, URL url, B requestBody) {
        this(authMethod, url, requestBody, false);
    }

    public CoralCall(URL url, B requestBody, List<RequestInterceptor> requestInterceptors) {
        this(url, requestBody, requestInterceptors, false);
    }

    public CoralCall(URL url, B requestBody) {
        this(url, requestBody, false);
    }

    public CoralCall(URL url, B requestBody, boolean compressedBody) {
        this(url, requestBody, new ArrayList<RequestInterceptor>(), compressedBody);
    }

    public CoralCall(URL url, B requestBody, RequestInterceptor requestInterceptor) {
        this(url, requestBody, requestInterceptor, false);
    }

    public CoralCall(URL url, B requestBody, RequestInterceptor requestInterceptor, boolean compressedBody) {
        // Arrays.asList returns a fixed-size list, so adding interceptors to it later throws
        // UnsupportedOperationException.
        this(url, requestBody,
                requestInterceptor == null ? new ArrayList<RequestInterceptor>() : Arrays.asList(requestInterceptor),
                compressedBody);
    }

    /**
     * @return request interceptors
     */
    List<RequestInterceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    /**
     * @return the requestFacade
     */
    protected RequestFacade getRequestFacade() {
        return requestFacade;
    }

    /**
     * @return the object mapper
     */
    protected ObjectMapper getObjectMapper() {
        return mapper;
    }

    /**
     * Executes this <tt>Request</tt> synchronously using the {@link ObjectMapper} provided by {@link Hermes#getObjectMapper()}
     * <p>
     * This method blocks the calling thread and is applicable where Hermes is being used from non-UI thread
     * </p>
     * @return instance of response object R
     * @throws VolleyError if there exists a network and/or a Coral error
     */
    @Deprecated
    public R execute() throws VolleyError {
        return this.execute(mapper);
    }

    /**
     * Executes this <tt>Request</tt> synchronously using an alternative {@link ObjectMapper}
     * <p>
     * This method blocks the calling thread and is applicable where Hermes is being used from non-UI thread
     *
     * @param objectMapper object mapper to use instead of provided by {@link Hermes#getObjectMapper()}
     * @return instance of response object R
     * @throws VolleyError if there exists a network and/or a Coral error
     */
    public R execute(ObjectMapper objectMapper) throws VolleyError {
        Validate.notNull(objectMapper, "ObjectMapper can't be null");
        // This mapper is used for the response and for any body not yet serialized.
        this.mapper = objectMapper;

        // The future is assigned before the request is queued, so deliverResponse and deliverError
        // can find it as soon as the request runs.
        future = RequestFuture.newFuture();
        Request<R> async = requestQueue.add(this);
        future.setRequest(async);
        try {
            // Blocks the caller for up to timeout seconds. If the wait expires, a TimeoutError is
            // thrown.
            return future.get(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restore the interrupt flag and cancel. The caller then gets null, so a null result
            // can mean an interrupted wait.
            Thread.currentThread().interrupt();
            future.cancel(true);
            return null;
        } catch (ExecutionException e) {
            // The failure metric is sent before rethrowing. The cause is the VolleyError passed to
            // future.onErrorResponse.
            sendSearchFailureFlexEvent(future, e);
            throw (VolleyError) e.getCause();
        } catch (TimeoutException e) {
            throw new TimeoutError();
        }

    }

    /**
     * Executes this <tt>Request</tt> asynchronously
     * using the {@link ObjectMapper} provided by {@link Hermes#getObjectMapper()}
     *
     * @param callback A callback object to receive the response object, upon its availability
     */
    @Deprecated
    public void execute(final Callback<R> callback) {
        this.execute(callback, mapper);
    }


    /**
     * Sends a metric only for APIs named "search" or "suggest", case-insensitive, and only when
     * ApiInfo and its service info are present. Every failure inside is swallowed, so the metric
     * can never replace the original error.
     */
    private void sendSearchFailureFlexEvent(RequestFuture<R> future, ExecutionException e) {
        if(getApiInfo() == null ||
           getApiInfo().getServiceInfo() == null){
            return;
        }

        if(!"search".equalsIgnoreCase(getApiInfo().getApiName()) && !"suggest".equalsIgnoreCase(getApiInfo().getApiName())){
            return;
        }

        String errorDetail = null;
        String responseRequestId = null;
        float responseTime = 0;

        try {
            String serviceName = getApiInfo().getServiceInfo().getServiceName();
            String apiName = getApiInfo().getApiName();

            if ((e != null) && (e.getCause() != null) && (e.getCause().getCause() != null) && (e.getCause().getCause().getMessage() != null)) {
                String message = e.getCause().getCause().getMessage();
                // The cause's cause message is cut to at most 128 characters; a 300-character
                // message keeps its first 128.
                errorDetail = message.substring(0, Math.min(128, message.length()));
            }

            if (this.getHeaders() != null) {
                // This is the ID generated for the outgoing request. Calling getHeaders here
                // builds the headers if they do not exist yet.
                responseRequestId = getHeaders().get("x-amzn-RequestId");
            }

            if ((this.getResponseMetadata() != null) && (this.getResponseMetadata().getHeaders() != null)) {
                String okHttpResponseTime = this.getResponseMetadata().getHeaders().get("OkHttp-Response-Source");
                // Takes the second space-separated token as a float; for a value "X 1.5" this
                // gives 1.5. A non-numeric token throws, and the catch below drops the event.
                if ((okHttpResponseTime != null) && (okHttpResponseTime.split(" ").length >= 2)) {
                    responseTime = Float.parseFloat(this.getResponseMetadata().getHeaders().get("OkHttp-Response-Source").split(" ")[1]);
                }
            }

            FlexEvent event = FlexEvent.builder("clientAPIFailure").withFlexStr1(serviceName).withFlexStr2(apiName)
                        .withFlexStr3(errorDetail).withFlexStr4(responseRequestId).withFlexNum1(responseTime).build();
            MetricsHolder.getManager().handleEvent(event);
        } catch (Exception e2) {
        }
    }

    /**
     * Executes this <tt>Request</tt> asynchronously using an alternative {@link ObjectMapper}
     *
     * @param callback A callback object to receive the response object, upon its availability
     * @param objectMapper object mapper to use instead of provided by {@link Hermes#getObjectMapper()}
     */
    public void execute(final Callback<R> callback, ObjectMapper objectMapper) {
        Validate.notNull(objectMapper, "ObjectMapper can't be null");
        // The callback may be null. Results then go only to a future, if one exists.
        this.callback = callback;
        this.mapper = objectMapper;
        requestQueue.add(this);
    }


    /**
     * Lazy and done once. On failure the error is delivered and null is returned. The field stays
     * null, so the next call tries again.
     */
    private byte[] getSerializedBody() {
        if (bodySerialized == null) {
            try {
                bodySerialized = mapper.writeValueAsBytes(requestFacade.getBody());
            } catch (IOException e) {
                deliverError(new VolleyError(e));
            }
        }
        return bodySerialized;
    }

    @Override
    protected void deliverResponse(R response) {
        // If both a callback and a future are set, both are notified.
        if (callback != null) {
            callback.onSuccess(response);
        }
        if (future != null) {
            future.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
        if (future != null) {
            future.onErrorResponse(error);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Metadata is recorded for every network error, not only for ServerError.
        responseMetadata = new ResponseMetadata(volleyError.networkResponse);
        if (volleyError instanceof ServerError) {
            byte[] data = volleyError.networkResponse.data;
            String dataString = null;
            try {
                dataString = new String(data, "UTF-8");
            } catch (Exception e) {
                //ignore
            }

            try {
                // The server's error body is read as a Coral exception, and its "__type" picks the
                // class. An unparseable body gives UnhandledError with the raw text, or a
                // VolleyError if the bytes could not be decoded.
                CoralExceptionDeserializer thrown = mapper.readValue(data, CoralExceptionDeserializer.class);
                Throwable t = thrown.get();
                return new CoralError(dataString, t);
            } catch (IOException e) {
                return dataString != null ? new UnhandledError(dataString) : new VolleyError(e);
            } catch (Exception e) {
                // Covers runtime failures outside Jackson, such as a NullPointerException from
                // get() when the body had no "__type".
                return new UnhandledError(e.getMessage(), e);
            }
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        responseMetadata = new ResponseMetadata(response);
        try {
            Class<R> type = getResponseType();
            // A Void-typed response with an empty body yields null. Reading zero bytes would
            // otherwise fail as a ParseError.
            R parsed = type != null && type.isAssignableFrom(Void.class) && response.data.length == 0
                    ? null
                    : mapper.readValue(response.data, type);
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Built once and cached, so the request keeps one x-amzn-RequestId across retries and the
        // failure metric. Facade headers are added last and override Coral headers with the same
        // key.
        if (headers == null) {
            headers = new HashMap<>();

            CoralHeader coralHeader = Version.V11 == version ?
                    new CoralHeader(getApiInfo(), authMethod, compressedBody)
                    :new CoralHeader(getApiInfo(), compressedBody);

            headers.putAll(coralHeader.getHeaders());
            headers.putAll(requestFacade.getHeaders());
        }
        return headers;
    }

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Exposed by Volley", value = "EI_EXPOSE_REP")
    public byte[] getBody() throws AuthFailureError {

        // When compressed, the facade already holds the gzipped bytes.
        return compressedBody ? (byte[]) requestFacade.getBody() : getSerializedBody();
    }

    @Override
    public String getCacheKey() {
        // Every call is a POST to the same URL, so the body hash keeps different bodies from
        // sharing one cache entry.
        return super.getCacheKey() + ":" + Arrays.hashCode(getSerializedBody());
    }

    /**
     * Sets the object mapper to be used for serializing the request object,
     * and deserializing response objects
     * <p>
     * The object mapper must be in a consistent state, that is no
     * further configuration changes should be made once it is provided.<br/><br/>
     * <p>
     * This object mapper if not set, shall default to the mapper set using {@link Hermes#ignite(RequestQueue, ObjectMapper)}
     * </p>
     *
     * @param mapper object mapper to used by this request
     */
    public void setObjectMapper(ObjectMapper mapper) {
        Validate.notNull(mapper, "ObjectMapper can't be null");
        this.mapper = mapper;
    }

    /**
     * Sets the timeout time in seconds to wait for a server response for
     * the synchronous {@link #execute()}, and {@link #execute(ObjectMapper)}
     * variant of the request execution
     *
     * @param timeout in seconds to wait for the response
     */
    public void setTimeout(long timeout) {
        // Not validated, and only the synchronous execute variants use it.
        this.timeout = timeout;
    }

    /**
     * @return metadata for a finished request, or null if not finished yet.
     */
    @Nullable
    public ResponseMetadata getResponseMetadata() {
        return responseMetadata;
    }

    /**
     * Must be implemented by the subclass in order to deserialize bytes to the corresponding target type
     *
     * @return the implementation-specific response type of the service
     */
    protected abstract Class<R> getResponseType();

    /**
     * Returns the Coral SDK API information associated with this request, <b>cannot</b> be null
     *
     * @return ApiInfo for this request
     */
    protected abstract ApiInfo getApiInfo();

    /**
     * Throws IllegalArgumentException if serialization fails, after delivering the error.
     */
    private RequestFacade buildRequestFacade(URL url, B requestBody, boolean compressedBody) {
        RequestFacade facade;
        try {
            if (compressedBody) {
                byte[] serialized = mapper.writeValueAsBytes(requestBody);
                byte[] compressed = gzip(serialized);
                facade = new RequestFacade<>(url, compressed);
            } else {
                facade = new RequestFacade<>(url, requestBody);
            }
        } catch (IOException e) {
            deliverError(new VolleyError(e));
            throw new IllegalArgumentException("Request body can't be serialized", e);
        }
        return facade;
    }

    /**
     * The stream is closed before reading the buffer because close writes the gzip trailer. The
     * buffer starts at the input length.
     */
    private byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
        OutputStream out = new GZIPOutputStream(baos);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return baos.toByteArray();
    }

    /**
     * V11 means AuthMethod-based construction; V12 means interceptor-based construction.
     */
    private enum Version {V11, V12}
}
