/*
 * Performs one synchronous HTTP POST for a skill URL and decodes a JSON reply into a Response.
 * execute builds the headers and the URL first. The URL is rebuilt so that '+' in the query
 * becomes %20, the scheme, host and port may be overridden, and each client information value is
 * added as a query parameter. Every query parameter is then moved into a JSON body and removed
 * from the URL. The interceptor validates the request before it is sent and is told the
 * NetworkTaskError for each failure it sees, the latency tracker is called just before and just
 * after the call, and every failure path returns null.
 */
package com.amazon.music.skyfire.core.network;

import CoreInterface.v1_0.ClientInformation;
import CoreInterface.v1_0.Response;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.utils.SkillPathUtils;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NetworkTask {
    private static final Logger logger = LoggerFactory.getLogger("NetworkTask");
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One static client is shared by every NetworkTask, so all skill requests use the same
     * connection pool and configuration.
     */
    private static final OkHttpClient okHttpClient = UnifiedOkHttpClient.newClient();
    private final String url;
    /**
     * Derived once from the raw URL and used as the key for every interceptor and latency-tracker
     * call made by this task.
     */
    private final String skillPath;
    private final Map<String, ClientInformation> clientInformationMap;
    private final Authentication authentication;
    private final DeviceInfo deviceInfo;
    private final BuildInfo buildInfo;
    private final HttpSkillInfo httpSkillInfo;
    private final CapabilitiesInfo capabilitiesInfo;
    private final NetworkInterceptor networkInterceptor;
    private final SkillLatencyTracker skillLatencyTracker;

    public NetworkTask(final String url, final Map<String, ClientInformation> clientInformationMap, final Authentication authentication, final DeviceInfo deviceInfo, final BuildInfo buildInfo,
                       final HttpSkillInfo httpSkillInfo, final CapabilitiesInfo capabilitiesInfo, final NetworkInterceptor networkInterceptor, final SkillLatencyTracker skillLatencyTracker) {
        super();
        this.url = url;
        this.skillPath = SkillPathUtils.getSkillPath(url);
        this.clientInformationMap = clientInformationMap;
        this.authentication = authentication;
        this.deviceInfo = deviceInfo;
        this.buildInfo = buildInfo;
        this.httpSkillInfo = httpSkillInfo;
        this.capabilitiesInfo = capabilitiesInfo;
        this.networkInterceptor = networkInterceptor;
        this.skillLatencyTracker = skillLatencyTracker;
    }

    public Response execute() {
        try {
            final Headers headers = buildHeaders();
            final HttpUrl url = buildUrlComponents();
            // The full URL, including the JSON client information parameters, is logged only in
            // debug builds.
            if(this.buildInfo.isDebug()) {
                logger.debug("Making network request to: {}", url.uri().toString());
            }

            final HttpUrl.Builder builder = url.newBuilder();
            final JSONObject dataObject = new JSONObject();
            for (int j = 0; j < url.querySize(); j++) {
                dataObject.put(url.queryParameterName(j), url.queryParameterValue(j));
                builder.removeAllQueryParameters(url.queryParameterName(j));
            }

            // adding payload
            final Request.Builder requestBuilder = new Request.Builder()
                    .headers(headers)
                    .post(RequestBody.create(dataObject.toString(), JSON))
                    .url(builder.build().uri().toString());
            // Validation runs after the request is built but before the tracker and the call. A
            // failed validation throws its exception, which the catch below maps to an error type.
            final ValidationResult validationResult = networkInterceptor.validateRequest(this.skillPath, headers);
            if (!validationResult.isSuccess()) {
                throw validationResult.getException();
            }

            // The tracker is called immediately before the call, and process is called once it
            // returns.
            skillLatencyTracker.response(skillPath);
            // Runs the call synchronously on this pool thread through Firebase Performance
            // instrumentation.
            final okhttp3.Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(requestBuilder.build()));
            try {
                skillLatencyTracker.process(skillPath);
                // Only an exact 200 is decoded. A 5xx is reported as SERVER_ERROR, while any other
                // status, or a 200 with a null body, falls through to return null without
                // notifying the interceptor.
                if (response.code() == 200) {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String responseString = body.string();
                        body.close();
                        // Malformed JSON throws JsonProcessingException, which is reported as
                        // DECODING_ERROR.
                        return Mappers.mapper().readValue(responseString, Response.class);
                    }
                } else if (response.code() >= 500 && response.code() <= 599) {
                    networkInterceptor.onError(this.skillPath, NetworkTaskError.SERVER_ERROR);
                }
            } finally {
                // The finally block closes the response on every exit, including the decoded
                // return and exceptions thrown while reading.
                response.close();
            }
        } catch (Exception e) {
            logger.error("Error executing https call.", e);
            if (e instanceof SocketTimeoutException) {
                networkInterceptor.onError(this.skillPath, NetworkTaskError.REQUEST_TIMEOUT);
            } else if (e instanceof ConnectException) {
                // A refused or failed connection is reported as INVALID_URL.
                networkInterceptor.onError(this.skillPath, NetworkTaskError.INVALID_URL);
            } else if (e instanceof JsonProcessingException) {
                networkInterceptor.onError(this.skillPath, NetworkTaskError.DECODING_ERROR);
            } else if (e instanceof AuthenticationMissingException) {
                networkInterceptor.onError(this.skillPath, NetworkTaskError.AUTHENTICATION_ERROR);
            } else {
                networkInterceptor.onError(this.skillPath, NetworkTaskError.SERVER_ERROR);
            }
        }

        // Reached on every path except a 200 whose body decoded, which is how NetworkRunnable
        // tells success from failure.
        return null;
    }

    private HttpUrl buildUrlComponents() throws JsonProcessingException {
        final StringBuilder urlBuilder = new StringBuilder();
        // get query start (if any)
        final int queryStart = url.indexOf("?");
        if (queryStart == -1) {
            // if there is no query, leave the string as is
            urlBuilder.append(url);
        } else {
            // get fragment start (if any)
            final int fragmentStart = url.indexOf("#");
            // we only support replacing '+' in query
            final int queryEnd = fragmentStart == -1 ? url.length() : fragmentStart;
            // we accept the first part as is
            urlBuilder.append(url, 0, queryStart);
            // for the query string, replace all '+' characters with %20
            urlBuilder.append(url.substring(queryStart, queryEnd).replaceAll("\\+", "%20"));
            // we accept the last part (fragment) as is
            urlBuilder.append(url.substring(queryEnd));
        }

        // HttpUrl.parse returns null for a string it cannot parse, so newBuilder then throws
        // NullPointerException, which execute reports as SERVER_ERROR.
        final HttpUrl httpUrl = HttpUrl.parse(urlBuilder.toString());
        final HttpUrl.Builder builder = httpUrl.newBuilder();

        if ((this.httpSkillInfo != null) && (this.httpSkillInfo.url() != null)) {
            final HttpUrl url = HttpUrl.parse(this.httpSkillInfo.url());
            builder.scheme(url.scheme()).host(url.host()).port(url.port());
        } else if (httpUrl.host().equals("localhost")) {
            builder.host("10.0.2.2"); // localhost loopback on Android emulator
        }

        // Each value is serialized to JSON text and added under the cache's query key. execute
        // later moves it into the body, so the body holds that JSON as a string, not as a nested
        // object.
        if (clientInformationMap != null) {
            for (final Map.Entry<String, ClientInformation> entry : clientInformationMap.entrySet()) {
                final String valueString = Mappers.mapper().writeValueAsString(entry.getValue());
                builder.addQueryParameter(entry.getKey(), valueString);
            }
        }

        return builder.build();
    }

    private Headers buildHeaders() {

        // Every header in this chain is required, and a null value from deviceInfo or buildInfo
        // makes OkHttp throw, which execute reports as SERVER_ERROR. The timestamp is epoch
        // milliseconds taken when the headers are built.
        final Headers.Builder builder = new Headers.Builder()
                .add("x-amzn-device-id", this.deviceInfo.id())
                .add("x-amzn-device-family", this.deviceInfo.family())
                .add("x-amzn-device-manufacturer", this.deviceInfo.manufacturer())
                .add("x-amzn-device-model", this.deviceInfo.model())
                .add("x-amzn-device-language", this.deviceInfo.locale())
                .add("x-amzn-device-height", this.deviceInfo.screenHeight())
                .add("x-amzn-device-width", this.deviceInfo.screenWidth())
                .add("x-amzn-device-scale", this.deviceInfo.screenScale())
                .add("x-amzn-application-version", this.buildInfo.versionName())
                .add("x-amzn-os-version", this.buildInfo.osVersion())
                .add("x-amzn-device-time-zone", this.deviceInfo.timeZone())
                .add("x-amzn-timestamp", String.valueOf(System.currentTimeMillis()))
                .add("x-amzn-user-agent", this.deviceInfo.getUserAgent())
                .add("Content-Type", "application/json");

        // Optional headers are added only when their value is neither null nor empty.
        final String deviceTypeId = this.deviceInfo.deviceTypeId();
        if (StringUtils.isNotEmpty(deviceTypeId)) {
            builder.add("x-amzn-device-type-id", deviceTypeId);
        }

        // A fresh random id is generated for each request, so retries of the same method carry
        // different ids.
        builder.add("x-amzn-request-id", UUID.randomUUID().toString());

        // authentication must be non-null because it is read unconditionally. Each of its three
        // headers appears only when its value is non-empty.
        final String playbackAuthentication = authentication.playbackAuthentication();
        if (StringUtils.isNotEmpty(playbackAuthentication)) {
            builder.add("x-amzn-authentication", playbackAuthentication);
        }

        final String videoAuth = authentication.getVideoAuthenticationHeader();
        if (StringUtils.isNotEmpty(videoAuth)) {
            builder.add("x-amzn-video-player-token", videoAuth);
        }

        final String sessionId = authentication.getSessionId();
        if (StringUtils.isNotEmpty(sessionId)) {
            builder.add("x-amzn-session-id", sessionId);
        }

        // Flags are joined with commas, so ["a","b"] gives "a,b". A null capabilitiesInfo, a null
        // list or an empty list adds no header.
        if (this.capabilitiesInfo != null) {
            List<String> featureFlags = this.capabilitiesInfo.featureFlags();
            if (featureFlags != null && !featureFlags.isEmpty()) {
                String joinedFlags = StringUtils.join(featureFlags, ",");
                builder.add("x-amzn-feature-flags", joinedFlags);
            }
        }

        return builder.build();
    }
}
