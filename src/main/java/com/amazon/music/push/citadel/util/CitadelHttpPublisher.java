/*
 * Sends Citadel requests as JSON PUT calls and reports how each call ended through logs and
 * metrics. The public publish builds one immutable OkHttp Request and hands a validate-then-send
 * step to a RetryingCallable. The package-private publish only schedules the HTTP call on the push
 * scheduler and returns at once. The response is then handled on that scheduler thread. A
 * successful STATE update also records the sync time in SonarPushCacheManager under
 * "latestCitadelSync".
 */
package com.amazon.music.push.citadel.util;

import android.content.Context;
import android.util.Log;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.RetryingCallable;
import com.amazon.music.push.citadel.request.CitadelRequest;
import com.amazon.music.push.citadel.request.CitadelRequestType;
import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.sonarpush.SonarPushCacheManager;
import com.amazon.music.push.util.MetricsUtil;
import com.amazon.music.push.util.PushSchedulers;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class CitadelHttpPublisher {
    private static final String TAG = CitadelHttpPublisher.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Client supplied by the caller; every call made by this publisher goes through it.
     */
    private OkHttpClient httpClient;

    public CitadelHttpPublisher(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Blocks the calling thread until the retry strategy stops, and rethrows whatever the final
     * attempt threw.
     */
    public void publish(final Context context, RetryStrategy<Void> retryStrategy, final CitadelRequest citadelRequest, final String endpoint)
            throws Exception {
        // The body, headers and request are built once, before any attempt, so every retry resends
        // exactly the same PUT to the same endpoint.
        final RequestBody requestBody = RequestBody.create(JSON, citadelRequest.asJson());
        final Headers headers = citadelRequest.getHeaders();
        final Request request = new Request.Builder().url(endpoint).put(requestBody).headers(headers).build();

        // Each attempt first validates against the context and then schedules the send. The HTTP
        // outcome arrives later on another thread and is not thrown here, so only exceptions
        // raised before or during scheduling reach the retry strategy.
        new RetryingCallable<>(retryStrategy, () -> {
            citadelRequest.validate(context);
            publish(request, citadelRequest.getType(), context);
            return null;
        }).call();
    }

    /**
     * Fire-and-forget: the subscriber is never notified, and the Observable serves only to run the
     * block on the push scheduler.
     */
    void publish(final Request request, final CitadelRequestType requestType, final Context context) {
        Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> callback) {
                // The install id is read before the call, so every outcome branch can tag its
                // metric with it.
                String appId = NotificationUtil.getApplicationInstallId(context);
                // Runs synchronously on the scheduler thread through the Firebase performance
                // wrapper. Try-with-resources closes the response on every path, which releases
                // the connection.
                try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))) {
                    if (response.isSuccessful()) {
                        // Only ACTION and STATE emit success metrics; any other request type
                        // succeeds silently.
                        if (requestType == CitadelRequestType.ACTION) {
                            Log.d(TAG, "Successfully published Citadel action event.");
                            MetricsUtil.sendEventToMTS("citadelActionUpdateSuccess", appId, "", "citadel", "regular");
                        } else if (requestType == CitadelRequestType.STATE) {
                            Log.d(TAG, "Successfully published Citadel state event.");
                            // cache latest sync time only for citadel state update
                            SonarPushCacheManager.putString(context, "latestCitadelSync", Long.toString(System.currentTimeMillis()));
                            MetricsUtil.sendEventToMTS("citadelStateUpdateSuccess", appId, "", "citadel", "regular");
                        }
                    } else {
                        // Reads the whole error body into memory. An IOException thrown here is
                        // caught below and counted as a failure.
                        final String errorResponse = response.body().string();
                        Log.w(TAG, String.format("Received error response '%s' from Citadel server", errorResponse));
                        // The server's request id is logged when present, so a failed call can be
                        // matched to server-side records.
                        final String requestedId = response.headers().get("x-amzn-requestid");
                        if (requestedId != null) {
                            Log.w(TAG, "Citadel API failed request id: " + requestedId);
                        }

                        if (requestType == CitadelRequestType.ACTION) {
                            MetricsUtil.sendEventToMTS("citadelActionUpdateFailure", appId, "", "citadel", "regular");
                        } else if (requestType == CitadelRequestType.STATE) {
                            MetricsUtil.sendEventToMTS("citadelStateUpdateFailure", appId, "", "citadel", "regular");
                        }
                    }
                } catch (IOException e ) {
                    Log.w(TAG, "IOException when calling Citadel API: " + e.getMessage());
                    if (requestType == CitadelRequestType.ACTION) {
                        MetricsUtil.sendEventToMTS("citadelActionUpdateFailure", appId, "", "citadel", "regular");
                    } else if (requestType == CitadelRequestType.STATE) {
                        MetricsUtil.sendEventToMTS("citadelStateUpdateFailure", appId, "", "citadel", "regular");
                    }
                } catch (Exception e ) {
                    Log.w(TAG, "Exception when calling Citadel API: " + e.getMessage());
                    if (requestType == CitadelRequestType.ACTION) {
                        MetricsUtil.sendEventToMTS("citadelActionUpdateFailure", appId, "", "citadel", "regular");
                    } else if (requestType == CitadelRequestType.STATE) {
                        MetricsUtil.sendEventToMTS("citadelStateUpdateFailure", appId, "", "citadel", "regular");
                    }
                }
            }
        }).subscribeOn(PushSchedulers.getPushScheduler()).subscribe();
    }
}
