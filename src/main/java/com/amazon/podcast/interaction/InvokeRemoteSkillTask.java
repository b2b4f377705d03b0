/*
 * Sends one remote skill request as a synchronous JSON POST and turns a 200 reply into a Response.
 * execute builds headers with a fresh request id and the target. It wraps preset, extras, client
 * states and an Identity (application, device, user, request, account) into a Request, serializes
 * it with the shared mapper and posts it through an OkHttp client shared across tasks. A reply for
 * a target containing "CacheHomeSkill" is also written to the home disk cache. Latency legs are
 * recorded before the call, after a 200 and at the end on every path, and any failure is logged
 * and yields null.
 */
package com.amazon.podcast.interaction;

import ZalleDor.v1_0.AccountIdentity;
import ZalleDor.v1_0.ApplicationIdentity;
import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.DeviceIdentity;
import ZalleDor.v1_0.Identity;
import ZalleDor.v1_0.Request;
import ZalleDor.v1_0.RequestIdentity;
import ZalleDor.v1_0.Response;
import ZalleDor.v1_0.UserIdentity;

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.platform.Outcome;
import com.amazon.music.platform.data.OAuthInfo;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.amazon.podcast.bootstrap.UserInfoProvider;
import com.amazon.podcast.caches.diskcache.HomeDiskCache;
import com.amazon.podcast.caches.diskcache.PodcastDiskCache;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.metrics.latency.LatencyMetricInterface;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InvokeRemoteSkillTask {
    private static final Logger logger = LoggerFactory.getLogger("InvokeRemoteSkillTask");
    /**
     * Media type for the request body; its charset makes RequestBody.create encode the JSON as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily on first use and kept in a static field so later tasks reuse it; there is one
     * client for each compression setting.
     */
    private static OkHttpClient sharedOkHttpClient;
    private static OkHttpClient sharedRequestCompressingOkHttpClient;

    private final String url;
    private final String target;
    private final String preset;
    private final Map<String, String> extras;

    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final UserInfoProvider userInfoProvider;
    private final AuthenticationProvider authProvider;

    private final Map<String, ClientState> clientStateMap;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final OkHttpClient okHttpClient;
    /**
     * Read from the feature gate once in the constructor, so a task keeps the same client and
     * headers even if the gate changes later.
     */
    private final boolean isPodcastCompressRequestsEnabled;
    private final String latencyPageType;
    public InvokeRemoteSkillTask(
            final String url,
            final String target,
            final String preset,
            final DeviceInfoProvider deviceInfoProvider,
            final BuildInfoProvider buildInfoProvider,
            final Map<String, String> extras,
            final UserInfoProvider userInfoProvider,
            final AuthenticationProvider authProvider,
            final Map<String, ClientState> clientStateMap,
            final String latencyPageType) {

        this.url = url;
        this.target = target;
        this.preset = preset;
        this.extras = extras;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.userInfoProvider = userInfoProvider;
        this.authProvider = authProvider;
        this.clientStateMap = clientStateMap;
        this.latencyPageType = latencyPageType;
        this.isPodcastCompressRequestsEnabled = PodcastFeatureGating.PODCAST_COMPRESSED_REQUEST.isEnabled();
        // Looked up once per task; getIdentity reads the session id from it.
        customerMetadataProvider = Providers.INSTANCE.get(CustomerMetadataProvider.class);
        okHttpClient = getOkHttpClient(isPodcastCompressRequestsEnabled);
    }

    /**
     * Picks the static client that matches the flag and builds it on first need. With compression
     * on, it adds a GzipRequestInterceptor to a UnifiedOkHttpClient builder; otherwise it uses
     * UnifiedOkHttpClient.newClient().
     */
    private static OkHttpClient getOkHttpClient(Boolean isPodcastCompressRequestsEnabled) {
        if (isPodcastCompressRequestsEnabled) {
            if (Objects.isNull(sharedRequestCompressingOkHttpClient)) {
                sharedRequestCompressingOkHttpClient = UnifiedOkHttpClient.newBuilder()
                        .addInterceptor(new GzipRequestInterceptor())
                        .build();
            }
            return sharedRequestCompressingOkHttpClient;
        }

        if (Objects.isNull(sharedOkHttpClient)) {
            sharedOkHttpClient = UnifiedOkHttpClient.newClient();
        }
        return sharedOkHttpClient;
    }

    /**
     * Blocks the calling thread for the whole round trip, so call it off the main thread.
     */
    public Response execute() {
        // Stays null unless a 200 reply with a body is parsed, so callers must handle null for
        // non-200 codes, exceptions or a missing body.
        Response response = null;
        try {
            // The x-amzn-RequestId UUID is separate from the request id built in getIdentity, so
            // the two values differ.
            Headers.Builder headerBuilder = new Headers.Builder()
                    .add("Accept", "application/json")
                    .add("Accept-Charset", "utf-8")
                    .add("Content-Type", "application/json; charset=UTF-8")
                    .add("Connection", "keep-alive")
                    .add("x-amzn-RequestId", UUID.randomUUID().toString())
                    .add("x-amz-target", target);

            // Added only when compression is off; with compression on, this header is omitted.
            if (!isPodcastCompressRequestsEnabled) {
                headerBuilder.add("Content-Encoding", "amz-1.0");
            }

            Headers headers = headerBuilder.build();

            Request request = Request.builder()
                    .withPreset(preset)
                    .withExtra(extras)
                    .withClientStates(clientStateMap)
                    .withIdentity(getIdentity())
                    .build();

            // HttpUrl.parse returns null for a malformed URL, so the next line throws and the
            // catch turns it into a null result.
            HttpUrl httpUrl = HttpUrl.parse(url);
            // The parsed URL is turned into its URI string form before use.
            String finalUrl = httpUrl.newBuilder().build().uri().toString();

            String jsonString = Mappers.mapper().writeValueAsString(request);
            RequestBody body = RequestBody.create(JSON, jsonString);

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .headers(headers)
                    .post(body)
                    .url(finalUrl);

            okhttp3.Request okHttpRequest = builder.build();
            Call okHttpCall = okHttpClient.newCall(okHttpRequest);

            // RESPONSE is marked just before the blocking call starts.
            LatencyMetricInterface.trackLatency(LatencyTrackingLeg.RESPONSE, latencyPageType);
            // Runs the call through the Firebase Performance wrapper, which records the request
            // while performing the same synchronous execute.
            okhttp3.Response okHttpResponse = FirebasePerfOkHttpClient.execute(okHttpCall);
            int responseCode = okHttpResponse.code();
            if (responseCode != 200) {
                logger.error("Error making network call, response code {}", responseCode);
                // The unread response is closed to release its connection, and response stays
                // null.
                okHttpResponse.close();
            } else {
                // PROCESSING marks the point where the reply has arrived and reading and parsing
                // begin.
                LatencyMetricInterface.trackLatency(LatencyTrackingLeg.PROCESSING, latencyPageType);
                ResponseBody responseBody = okHttpResponse.body();
                if (Objects.nonNull(responseBody)) {
                    // string() reads the whole body into memory and closes it; the text is kept so
                    // it can be both cached and parsed.
                    final String responseString = responseBody.string();
                    // Caching happens before parsing, so a reply that later fails to parse is
                    // still written to the cache.
                    writeToDiskCacheIfNecessary(target, responseString);
                    response = Mappers.mapper().readValue(responseString, Response.class);
                }
            }
        } catch (Exception e) {
            logger.error("Error making network call", e);
        }
        // Runs after the try on every path, including errors, so each call ends with
        // LOAD_COMPLETE.
        LatencyMetricInterface.trackLatency(LatencyTrackingLeg.LOAD_COMPLETE, latencyPageType);
        return response;
    }

    private Identity getIdentity() {
        ApplicationIdentity applicationIdentity = ApplicationIdentity.builder()
                .withVersion(buildInfoProvider.getAppVersion())
                .build();

        // getDeviceIdentity is called separately for each of the two fields.
        String deviceId = deviceInfoProvider.getDeviceIdentity().getDeviceId();
        String deviceTypeId = deviceInfoProvider.getDeviceIdentity().getDeviceTypeId();

        // Screen sizes are sent as float strings; for example, 1080f gives "1080.0".
        String widthStr = Float.toString(deviceInfoProvider.getScreenWidth());
        String heightStr = Float.toString(deviceInfoProvider.getScreenHeight());
        List<String> locales = deviceInfoProvider.getLocales();
        DeviceIdentity deviceIdentity = DeviceIdentity.builder()
                .withId(deviceId)
                .withTypeId(deviceTypeId)
                .withModel(deviceInfoProvider.getModel())
                .withManufacturer(deviceInfoProvider.getManufacturer())
                .withOsVersion(deviceInfoProvider.getOsVersion())
                .withTimeZone(deviceInfoProvider.getTimeZone())
                .withLanguage(locales.get(0))
                .withWidth(widthStr)
                .withHeight(heightStr)
                .build();

        long timestamp = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        // Logged at debug so that a request can be matched to its identity id.
        logger.debug("requestId {}", requestId);

        RequestIdentity requestIdentity = RequestIdentity.builder()
                .withTimestamp(timestamp)
                .withId(requestId)
                .withSessionId(customerMetadataProvider.getCustomerMetadata().getSessionId())
                .build();

        AccountIdentity accountIdentity = Accounts.getAccountIdentity(userInfoProvider);

        return Identity.builder()
                .withApplication(applicationIdentity)
                .withDevice(deviceIdentity)
                .withUser(userIdentity())
                .withRequest(requestIdentity)
                .withAccount(accountIdentity)
                .build();
    }

    /**
     * Blocks until the OAuth lookup finishes; a Success yields its access token paired with the
     * customer id.
     */
    private UserIdentity userIdentity() {
        Outcome<OAuthInfo> oAuthInfoBlocking = authProvider.getOAuthInfoBlocking();
        if (oAuthInfoBlocking instanceof Outcome.Success) {
            String accessToken = ((Outcome.Success<OAuthInfo>) oAuthInfoBlocking).getValue().getAccessToken();
            return UserIdentity.builder()
                    .withAuthentication(accessToken)
                    .withCustomerId(userInfoProvider.customerId())
                    .build();
        }

        // Any non-success outcome throws, which aborts the request through execute's catch.
        throw new UnsupportedOperationException();
    }

    private void writeToDiskCacheIfNecessary(
            final String target,
            final String responseString
    ) {
        // Uses a substring match, so any target whose name contains CacheHomeSkill is cached, and
        // the raw JSON text is stored rather than the parsed Response.
        if (target.contains("CacheHomeSkill")) {
            PodcastDiskCache.INSTANCE.write(HomeDiskCache.INSTANCE, responseString);
        }
    }

    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[]{};
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = UnifiedOkHttpClient.newBuilder();
            if (isPodcastCompressRequestsEnabled) {
                builder.addInterceptor(new GzipRequestInterceptor());
            }

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
