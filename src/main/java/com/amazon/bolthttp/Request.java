/*
 * Holds one HTTP call built through Builder: URL, method, headers, optional body, response
 * handler, optional retry, network, interception and logging settings, and event listeners. The
 * private constructor copies the builder's values, then passes the partly built request to a log
 * formatter and a key strategy, so every field they read must be set before those calls. After
 * build, only the cancellation flag changes. Body turns request content into an okhttp RequestBody
 * only when toRequestBody is called.
 */
package com.amazon.bolthttp;

import com.amazon.bolthttp.internal.HttpLogger;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Request<T> {
    private final URL mUrl;
    private final HttpMethod mMethod;
    private final Headers mHeaders;
    private final Body mBody;
    private final HttpResponse.Handler<T> mResponseHandler;
    private final RequestStrategy mRequestStrategy;
    private final NetworkStrategy mNetworkStrategy;
    private final HttpInterceptor mHttpInterceptor;
    private final HttpLogger mHttpLogger;
    /**
     * The builder's own list is stored, not a copy, so listeners added to the same builder after
     * build() also show up here.
     */
    private final List<EventListener> mEventListenerList;
    private final String mSimpleLogString;
    private final String mFullLogString;
    private final String mRequestKey;
    /**
     * Volatile so a cancel() on one thread is seen by isCancelled() on another without locking.
     */
    private volatile boolean mIsCancelled;

    public enum HttpMethod {
        GET,
        POST,
        HEAD,
        PUT,
        PATCH,
        DELETE
    }

    @Nonnull
    public URL getUrl() {
        return mUrl;
    }

    @Nonnull
    public HttpMethod getMethod() {
        return mMethod;
    }

    @Nonnull
    public Headers getHeaders() {
        return mHeaders;
    }

    @Nullable
    public Body getBody() {
        return mBody;
    }

    @Nonnull
    public HttpResponse.Handler<T> getResponseHandler() {
        return mResponseHandler;
    }

    @Nullable
    public RequestStrategy getRequestStrategy() {
        return mRequestStrategy;
    }

    @Nullable
    public NetworkStrategy getNetworkStrategy() {
        return mNetworkStrategy;
    }

    @Nullable
    public HttpInterceptor getHttpInterceptor() {
        return mHttpInterceptor;
    }
    @Nullable 
    public HttpLogger getHttpLogger() {
        return mHttpLogger;
    }

    @Nonnull
    public List<EventListener> getEventListeners() {
        return mEventListenerList;
    }

    @Override
    public String toString() {
        // The prefix is worked out on each call while the rest was fixed at construction, so a
        // cancelled request with hashCode() 255 and the default formatter prints as "cancelled
        // Request@ff[GET ...]".
        final String cancelled = isCancelled() ? "cancelled " : "";

        return cancelled + mFullLogString;
    }

    public String toSimpleString() {
        return mSimpleLogString;
    }

    /**
     * The key requests are matched by: a request with the key of one in flight takes that one's
     * response instead of being fetched again.
     */
    @Nonnull
    public String getRequestKey() {
        return mRequestKey;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    /**
     * Only sets the flag; nothing in this class stops work already under way, so whatever runs the
     * request has to read isCancelled().
     */
    public void cancel() {
        mIsCancelled = true;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    private Request(final Builder<T> builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        mHeaders = builder.mHeadersBuilder.build();
        mBody = builder.mBody;
        mResponseHandler = builder.mResponseHandler;
        mRequestStrategy = builder.mRequestStrategy;
        mNetworkStrategy = builder.mNetworkStrategy;
        mHttpInterceptor = builder.mHttpInterceptor;
        mHttpLogger = builder.mHttpLogger;
        mEventListenerList = builder.mEventListenerList;
        // Set before the formatter runs, because the default formatter begins its output with
        // toSimpleString(); with a hashCode() of 255 this is "Request@ff".
        mSimpleLogString = "Request@" + Integer.toHexString(hashCode());
        // Runs after URL, method and body are assigned, since the default formatter reads all
        // three; a null from a custom formatter fails construction with NullPointerException.
        mFullLogString = Preconditions.checkNotNull(
            builder.mLogOutput.toString(this),
            "LogOutputFormatter returned null string");
        // The default strategy returns the URL text alone, so two requests to the same URL with
        // different methods, headers or bodies get the same key.
        mRequestKey = Preconditions.checkNotNull(
                builder.mKeyStrategy.buildKeyFromRequest(this),
                "RequestKeyStrategy returned null string");
    }

    /**
     * Request content converted to an okhttp RequestBody on demand; the signature lets subclasses
     * that need I/O throw IOException.
     */
    public static abstract class Body {

        public abstract  @Nonnull RequestBody toRequestBody() throws IOException;

        public static Body create(@Nonnull final MediaType contentType, @Nonnull final String content) {
            Preconditions.checkNotNull(contentType, "contentType");
            Preconditions.checkNotNull(content, "content");
            final MediaType usedContentType;
            // Without a charset, "; charset=utf-8" is appended and reparsed, so "text/plain"
            // becomes "text/plain; charset=utf-8" and the string is encoded as UTF-8; a given
            // charset is kept and used for encoding.
            if (contentType.charset() == null) {
                final String fixedContentType = contentType.toString() + "; charset=utf-8";
                usedContentType = MediaType.parse(fixedContentType);
            } else {
                usedContentType = contentType;
            }
            return new ByteArrayBody(usedContentType, content.getBytes(usedContentType.charset()));
        }

        public static Body createFormBody(@Nonnull final Map<String, String> formValues) {
            return new FormRequestBody(Preconditions.checkNotNull(formValues, "formValues"));
        }

        @Nonnull
        public static Body createByteArrayBody(@Nonnull final MediaType contentType, @Nonnull final byte[] bytes) {
            return new ByteArrayBody(contentType, bytes);
        }

        /**
         * Wraps a Form Body.
         * @see FormBody
         */
        private static class FormRequestBody extends Body {

            /**
             * Held by reference; the form reflects the map's contents at the time toRequestBody
             * runs.
             */
            private final Map<String, String> mFormValues;

            private FormRequestBody(@Nonnull final Map<String, String> formValues) {
                mFormValues = formValues;
            }

            @Override
            @Nonnull
            public RequestBody toRequestBody()  {
                final FormBody.Builder builder = new FormBody.Builder();
                // Fields are added in the map's iteration order, so a HashMap gives no fixed order
                // while a LinkedHashMap keeps insertion order.
                for (Map.Entry<String, String> entry : mFormValues.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                return builder.build();
            }
        }

        private static class ByteArrayBody extends Body {

            private final MediaType mMediaType;
            private final byte[] mBytes;

            private ByteArrayBody(@Nonnull final MediaType mediaType,
                                  @Nonnull final byte[] bytes) {
                mMediaType = mediaType;
                mBytes = bytes;
            }

            @Override
            @Nonnull
            public RequestBody toRequestBody() {
                // Each call wraps the same array in a new RequestBody, so this can be called more
                // than once.
                return RequestBody.create(mMediaType, mBytes);
            }

        }

    }

    /**
     * Maps a request to the string that getRequestKey returns; it is called from the constructor
     * and must not return null.
     */
    public interface KeyStrategy {
        String buildKeyFromRequest(@Nonnull final Request<?> request);
    }

    /**
     * API to format request objects into strings suitable for sending to log output.
     */
    public interface LogOutputFormatter {
        /**
         * Called once, during construction, with a request whose URL, method, body and simple
         * string are already set; the result is kept for toString.
         */
        String toString(@Nonnull final Request<?> request);
    }

    private static class DefaultLogOutputFormatter implements LogOutputFormatter {
        @Override
        public String toString(@Nonnull final Request<?> request) {
            final String body = request.getBody() != null ? " w/ body" : "";
            // Produces for example "Request@ff[POST <url> w/ body]"; the suffix is added only when
            // a body is set.
            return String.format("%s[%s %s%s]",
                    request.toSimpleString(),
                    request.getMethod(), request.getUrl(), body);
        }
    }

    private static class DefaultKeyStrategy implements KeyStrategy {
        @Override
        public String buildKeyFromRequest(@Nonnull final Request<?> request) {
            return request.getUrl().toString();
    }
    }

    public static class Builder<T> {
        /**
         * Shared single instances; neither keeps state, so every builder can use them.
         */
        public static final DefaultLogOutputFormatter DEFAULT_LOG_OUTPUT_FORMATTER =
                new DefaultLogOutputFormatter();
        public static final DefaultKeyStrategy DEFAULT_KEY_STRATEGY = new DefaultKeyStrategy();

        /**
         * Only the URL and response handler are required by build(); everything else has a default
         * or may stay null.
         */
        private URL mUrl;
        private HttpMethod mMethod = HttpMethod.GET;
        private final Headers.Builder mHeadersBuilder = new Headers.Builder();
        private Body mBody;
        private HttpResponse.Handler<T> mResponseHandler;
        private RequestStrategy mRequestStrategy;
        private NetworkStrategy mNetworkStrategy;
        private HttpInterceptor mHttpInterceptor;
        private HttpLogger mHttpLogger;

        private final List<EventListener> mEventListenerList = new LinkedList<>();
        private LogOutputFormatter mLogOutput = DEFAULT_LOG_OUTPUT_FORMATTER;
        private KeyStrategy mKeyStrategy = DEFAULT_KEY_STRATEGY;

        private Builder() {
        }

        /**
         * A null string throws NullPointerException before parsing, and a malformed one is
         * rethrown as IllegalArgumentException with the text in the message.
         */
        public Builder<T> setUrl(@Nonnull final String url) {
            try {
                setUrl(new URL(Preconditions.checkNotNull(url, "url")));
            } catch (final MalformedURLException e) {
                throw new IllegalArgumentException("malformed url: " + url);
            }
            return this;
        }

        public Builder<T> setUrl(@Nonnull final URL url) {
            mUrl = Preconditions.checkNotNull(url, "url");
            return this;
        }

        public Builder<T> setMethod(@Nonnull final HttpMethod method) {
            mMethod = Preconditions.checkNotNull(method, "method");
            return this;
        }

        /**
         * Headers.Builder.set drops any earlier values for the name before adding this one, so
         * repeated calls keep only the last value.
         */
        public Builder<T> setHeader(@Nonnull final String fieldName, @Nonnull final String value) {
            mHeadersBuilder.set(
                Preconditions.checkNotNull(fieldName, "fieldName"),
                Preconditions.checkNotNull(value, "value"));
            return this;
        }

        public Builder<T> removeHeader(@Nonnull final String fieldName) {
            mHeadersBuilder.removeAll(Preconditions.checkNotNull(fieldName, "fieldName"));
            return this;
        }

        /**
         * Null clears a body set earlier.
         */
        public Builder<T> setBody(@Nullable final Body body) {
            mBody = body;
            return this;
        }

        public Builder<T> setResponseHandler(@Nonnull final HttpResponse.Handler<T> responseHandler) {
            mResponseHandler = Preconditions.checkNotNull(responseHandler, "responseHandler");
            return this;
        }

        public Builder<T> setRequestStrategy(@Nullable final RequestStrategy requestStrategy) {
            mRequestStrategy = requestStrategy;
            return this;
        }

        public Builder<T> setNetworkStrategy(@Nullable final NetworkStrategy networkStrategy) {
            mNetworkStrategy = networkStrategy;
            return this;
        }

        public Builder<T> setHttpInterceptor(@Nullable final HttpInterceptor httpInterceptor) {
            mHttpInterceptor = httpInterceptor;
            return this;
        }

        public Builder<T> setHttpLogger(@Nullable final HttpLogger httpLogger) {
            mHttpLogger = httpLogger;
            return this;
        }

        /**
         * Listeners are kept in the order added, and adding the same listener twice stores it
         * twice.
         */
        public Builder<T> addEventListener(@Nonnull final EventListener eventListener) {
            mEventListenerList.add(Preconditions.checkNotNull(eventListener, "listener"));
            return this;
        }

        /**
         * Adds a {@link LogOutputFormatter} that will be used to generate log output for the request.
         */
        public Builder<T> setLogOutputFormatter(@Nonnull final LogOutputFormatter logOutputFormatter) {
            mLogOutput = Preconditions.checkNotNull(logOutputFormatter, "logOutputFormatter");
            return this;
        }

        @Nonnull
        public Request<T> build() {
            // Both checks throw IllegalStateException; strategies, interceptor, logger and body
            // may still be null in the built request.
            Preconditions.checkState(mUrl != null, "setUrl() never called");
            Preconditions.checkState(mResponseHandler != null, "setResponseHandler() never called");

            return new Request<>(this);
        }
    }
}
