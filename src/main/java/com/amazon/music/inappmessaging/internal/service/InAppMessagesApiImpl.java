/*
 * Sends the in-app messaging client's HTTP calls: it fetches an in-app message list, fetches a
 * batch by presigned URL, fetches dynamic messages by trigger, records weblab triggers and handles
 * a message action. Each call builds OkHttp headers from IAMCredentials (a token from its token
 * provider plus identity fields) and optional DeviceInformation fields, then executes through
 * FirebasePerfOkHttpClient. A non-2xx status becomes an exception carrying the code and body, and
 * the body is parsed with one shared Gson before a validate method checks required fields.
 * getInAppMessages, getDynamicMessages and handleAction return cold RxJava Observables that do
 * nothing until subscribed, while getInAppBatchJson and recordWeblabTriggers block the calling
 * thread. Failures are rethrown through Exceptions.propagate, and the dynamic-message and weblab
 * paths also send DynamicMessageEvent analytics.
 */
package com.amazon.music.inappmessaging.internal.service;

import android.content.res.Resources;

import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageRequest;
import com.amazon.music.inappmessaging.external.model.HandleActionRequest;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.external.model.WeblabTriggerRequest;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.model.DynamicMessageResponse;
import com.amazon.music.inappmessaging.internal.model.HandleActionResponse;
import com.amazon.music.inappmessaging.internal.util.Timer;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.exceptions.Exceptions;

/**
 * All fields are final and set at construction, and calls share only the Gson instance and the
 * OkHttp clients, so no state carries from one call to the next.
 */
public class InAppMessagesApiImpl implements InAppMessagesApi {

    /**
     * Header names used by every header builder below; they are static and package-private rather
     * than private.
     */
    static final String HEADER_USER_AGENT = "User-Agent";
    static final String HEADER_ACCESS_TOKEN = "x-amz-access-token";
    static final String HEADER_DEVICE_ID = "x-amz-device-id";
    static final String HEADER_DEVICE_TYPE = "x-amz-device-type";
    static final String HEADER_DIRECTED_ID = "x-amz-directed-id";
    static final String HEADER_APP_VERSION = "x-amz-app-version";
    static final String HEADER_SESSION_ID = "x-amz-session-id";
    static final String HEADER_MUSIC_TERRITORY = "x-amz-music-territory";
    static final String HEADER_DEVICE_MODEL = "x-amz-device-model";
    static final String HEADER_DEVICE_BRAND = "x-amz-device-brand";
    static final String HEADER_TELECOM_CARRIER = "x-amz-telecom-carrier";
    static final String HEADER_DEVICE_LOCALE = "x-amz-deviceLocale";
    static final String HEADER_DEVICE_SCREEN_TYPE = "x-amz-retina-screen";
    static final String HEADER_DEVICE_SCREEN_SIZE = "x-amz-screen-size";

    /**
     * Content type for every POST body, each built from a request object's toJson().
     */
    private static final String MEDIA_TYPE_APP_JSON = "application/json";

    /**
     * Density threshold for the retina header: a density of 2.0 or more sends "true", so 1.5 sends
     * "false" and 3.0 sends "true".
     */
    private static final int MIN_RETINA_DENSITY = 2;

    /**
     * Each URL must parse as an http or https URL, since HttpUrl.parse returns null otherwise and
     * the newBuilder call after it fails.
     */
    private final String endpointUrl;
    private final String dynMsgEndpointUrl;
    private final String weblabTriggerUrl;
    private final String handleActionUrl;

    /**
     * Lowercase substring searched for in a failure's message to classify it as SERVER_TIMEOUT;
     * the match is case-sensitive.
     */
    private static final String TIMEOUT = "timeout";
    private final Gson gson = new Gson();
    /**
     * Clients are split per endpoint. client serves both IAM calls and weblabTriggerClient serves
     * the weblab call, both from newClient() with no timeout set here. The dynamic-message and
     * handle-action clients override only the read timeout, to 30 and 60 seconds.
     */
    private final OkHttpClient client = UnifiedOkHttpClient.newClient();
    private final OkHttpClient dynMsgClient = UnifiedOkHttpClient.newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final OkHttpClient weblabTriggerClient = UnifiedOkHttpClient.newClient();
    private final OkHttpClient handleActionClient = UnifiedOkHttpClient.newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Logger LOG = LoggerFactory.getLogger(InAppMessagesApiImpl.class);

    /**
     * Constructs a new instance.
     */
    public InAppMessagesApiImpl(
            final String endpointUrl,
            final String dynMsgEndpointUrl,
            final String recordWeblabUrl,
            final String handleActionUrl) {
        // The URLs are stored without checks, so a null or malformed one surfaces only when a
        // request is built; the recordWeblabUrl parameter becomes weblabTriggerUrl.
        this.endpointUrl = endpointUrl;
        this.dynMsgEndpointUrl = dynMsgEndpointUrl;
        this.weblabTriggerUrl = recordWeblabUrl;
        this.handleActionUrl = handleActionUrl;
    }

    /**
     * Uses the constructor's endpointUrl as the base; the filters become query parameters.
     */
    RequestProvider createIAMAPIRequestProvider(final IAMCredentials iamCredentials, final DeviceInformation deviceInformation,
                                                Map<String, String> filters) {
        return createIAMAPIRequestProvider(iamCredentials, deviceInformation, endpointUrl, filters);
    }

    /**
     * Returns a RequestProvider lambda, so the URL is parsed, the token fetched and the headers
     * assembled only when getRequest() runs, and each run reads the token anew. Every filter entry
     * is appended with addQueryParameter, which keeps any query already in url; an empty map
     * leaves the URL as given.
     */
    RequestProvider createIAMAPIRequestProvider(final IAMCredentials iamCredentials, final DeviceInformation deviceInformation,
                                                String url, Map<String, String> filters) {
        return () -> {
            HttpUrl.Builder apiUrlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : filters.entrySet()) {
                apiUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            // A null token provider is treated like a null token, so both fail the same notBlank
            // check: NullPointerException for null, IllegalArgumentException for blank, before any
            // network work.
            final String tokenProviderToken = iamCredentials.getTokenProvider() == null ? null : iamCredentials.getTokenProvider().getToken();
            final String token = Validate.notBlank(
                    tokenProviderToken,
                    "Could not retrieve auth token"
            );

            // OkHttp's Headers.Builder.add rejects a null value, so each credential field here
            // must be non-null; only the device fields are optional, through
            // addValidDeviceHeaders.
            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add(HEADER_ACCESS_TOKEN, token)
                    .add(HEADER_DEVICE_ID, iamCredentials.getDeviceId())
                    .add(HEADER_DEVICE_TYPE, iamCredentials.getDeviceType())
                    .add(HEADER_DIRECTED_ID, iamCredentials.getDirectedId())
                    .add(HEADER_SESSION_ID, iamCredentials.getSessionId())
                    .add(HEADER_MUSIC_TERRITORY, iamCredentials.getMusicTerritory())
                    .add(HEADER_APP_VERSION, iamCredentials.getAppVersion())
                    .add(HEADER_USER_AGENT, iamCredentials.getUserAgent());

            addValidDeviceHeaders(headerBuilder, deviceInformation);

            final Headers headers = headerBuilder.build();

            return new Request.Builder()
                    .url(apiUrlBuilder.build())
                    .headers(headers)
                    .build();
        };
    }

    /**
     * Fetches the raw body at a presigned batch URL with the same headers as the message-list call
     * and no extra query parameters, returning it unparsed. It runs on the calling thread; any
     * failure is logged and rethrown, with a checked exception wrapped in a RuntimeException by
     * Exceptions.propagate.
     */
    @Override
    public String getInAppBatchJson(final IAMCredentials iamCredentials, final DeviceInformation deviceInformation,
                                    String batchPresignedUrl) {
        try {
            final RequestProvider apiProvider = createIAMAPIRequestProvider(iamCredentials, deviceInformation, batchPresignedUrl, new HashMap<>());
            final Request request = apiProvider.getRequest();
            // As with the other calls, a non-2xx status throws with the status code and body.
            final Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // The body is read before the status check so the error message can include it.
            final String responseContent = response.body().string();
            if (!response.isSuccessful()) {
                LOG.error("IAM batch request threw an exception with {} status code", response.code());
                throw new Exception("Error in IAM batch call: " + response.code() + " " + responseContent);
            }
            return responseContent;
        } catch (final Exception e) {
            LOG.error("Error communicating with IAM API", e);
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Builds a deferred Observable: the filters are copied, the request is built and executed, and
     * the body is parsed into InAppMessageListJson only on subscription, on the subscriber's
     * thread or scheduler. It emits the validated list once, or an error for a failed token
     * lookup, a non-2xx status, a parse failure or an absent required field.
     */
    @Override
    public Observable<InAppMessageListJson> getInAppMessages(final IAMCredentials iamCredentials,
                                                             final DeviceInformation deviceInformation, final IAMRequest iamRequest) {
        return Observable.fromCallable(new Callable<InAppMessageListJson>() {
            @Override
            public InAppMessageListJson call() throws Exception {
                // The provider reads this copy rather than the map returned by filters(), and the
                // copy is taken at subscription time, not when getInAppMessages is called.
                final Map<String, String> filters = new HashMap<String, String>();
                for (Map.Entry<String, String> entry : iamRequest.filters().entrySet()) {
                    filters.put(entry.getKey(), entry.getValue());
                }

                try {
                    final RequestProvider apiProvider = createIAMAPIRequestProvider(iamCredentials, deviceInformation, filters);
                    final Request request = apiProvider.getRequest();
                    final Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    final String responseContent = response.body().string();
                    if (!response.isSuccessful()) {
                        LOG.error("IAM API threw an exception with {} status code", response.code());
                        throw new Exception("Error in IAM API call: " + response.code() + " " + responseContent);
                    }
                    // Gson returns null for an empty body, which validateApiResponse reports as
                    // "response was empty".
                    final InAppMessageListJson inAppMessageListJson = gson.fromJson(responseContent, InAppMessageListJson.class);
                    return validateApiResponse(inAppMessageListJson);
                } catch (final Exception e) {
                    LOG.error("Error communicating with IAM API", e);
                    throw Exceptions.propagate(e);
                }
            }
        });
    }

    /**
     * Checks the parsed list and returns the same instance. An empty inAppMessages list passes,
     * and every message needs type, trigger and campaignId. The first absent field throws
     * NullPointerException from Validate.notNull with its message.
     */
    InAppMessageListJson validateApiResponse(final InAppMessageListJson inAppMessageListJson) {
        Validate.notNull(inAppMessageListJson, "Could not parse API response: response was empty");
        Validate.notNull(inAppMessageListJson.inAppMessages,
                "Could not parse API response: inAppMessages list was null");

        for (InAppMessageJson inAppMessageJson : inAppMessageListJson.inAppMessages) {
            Validate.notNull(inAppMessageJson.type,
                    "Could not parse API response: type was null");
            Validate.notNull(inAppMessageJson.trigger,
                    "Could not parse API response: trigger was null");
            Validate.notNull(inAppMessageJson.campaignId,
                    "Could not parse API response: campaignId was null");
            // Only a type of exactly "splash" requires the splash object and its url; the
            // comparison is case-sensitive, so "Splash" skips these checks.
            if ("splash".equals(inAppMessageJson.type)) {
                Validate.notNull(inAppMessageJson.splash,
                        "Could not parse API response: splash object was null");
                Validate.notNull(inAppMessageJson.splash.url,
                        "Could not parse API response: url for splash was null");
            }

        }
        return inAppMessageListJson;
    }

    /**
     * Deferred like getInAppMessages: on subscription it POSTs the request's JSON to
     * dynMsgEndpointUrl through the 30-second read-timeout client and emits the validated
     * DynamicMessageResponse. It sends a requested event before executing, a received event after
     * the body is read, an error event on failure and a latency event in every case that reaches
     * the try.
     */
    @Override
    public Observable<DynamicMessageResponse> getDynamicMessages(final IAMCredentials iamCredentials,
                                                                 final DeviceInformation deviceInformation, final DynamicMessageRequest request) {

        return Observable.fromCallable(new Callable<DynamicMessageResponse>() {
            @Override
            public DynamicMessageResponse call() throws Exception {
                // Headers are built before the timer starts and outside the try, so a bad token or
                // a null header value throws straight out of call() with no error or latency
                // event.
                final Headers headers = createHeadersForDynamicMessagingAPI(iamCredentials, deviceInformation);
                final Timer timer = new Timer("latency");
                timer.start();
                try {
                    final HttpUrl.Builder urlBuilder = HttpUrl.parse(dynMsgEndpointUrl).newBuilder();
                    final RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_APP_JSON), request.toJson());
                    final Request dynMsgRequest = new Request.Builder()
                            .url(urlBuilder.build())
                            .post(body)
                            .headers(headers)
                            .build();

                    // Sent just before executing. The received event below is sent once a body
                    // arrives, before the status check, so a non-2xx response emits requested,
                    // received and then an error event.
                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGES_REQUESTED).send();

                    final Response response = FirebasePerfOkHttpClient.execute(dynMsgClient.newCall(dynMsgRequest));
                    final String responseContent = response.body().string();

                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGES_RECEIVED).send();

                    if (!response.isSuccessful()) {
                        LOG.error("Dynamic Message API threw an exception with {} status code", response.code());
                        throw new Exception("Error in DynMsg API call: " + response.code() + " " + responseContent);
                    }

                    final DynamicMessageResponse dynMsgResponse = gson.fromJson(responseContent, DynamicMessageResponse.class);
                    return validateDynMsgResponse(dynMsgResponse);
                } catch (final Exception dynMessagingException) {
                    // Any exception defaults to SERVICE_ERROR and becomes SERVER_TIMEOUT only when
                    // its message contains lowercase "timeout": "connect timeout" matches, but
                    // "Read timed out" or "Timeout" does not.
                    DynamicMessagingErrorCode errorCode = DynamicMessagingErrorCode.SERVICE_ERROR;
                    if (dynMessagingException.getMessage() != null
                            && dynMessagingException.getMessage().contains(TIMEOUT)) {
                        errorCode = DynamicMessagingErrorCode.SERVER_TIMEOUT;
                    }
                    // Joins the request's triggers with commas for the error event: ["A", "B"]
                    // gives "A,B", one trigger gives "A" and an empty list gives "".
                    String delimiter = "";
                    StringBuilder triggers = new StringBuilder();
                    for (String trigger : request.getTriggers()) {
                        triggers.append(delimiter).append(trigger);
                        delimiter = ",";
                    }
                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                            .withErrorCode(errorCode)
                            .withErrorMessage(dynMessagingException.getMessage())
                            .withTrigger(triggers.toString())
                            .send();
                    LOG.error("Error communicating with Dynamic Message API", dynMessagingException);
                    throw Exceptions.propagate(dynMessagingException);
                } finally {
                    // Runs after success and after the catch block's reporting, so the latency
                    // event is sent for failures too; the interval runs from timer.start() to this
                    // point.
                    Timer.Interval interval = timer.logInterval("responseReceived");
                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_API_LATENCY)
                            .withApiLatencyMillis(interval.intervalTime)
                            .send();
                }
            }
        });

    }

    /**
     * Synchronous POST of the weblab trigger request's JSON with the dynamic-messaging header set;
     * a 2xx body is read and discarded. Any failure inside the try sends an error event tagged
     * with heartbeatEvent's event and is rethrown, so heartbeatEvent must be non-null on that
     * path. Header building sits outside the try, so a token failure is thrown without that event.
     */
    @Override
    public void recordWeblabTriggers(IAMCredentials iamCredentials, DeviceInformation deviceInformation,
                                     WeblabTriggerRequest request, DynamicMessageEvent heartbeatEvent) {
        final Headers headers = createHeadersForDynamicMessagingAPI(iamCredentials, deviceInformation);
        try {
            final HttpUrl.Builder urlBuilder = HttpUrl.parse(weblabTriggerUrl).newBuilder();
            final RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_APP_JSON), request.toJson());
            final Request weblabTriggerRequest = new Request.Builder()
                    .url(urlBuilder.build())
                    .headers(headers)
                    .post(body)
                    .build();

            final Response response = FirebasePerfOkHttpClient.execute(this.weblabTriggerClient.newCall(weblabTriggerRequest));
            final String responseContent = response.body().string();

            if (!response.isSuccessful()) {
                LOG.error("Weblab Record Trigger API threw an exception with {} status code", response.code());
                throw new Exception("Error in recordWeblabTrigger API call: " + response.code() + " " + responseContent);
            }
        } catch (Exception ex) {
            // The fixed prefix is followed by the exception's message. Apart from the status-code
            // line above, this path writes nothing to the log.
            final String errorMessage = "Error communicating with Record Weblab Trigger API " + ex.getMessage();
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.SERVICE_ERROR)
                    .withErrorMessage(errorMessage)
                    .withEvent(heartbeatEvent.getEvent())
                    .send();
            throw Exceptions.propagate(ex);
        }
    }


    /**
     * Deferred POST of the action request's JSON to handleActionUrl through the 60-second
     * read-timeout client; on subscription it emits the validated HandleActionResponse or an
     * error. Unlike getDynamicMessages it sends no analytics events, and its headers include the
     * music territory but no screen headers.
     */
    @Override
    public Observable<HandleActionResponse> handleAction(IAMCredentials iamCredentials, DeviceInformation deviceInformation,
                                                         HandleActionRequest request) {
        return Observable.fromCallable(new Callable<HandleActionResponse>() {
            @Override
            public HandleActionResponse call() throws Exception {
                final Headers headers = createHeadersForHandleActionAPI(iamCredentials, deviceInformation);
                try {
                    final HttpUrl.Builder urlBuilder = HttpUrl.parse(handleActionUrl).newBuilder();
                    // The body uses the HandleActionRequest parameter. The local Request also
                    // named request is declared only on a later line, so at this point the name
                    // still refers to the parameter.
                    final RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE_APP_JSON), request.toJson());

                    final Request request = new Request.Builder()
                            .url(urlBuilder.build())
                            .post(body)
                            .headers(headers)
                            .build();

                    final Response response = FirebasePerfOkHttpClient.execute(handleActionClient.newCall(request));
                    final String responseContent = response.body().string();

                    if (!response.isSuccessful()) {
                        LOG.error("Action Service API threw an exception with {} status code", response.code());
                        throw new Exception("Error in Action Service API call: " + response.code() + " " + responseContent);
                    }

                    final HandleActionResponse handleActionResponse = gson.fromJson(responseContent, HandleActionResponse.class);
                    return validateHandleActionResponse(handleActionResponse);
                } catch (Exception e) {
                    LOG.error("Error communicating with Action Service API: ", e);
                    throw Exceptions.propagate(e);
                }
            }
        });
    }

    /**
     * Header set shared by getDynamicMessages and recordWeblabTriggers. It holds the token and
     * identity fields without the music territory, plus two screen headers from the system display
     * metrics, then the optional device headers.
     */
    private Headers createHeadersForDynamicMessagingAPI(final IAMCredentials iamCredentials, final DeviceInformation deviceInformation) {
        Headers.Builder headerBuilder = new Headers.Builder();

        final String tokenProviderToken = iamCredentials.getTokenProvider() == null ? null : iamCredentials.getTokenProvider().getToken();
        final String token = Validate.notBlank(tokenProviderToken, "Could not retrieve auth token");

        // Resources.getSystem() gives the system display metrics, not those of an app context.
        float displayRate = Resources.getSystem().getDisplayMetrics().density;

        headerBuilder.add(HEADER_ACCESS_TOKEN, token)
                .add(HEADER_DEVICE_ID, iamCredentials.getDeviceId())
                .add(HEADER_DEVICE_TYPE, iamCredentials.getDeviceType())
                .add(HEADER_DIRECTED_ID, iamCredentials.getDirectedId())
                .add(HEADER_SESSION_ID, iamCredentials.getSessionId())
                .add(HEADER_APP_VERSION, iamCredentials.getAppVersion())
                .add(HEADER_USER_AGENT, iamCredentials.getUserAgent())
                .add(HEADER_DEVICE_SCREEN_TYPE, String.valueOf(displayRate >= MIN_RETINA_DENSITY))
                .add(HEADER_DEVICE_SCREEN_SIZE, getScreenSizeHeader());

        addValidDeviceHeaders(headerBuilder, deviceInformation);
        return headerBuilder.build();
    }

    /**
     * Reports screen height and then width in density-independent pixels, each being pixels
     * divided by density, as float strings joined by a colon. A 1080 by 2400 pixel screen at
     * density 3.0 gives "800.0:360.0". It is public and static, so it can be called without an
     * instance.
     */
    public static String getScreenSizeHeader() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float screenHeightDp = Resources.getSystem().getDisplayMetrics().heightPixels / density;
        float screenWidthDp = Resources.getSystem().getDisplayMetrics().widthPixels / density;

        return screenHeightDp + ":" + screenWidthDp;
    }

    /**
     * Header set for handleAction. It holds the same token and identity fields as the
     * dynamic-messaging set plus the music territory, without screen headers, followed by the
     * optional device headers.
     */
    private Headers createHeadersForHandleActionAPI(final IAMCredentials iamCredentials, final DeviceInformation deviceInformation) {
        Headers.Builder headerBuilder = new Headers.Builder();
        final String tokenProviderToken = iamCredentials.getTokenProvider() == null ? null : iamCredentials.getTokenProvider().getToken();
        final String token = Validate.notBlank(tokenProviderToken, "Could not retrieve auth token");

        headerBuilder.add(HEADER_ACCESS_TOKEN, token)
                .add(HEADER_DEVICE_ID, iamCredentials.getDeviceId())
                .add(HEADER_DEVICE_TYPE, iamCredentials.getDeviceType())
                .add(HEADER_DIRECTED_ID, iamCredentials.getDirectedId())
                .add(HEADER_SESSION_ID, iamCredentials.getSessionId())
                .add(HEADER_APP_VERSION, iamCredentials.getAppVersion())
                .add(HEADER_USER_AGENT, iamCredentials.getUserAgent())
                .add(HEADER_MUSIC_TERRITORY, iamCredentials.getMusicTerritory());

        addValidDeviceHeaders(headerBuilder, deviceInformation);

        return headerBuilder.build();
    }

    /**
     * A response with a null nextMessage passes. A present nextMessage needs messageRef,
     * templateId, templateAttributes and weblabsToTrigger, but its cachePolicy, required by
     * validateDynMsgResponse, is not checked here. The first absent field throws
     * NullPointerException; otherwise the same object is returned.
     */
    HandleActionResponse validateHandleActionResponse(HandleActionResponse response)
            throws NullPointerException {
        Validate.notNull(response, "Could not parse handle action response: response was null");

        final DynamicMessage nextMessage = response.nextMessage;
        if (nextMessage != null) {
            Validate.notNull(nextMessage.messageRef, "Could not parse handle action response: message ref was null");
            Validate.notNull(response.nextMessage.templateId, "Could not parse handle action response: templateId was null");
            Validate.notNull(response.nextMessage.templateAttributes, "Could not parse handle action response: templateAttributes was null");
            Validate.notNull(response.nextMessage.weblabsToTrigger, "Could not parse handle action response: weblabsToTrigger was null");
        }

        return response;
    }

    /**
     * An empty dynamicMessagesByTrigger map passes, and so does an empty list under a trigger.
     * Otherwise every key and list must be non-null, and each message needs messageRef,
     * templateId, templateAttributes, weblabsToTrigger and cachePolicy. The first absent value
     * throws NullPointerException with its message.
     */
    DynamicMessageResponse validateDynMsgResponse(final DynamicMessageResponse response) {
        Validate.notNull(response, "Could not parse DynMsgAPI response: response was null");
        Validate.notNull(response.dynamicMessagesByTrigger,
                "Could not parse DynMsgAPI response: dynMsg map was null");

        for (Map.Entry<Trigger, List<DynamicMessage>> entry : response.dynamicMessagesByTrigger.entrySet()) {
            Validate.notNull(entry.getKey(), "Could not parse DynMsgAPI response: trigger was null");
            Validate.notNull(entry.getValue(), "Could not parse DynMsgAPI response: list of dynMsg was null");

            for (DynamicMessage dynMsg : entry.getValue()) {
                Validate.notNull(dynMsg.messageRef, "Could not parse DynMsgAPI response: message ref was null");
                Validate.notNull(dynMsg.templateId, "Could not parse DynMsgAPI response: templateId was null");
                Validate.notNull(dynMsg.templateAttributes, "Could not parse DynMsgAPI response: templateAttributes was null");
                Validate.notNull(dynMsg.weblabsToTrigger, "Could not parse DynMsgAPI response: weblabsToTrigger was null");
                Validate.notNull(dynMsg.cachePolicy, "Could not parse DynMsgAPI response: cachePolicy was null");
            }
        }

        return response;
    }

    /**
     * Adds each of the four device headers only when its value is non-null, since
     * Headers.Builder.add rejects null; an empty string is still added. deviceInformation itself
     * must be non-null.
     */
    void addValidDeviceHeaders(final Headers.Builder headerBuilder, final DeviceInformation deviceInformation) {
        if (deviceInformation.getDeviceModel() != null) {
            headerBuilder.add(HEADER_DEVICE_MODEL, deviceInformation.getDeviceModel());
        }

        if (deviceInformation.getDeviceBrand() != null) {
            headerBuilder.add(HEADER_DEVICE_BRAND, deviceInformation.getDeviceBrand());
        }

        if (deviceInformation.getTelecomCarrier() != null) {
            headerBuilder.add(HEADER_TELECOM_CARRIER, deviceInformation.getTelecomCarrier());
        }

        if (deviceInformation.getDeviceLocale() != null) {
            headerBuilder.add(HEADER_DEVICE_LOCALE, deviceInformation.getDeviceLocale());
        }
    }
}
