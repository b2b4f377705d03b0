/*
 * Performs one synchronous GET against the skill URL and turns a 200 response with a non-empty
 * method list into a Response; every other outcome returns null. Headers come from the device,
 * build, auth, session and feature-flag providers. Each client information entry is appended to
 * the URL as a JSON query parameter. The request, a success and a failure are each reported as
 * flex events, and a failure is tagged as a first failure when the local database has no context
 * mapping yet.
 */
package com.amazon.music.curate.skyfire.network;

import VelveVia.v1_0.ImmutableClientTokenElement;

import CoreInterface.v1_0.ClientInformation;
import CoreInterface.v1_0.Response;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.curate.skyfire.local.SyncScheduler;
import com.amazon.music.platform.Outcome;
import com.amazon.music.platform.data.CustomerMetadata;
import com.amazon.music.platform.data.DeviceIdentity;
import com.amazon.music.platform.data.OAuthInfo;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InvokeHttpSkillTask {

  private static final Logger logger =
      LoggerFactory.getLogger(InvokeHttpSkillTask.class.getSimpleName());
  private static final String TAG = "InvokeHttpSkillTask";
  /**
   * One client is shared by every task, so connections are pooled across requests.
   */
  private static final OkHttpClient okHttpClient = UnifiedOkHttpClient.newClient();


  private final String url;
  private final AppDatabase appDatabase;
  private final BuildInfoProvider buildInfoProvider;
  private final DeviceInfoProvider deviceInfoProvider;
  private final FeatureFlagProvider featureFlagProvider;
  private final AuthenticationProvider authProvider;
  private final CustomerMetadataProvider customerMetadataProvider;
  /**
   * May be null; each key becomes a query parameter name and each value is serialized to JSON.
   */
  private final Map<String, ClientInformation> clientInformationMap;

  public InvokeHttpSkillTask(
      String url,
      AppDatabase appDatabase,
      BuildInfoProvider buildInfoProvider,
      DeviceInfoProvider deviceInfoProvider,
      FeatureFlagProvider featureFlagProvider,
      AuthenticationProvider authProvider,
      CustomerMetadataProvider customerMetadataProvider,
      Map<String, ClientInformation> clientInformationMap) {
    this.url = url;
    this.appDatabase = appDatabase;
    this.buildInfoProvider = buildInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.authProvider = authProvider;
    this.customerMetadataProvider = customerMetadataProvider;
    this.clientInformationMap = clientInformationMap;
  }

  public Response execute() {
    try {
      // Built first because the generated request id is read back for logging and metrics;
      // building the headers also blocks on the auth provider for a token.
      Headers headers = buildHeaders();

      // For an invalid URL, HttpUrl.parse yields null; the resulting NullPointerException is
      // caught below and reported as a failure.
      HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

      if (clientInformationMap != null) {
        for (Map.Entry<String, ClientInformation> entry : clientInformationMap.entrySet()) {
          // The value is written as JSON text and then percent-encoded by addQueryParameter, so
          // each entry becomes one parameter holding a JSON string.
          String clientInformation = Mappers.mapper().writeValueAsString(entry.getValue());
          httpBuilder.addQueryParameter(entry.getKey(), clientInformation);
        }
      }

      String urlBuilder = httpBuilder.build().uri().toString();
      // Reads back the UUID that buildHeaders generated, so the logs and metrics match the header
      // that was sent.
      String requestId = headers.get("x-amzn-request-id");

      if (buildInfoProvider.isDebug()) {
        logger.debug("Making network request to: {}, requestId = {}", urlBuilder, requestId);
      }

      final Request.Builder requestBuilder =
          new Request.Builder().headers(headers).url(urlBuilder);
      // Start time for the success duration metric, which covers both the network call and the
      // body parsing.
      final long startTime = System.currentTimeMillis();
      FlexEventMetrics.sendEvent(FlexEventMetrics.CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_REQUEST,
          "requestUrl = " + urlBuilder, "requestId = " + requestId);


      Call call = okHttpClient.newCall(requestBuilder.build());
      // The call goes through the Firebase Performance wrapper so that it is timed; it blocks this
      // thread until a response arrives or an IOException is thrown, which the catch reports as a
      // failure.
      okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);

      // Only exactly 200 counts; other 2xx codes such as 204 take the error branch.
      if (response.code() == 200) {
        ResponseBody body = response.body();

        if (body != null) {
          // string() reads the whole body into memory before it is closed and parsed.
          String responseBody = body.string();
          body.close();
          Response convertedResponse = Mappers.mapper().readValue(responseBody, Response.class);
          // A 200 response whose methods list is null or empty is treated as a failure, which
          // matches the runnable's own check.
          if (convertedResponse.methods() != null && !convertedResponse.methods().isEmpty()) {
            // The millisecond difference is widened to float, e.g. a start of 1000 and an end of
            // 1350 give 350.0, sent as flexNum1.
            float duration = System.currentTimeMillis() - startTime;
            FlexEventMetrics.sendEvent(FlexEventMetrics.CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_SUCCESS,
                "requestUrl = "+ urlBuilder + ", requestId = " + requestId,
                /* flexStr2 = */ null,
                duration);
            return convertedResponse;
          } else {
            sendFailureFlexEvent(urlBuilder, requestId, response);
            logger.error("Empty convertedResponse for {} , headers = {}", urlBuilder,
                redactedHeaders(headers));
          }
        } else {
          sendFailureFlexEvent(urlBuilder, requestId, response);
          logger.error("Empty responseBody from Skyfire for {} , headers = {}", urlBuilder,
              redactedHeaders(headers));
        }
      } else {
        sendFailureFlexEvent(urlBuilder, requestId, response);
        // Closed here because the body is not read on this path.
        response.close();
        logger.error("Error response from Skyfire for {} , headers = {}", urlBuilder,
            redactedHeaders(headers));
      }
    } catch (Exception e) {
      // Any exception, from header building, URL parsing, the network or JSON parsing, is reported
      // under the plain failure name whatever the database state, with the exception message as
      // the text.
      FlexEventMetrics.sendEvent(FlexEventMetrics.CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_FAILURE,
          "exception = " + e.getMessage(), "");
      logger.error("Curate Skyfire skill call failed", e);
    }

    // Reached on every path except success; the runnable treats null as a failed download.
    return null;
  }

  // Headers for logging, without the access token
  private static String redactedHeaders(Headers headers) {
    // Removes the authentication header so the token is not logged; OkHttp Headers are immutable,
    // so the headers that were sent are unchanged.
    return headers.newBuilder().removeAll("x-amzn-authentication").build().toString();
  }

  private void sendFailureFlexEvent(String requestUrl, String requestId, okhttp3.Response response) {
    // A null database counts as the initial state, as does a database whose context mapping is
    // empty; either case selects the first-failure event name.
    boolean isInitialState = appDatabase == null || SyncScheduler.isContextMappingEmpty(appDatabase);
    FlexEventMetrics.sendEvent(isInitialState ? FlexEventMetrics.CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_FIRST_FAILURE :
        FlexEventMetrics.CURATE_FLEX_INVOKE_HTTP_SKILLS_TASK_RESPONSE_FAILURE,
        "requestUrl = " + requestUrl + ", requestId = " + requestId,
        "response code = " + response.code() + "response message = " + response.message());

    logger.error(
        "Received empty response from Skyfire for {} , requestId = {}, isInitialState = {}",
        requestUrl, requestId, isInitialState);
  }

  private Headers buildHeaders() {
    final DeviceInfoProvider deviceInfo = deviceInfoProvider;

    DeviceIdentity deviceIdentity = deviceInfo.getDeviceIdentity();

    // Only the first locale is used, so getLocales must not be empty; Headers.Builder.add rejects
    // null values, so a null provider value throws here and execute returns null.
    Headers.Builder builder =
        new Headers.Builder()
            .add("x-amzn-device-id", deviceIdentity.getDeviceId())
            .add("x-amzn-device-type-id", deviceIdentity.getDeviceTypeId())
            .add("x-amzn-device-family", "MobileAndroid")
            .add("x-amzn-device-manufacturer", deviceInfo.getManufacturer())
            .add("x-amzn-device-model", deviceInfo.getModel())
            .add("x-amzn-device-language", deviceInfo.getLocales().get(0))
            .add("x-amzn-device-height", String.valueOf(deviceInfo.getScreenHeight()))
            .add("x-amzn-device-width", String.valueOf(deviceInfo.getScreenWidth()))
            .add("x-amzn-application-version", buildInfoProvider.getAppVersion())
            .add("x-amzn-os-version", deviceInfo.getOsVersion())
            .add("x-amzn-device-time-zone", deviceInfo.getTimeZone())
            .add("x-amzn-timestamp", String.valueOf(System.currentTimeMillis()))
            .add("x-amzn-user-agent", deviceInfo.getUserAgent());

    // Request id
    builder.add("x-amzn-request-id", UUID.randomUUID().toString());

    // OAuth token
    final String oAuthToken = getOAuthInfoBlocking();
    // A blank token leaves the authentication header out instead of sending an empty value.
    if (StringUtils.isNotBlank(oAuthToken)) {
      builder.add("x-amzn-authentication", oAuthToken);
    }

    // Session Id
    final String sessionInfo = getSessionId();
    if (StringUtils.isNotBlank(sessionInfo)) {
      builder.add("x-amzn-session-id", sessionInfo);
    }

    List<String> featureFlags = featureFlagProvider.featureFlags();
    if (featureFlags != null && !featureFlags.isEmpty()) {
      // Flags are joined with commas into one header, e.g. flags a and b become "a,b".
      builder.add("x-amzn-feature-flags", StringUtils.join(featureFlags, ","));
    }
    return builder.build();
  }

  private String getOAuthInfoBlocking() {
    // Blocks the calling thread until the auth provider answers; any outcome other than success
    // yields an empty string.
    final Outcome<OAuthInfo> outcome = authProvider.getOAuthInfoBlocking();
    if (outcome instanceof Outcome.Success) {
      final OAuthInfo oAuthInfo = ((Outcome.Success<OAuthInfo>) outcome).getValue();
      final String accessToken = oAuthInfo.getAccessToken();

      // A null or empty token is returned as it is, and buildHeaders then skips the header.
      if (StringUtils.isEmpty(accessToken)) {
        return accessToken;
      }

      final ImmutableClientTokenElement clientTokenElement =
          ImmutableClientTokenElement.builder().accessToken(accessToken).build();

      try {
        // The token is wrapped in a client token element and sent in its JSON form; a
        // serialization error is logged and falls through to the empty string.
        return Mappers.mapper().writeValueAsString(clientTokenElement);
      } catch (JsonProcessingException e) {
        logger.error("Error building client token", e);
      }
    }
    return "";
  }

  private String getSessionId() {
    final CustomerMetadata customerMetadata = customerMetadataProvider.getCustomerMetadata();

    if (customerMetadata != null) {
      // Null metadata yields null, and a null or blank session id means no session header is sent.
      return customerMetadata.getSessionId();
    }

    return null;
  }
}
