/*
 * Makes synchronous HTTP calls to a reporting service: a GET bootstrap that returns a
 * BootstrapConfig, and a POST of a batch of events that returns an UpdateConfig. Endpoint parts
 * and flags are read once from MediaReportClientConfig by cacheConfigs, and each entry point and
 * helper calls it first. submitReport builds a JSON body that wraps the batch's event strings. It
 * can send a copy to a test endpoint first, whose request failures are only logged, and then posts
 * to the main endpoint, gzipping the body when that is enabled. request builds and runs every call
 * and maps failures to the two checked exceptions.
 */
package com.amazon.avod.media.events.clientapi;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.http.HttpStatusCodeException;
import com.amazon.avod.http.PlaybackHttpRequestBuilder;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.json.JacksonResponseParser;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.SerializationUtils;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import okhttp3.MediaType;

/**
 * The cached config fields are plain, unsynchronized fields written on first use.
 */
public class BoltMediaReportClient implements MediaReportClient {

    private static final String URL_ENDPOINT_INFIX = "://";
    /**
     * The same content type is declared for plain and gzipped bodies. Compression is signalled
     * only by the Content-Encoding header.
     */
    private final MediaType mMediaTypeApplicationJson = MediaType.parse("application/json; charset=utf-8");

    private final PlaybackHttpRequestBuilderFactory mRequestFactory;
    private final JsonFactory mJsonFactory;
    private final ServiceClient mServiceClient;
    private final MediaReportClientConfig mClientConfig;
    private final JacksonResponseParser<BootstrapConfig> mBootstrapResponseParser;
    private final JacksonResponseParser<UpdateConfig> mUpdateResponseParser;

    /**
     * Whether the aloysius configs are cached or not.
     */
    private boolean mAreConfigsCached = false;

    /**
     * Boolean to enable Aloysius GZIP Compression
     */
    private boolean mIsAloysiusGZIPCompressionEnabled;

    /**
     * Boolean to indicate if reporting to Aloysius test endpoint is enabled
     */
    private boolean mIsTestEndpointReportingEnabled;

    // The following values are read once from the config in cacheConfigs()
    private Map<String, String> mUrlParams;
    private String mTestEndpointPath;
    private Map<String, String> mTestEndpointUrlParams;
    private String mTestEndpointProtocol;
    private String mProtocol;
    private String mDomain;
    private String mSchemaVersion;
    private String mTestEndpointDomain;

    /**
     * Dependency injection friendly constructor. All dependencies must be injected.
     *
     * @param requestFactory the factory creating the request builders of this class.
     * @param jsonFactory the JSON factory used to serialize upload events.
     * @param clientConfig Client's configuration.
     */
    public BoltMediaReportClient(@Nonnull final PlaybackHttpRequestBuilderFactory requestFactory,
                                         @Nonnull final JsonFactory jsonFactory,
                                         @Nonnull final ServiceClient serviceClient,
                                         @Nonnull final MediaReportClientConfig clientConfig) {
        mRequestFactory = Preconditions.checkNotNull(requestFactory, "requestFactory");
        mJsonFactory = Preconditions.checkNotNull(jsonFactory, "jsonFactory");
        mServiceClient = Preconditions.checkNotNull(serviceClient, "serviceClient");
        mClientConfig = Preconditions.checkNotNull(clientConfig, "clientConfig");

        // One parser per response type, reused by every request of that type.
        mBootstrapResponseParser = new JacksonResponseParser<>(BootstrapConfig.class);
        mUpdateResponseParser = new JacksonResponseParser<>(UpdateConfig.class);
    }

    /**
     * Caches a certain set of configs on first use
     */
    private void cacheConfigs() {
        if (!mAreConfigsCached) {
            // The flag is set before the reads, so the values are read only once. A getter that
            // throws leaves the later fields unset, and they are not read again.
            mAreConfigsCached = true;

            mIsAloysiusGZIPCompressionEnabled = mClientConfig.isAloysiusGZIPCompressionEnabled();
            mIsTestEndpointReportingEnabled = mClientConfig.isTestEndpointReportingEnabled();

            mUrlParams = mClientConfig.getUrlParams();

            mTestEndpointPath = mClientConfig.getTestEndpointPath();
            mTestEndpointUrlParams = mClientConfig.getTestEndpointUrlParams();
            mTestEndpointProtocol = mClientConfig.getTestEndpointProtocol();

            mProtocol = mClientConfig.getProtocol();
            mDomain = mClientConfig.getDomain();
            mTestEndpointDomain = mClientConfig.getTestEndpointDomain();
            mSchemaVersion = mClientConfig.getSchemaVersion();
        }
    }

    /**
     * @see MediaReportClient#bootstrap() for API documentation
     */
    @Override
    @Nonnull
    public BootstrapConfig bootstrap() throws InvalidRequestException, ServerResponseException {
        DLog.devf("calling aloysius bootstrap endpoint");
        cacheConfigs();

        // The endpoint replaces the builder's default. The path has the form
        // "/Bootstrap/<schemaVersion>", for example "/Bootstrap/AV20180101" with the default
        // schema.
        final PlaybackHttpRequestBuilder<BootstrapConfig> requestBuilder = mRequestFactory.create()
                .setOverriddenEndpoint(createEndpoint())
                .setUrlPath(createUri("Bootstrap"))
                .setHttpMethod(Request.HttpMethod.GET)
                .setResponseParser(mBootstrapResponseParser);

        return request(requestBuilder);
    }

    /**
     * @see MediaReportClient#submitReport(MediaReport) for API documentation
     */
    @Override
    public UpdateConfig submitReport(@Nonnull final MediaReport mediaReport) throws InvalidRequestException,
                                                                             ServerResponseException {
        Preconditions.checkNotNull(mediaReport, "mediaReport");
        DLog.devf("preparing to call aloysius events endpoint");
        cacheConfigs();

        // Built outside the try, so a serialization failure throws InvalidRequestException
        // straight from createMediaReportJsonPayload.
        final String eventPayload = createMediaReportJsonPayload(mediaReport);
        try {
            DLog.devf("submitting aloysius batch, number of events: %d, payload: %s", mediaReport.getEvents().size(), eventPayload);

            // The test copy is sent first and synchronously, so it adds its latency to every
            // submission. Its request and server errors are swallowed, but an IOException from
            // gzipping it still reaches the catch below and stops the main post.
            if (mIsTestEndpointReportingEnabled) {
                submitTestReport(eventPayload);
            }

            final String endPoint = createEndpoint();
            final String urlPath = createUri("Events");
            final Map<String, String> urlParams = mUrlParams;

            // The main post uses the path "/Events/<schemaVersion>" and the configured URL
            // parameters.
            return buildReport(endPoint, urlPath, urlParams, eventPayload);
        } catch (final IOException e) {
            DLog.errorf("Cannot serialize string %s", eventPayload);
            // Only the gzip step can raise IOException here. The report is attached to the
            // exception.
            throw new InvalidRequestException("Cannot GZIP payload", e, mediaReport);
        }
    }

    private void submitTestReport(@Nonnull final String eventPayload) throws IOException {
        Preconditions.checkNotNull(eventPayload, "jsonPayload");
        cacheConfigs();

        try {
            final String testEndPoint = createTestEndpoint();
            // The test path is used as configured, with no method or schema segment, unlike
            // createUri.
            final String testUrlPath = mTestEndpointPath;
            final Map<String, String> testUrlParams = mTestEndpointUrlParams;
            buildReport(testEndPoint, testUrlPath, testUrlParams, eventPayload);
        } catch (InvalidRequestException | ServerResponseException e) {
            DLog.exceptionf(e, "Unable to report events to Aloysius test endpoint");
        } // Not throwing exception for TestEndpoint
    }

    // Build aloysius HTTP request with appropriate configurations
    private UpdateConfig buildReport(@Nonnull final String mediaReportEndPoint,
                                     @Nonnull final String mediaReportUrlPath,
                                     @Nonnull final Map<String, String> mediaReportUrlParams,
                                     @Nonnull final String eventPayload) throws InvalidRequestException, ServerResponseException, IOException {
        cacheConfigs();

        // Content-Length is the compressed size. For example, a 10,000-byte payload that
        // compresses to 1,200 bytes is sent with "1200".
        if (mIsAloysiusGZIPCompressionEnabled) {
            final byte[] gzipPayload = SerializationUtils.gzipStringToBytes(StandardCharsets.UTF_8, eventPayload);
            // Values are wrapped in Optional because setHeaders takes a map of Optional values.
            final Map<String, Optional<String>> gzipHeaders = Maps.newHashMap();
            gzipHeaders.put("Content-Encoding", Optional.of("gzip"));
            gzipHeaders.put("Content-Length", Optional.<String>of(String.valueOf(gzipPayload.length)));

            final PlaybackHttpRequestBuilder<UpdateConfig> requestBuilder = mRequestFactory
                    .create()
                    .setOverriddenEndpoint(mediaReportEndPoint)
                    .setUrlPath(mediaReportUrlPath)
                    .setUrlParamMap(mediaReportUrlParams)
                    .setHttpMethod(Request.HttpMethod.POST)
                    .setBody(Request.Body.createByteArrayBody(mMediaTypeApplicationJson, gzipPayload))
                    .setHeaders(gzipHeaders)
                    .setResponseParser(mUpdateResponseParser);
            return request(requestBuilder);

        } else {
            // The plain body goes out as the string itself, with no extra headers.
            final PlaybackHttpRequestBuilder<UpdateConfig> requestBuilder = mRequestFactory
                    .create()
                    .setOverriddenEndpoint(mediaReportEndPoint)
                    .setUrlPath(mediaReportUrlPath)
                    .setUrlParamMap(mediaReportUrlParams)
                    .setHttpMethod(Request.HttpMethod.POST)
                    .setBody(Request.Body.create(mMediaTypeApplicationJson, eventPayload))
                    .setResponseParser(mUpdateResponseParser);
            return request(requestBuilder);
        }
    }

    // Create MediaReport JsonPayload with all parameters as needed by the api
    private String createMediaReportJsonPayload(final MediaReport mediaReport) throws InvalidRequestException {
        cacheConfigs();

        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Writes UTF-8 into memory; the stream is decoded as UTF-8 again below.
            final JsonGenerator generator = mJsonFactory.createGenerator(outputStream, JsonEncoding.UTF8);

            generator.writeStartObject();
            generator.writeStringField("appInstanceId", mediaReport.getAppInstanceId());
            generator.writeNumberField("clientPublishTimestamp", mediaReport.getTimestamp());
            // System.nanoTime is a monotonic clock with an arbitrary origin, so this millisecond
            // value can only be compared with other values from the same process.
            generator.writeNumberField("clientPublishRelativeTime",
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
            generator.writeArrayFieldStart("events");
            // the events are already serialized JSON strings, so they are written as raw values
            for (final String event : mediaReport.getEvents()) {
                // Raw values are copied without checks, so an event string that is not valid JSON
                // makes the whole body invalid.
                generator.writeRawValue(event);
            }
            generator.writeEndArray();
            generator.writeEndObject();
            // Closing flushes buffered output into the stream before it is read.
            generator.close();

            return outputStream.toString(Charsets.UTF_8.name());
        } catch (final IOException e) {
            // No response exists yet, so the exception's response object is null.
            throw new InvalidRequestException("error while creating the mediaReport json payload", e, null);
        }
    }

    // Executes the request and maps failures to InvalidRequestException or ServerResponseException
    @SuppressWarnings("unchecked")
    private <T> T request(final PlaybackHttpRequestBuilder<T> requestBuilder) throws InvalidRequestException,
                                                                                ServerResponseException {
        cacheConfigs();

        final Request<T> request;
        // A build failure means the inputs are wrong, so it becomes InvalidRequestException and is
        // not treated as a server error.
        try {
            /* Authentication is left at null */
            request = requestBuilder.setAuthentication(null).build();
        } catch (final RequestBuildException e) {
            throw new InvalidRequestException("bad request, validate inputs before retry", e, null);
        }

        // Execution errors due to network issues, timeouts (UnknownHostException, SocketTimeoutException), etc resides in this object
        final Response response = mServiceClient.executeSync(request);

        // Only the cause of the response's exception is checked for a status code. For example, a
        // 404 becomes InvalidRequestException carrying the response value. A 503, or a timeout
        // with no status code, becomes ServerResponseException.
        if (response.hasException()) {
            if (response.getException().getCause() instanceof HttpStatusCodeException) {
                final int statusCode = ((HttpStatusCodeException) response.getException()
                        .getCause()).getStatusCode();

                if (isNonRetryableErrorCode(statusCode)) {
                    // the payload of this request is not valid, trying to resend it, won't work out.
                    throw new InvalidRequestException("invalid payload", response.getException(), response.getValue());
                }
            }

            // we got an exception from the server, it might be retry-able or not.
            throw new ServerResponseException("server error", response.getException());
        }

        // The cast is unchecked; the value was produced by the parser set on the builder for T.
        return (T) response.getValue();
    }

    private String createEndpoint() {
        cacheConfigs();
        return String.format(Locale.US, "%s" + URL_ENDPOINT_INFIX + "%s", mProtocol, mDomain);
    }

    private String createTestEndpoint() {
        cacheConfigs();
        return String.format(Locale.US, "%s" + URL_ENDPOINT_INFIX + "%s", mTestEndpointProtocol, mTestEndpointDomain);
    }

    /**
     * Creates the method name as used to create the requests.
     *
     * @param method to call e.g. Events, Bootstrap.
     */
    private String createUri(final String method) {
        cacheConfigs();
        // For example, method "Events" with schema "AV20180101" gives "/Events/AV20180101".
        return String.format(Locale.US, "/%s/%s", method, mSchemaVersion);
    }

    // 4xx responses are not retried
    private boolean isNonRetryableErrorCode(final int httpErrorCode) {
        // Covers 400 through 499 inclusive; every other status code counts as a server error.
        return httpErrorCode >= 400
                && httpErrorCode < 500;
    }

    /**
     * Factory creating PlaybackHttpRequestBuilder instances
     */
    public static class PlaybackHttpRequestBuilderFactory {
        public <T> PlaybackHttpRequestBuilder<T> create() {
            // Each call returns a new builder, so settings from one request never carry into the
            // next.
            return PlaybackHttpRequestBuilder.newBuilder();
        }
    }

    /**
     * Configuration for Endpoint related information
     */
    public static class MediaReportClientConfig extends MediaConfigBase {
        // Aloysius endpoint parameters
        private final ConfigurationValue<String> mProtocol = newStringConfigValue("playback.aloysius.endpoint.protocol", "https");
        /**
         * Default host used when no configured value is present; the protocol defaults to "https".
         */
        private final ConfigurationValue<String> mDomain = newStringConfigValue("playback.aloysius.endpoint.domain", "api.media-delivery.example");
        private final ConfigurationValue<String> mSchemaVersion = newStringConfigValue("playback.aloysius.endpoint.schemaVersion_1", "AV20180101");
        /**
         * The value is parsed as a map, with "," between entries and "=" between each key and its
         * value.
         */
        private final ConfigurationValue<Map<String, String>> mUrlParams =
                newStringMapConfigValue("playback.aloysius.endpoint.urlParams",
                        "",
                        ",",
                        "=",
                        ConfigType.SERVER);

        // Aloysius Test Endpoint parameters
        private final ConfigurationValue<Boolean> mEnableTestEndpointReporting = newBooleanConfigValue("playback.aloysius.test.endpoint.enabled", false);
        private final ConfigurationValue<String> mTestEndpointProtocol = newStringConfigValue("playback.aloysius.test.endpoint.protocol", "https");
        private final ConfigurationValue<String> mTestEndpointDomain = newStringConfigValue("playback.aloysius.test.endpoint.domain", "test-endpoint.example");
        private final ConfigurationValue<String> mTestEndpointPath = newStringConfigValue("playback.aloysius.test.endpoint.path", "/Prod/v1/");
        /**
         * The default holds a single "callbackurl" entry. It is parsed with the same separators as
         * the main parameters.
         */
        private final ConfigurationValue<Map<String, String>> mTestEndpointUrlParams =
                newStringMapConfigValue("playback.aloysius.test.endpoint.urlParams",
                        "callbackurl=https://test-callback.example/prod/automation/aloysius/test/debugapi",
                        ",",
                        "=",
                        ConfigType.SERVER);

        /**
         * Boolean to enable Aloysius GZIP Compression
         */
        private final ConfigurationValue<Boolean> mAloysiusGZIPCompressionEnabled =
                newBooleanConfigValue("playback.aloysius.gzip.enabled", true, ConfigType.SERVER);


        @Nonnull
        String getProtocol() {
            // Each getter reads the current config value, but BoltMediaReportClient calls them
            // only once, from cacheConfigs.
            return mProtocol.getValue();
        }

        @Nonnull
        String getDomain() {
            return mDomain.getValue();
        }

        @Nonnull
        String getSchemaVersion() {
            return mSchemaVersion.getValue();
        }

        @Nonnull
        Map<String, String> getUrlParams() {
            return mUrlParams.getValue();
        }

        boolean isTestEndpointReportingEnabled() {
            return mEnableTestEndpointReporting.getValue();
        }

        @Nonnull
        String getTestEndpointProtocol() {
            return mTestEndpointProtocol.getValue();
        }

        @Nonnull
        String getTestEndpointDomain() {
            return mTestEndpointDomain.getValue();
        }

        @Nonnull
        String getTestEndpointPath() {
            return mTestEndpointPath.getValue();
        }

        @Nonnull
        Map<String, String> getTestEndpointUrlParams() {
            return mTestEndpointUrlParams.getValue();
        }

        boolean isAloysiusGZIPCompressionEnabled() {
            // Defaults to true, so bodies are gzipped unless the config turns it off.
            return mAloysiusGZIPCompressionEnabled.getValue();
        }
    }
}
