/*
 * Sends customer action and customer state updates to a Citadel endpoint away from the calling
 * thread. Each public method wraps its work in an Observable that runs on the push scheduler, so
 * the caller returns at once and never sees a result or an error. Inside, populateClientFields
 * first refreshes the shared instance fields, a request is built from those fields, and the shared
 * HTTP publisher sends it with a fresh retry strategy to the endpoint for the resolved realm.
 * Failures are logged and sent as an error event through MetricsUtil instead of being thrown.
 */
package com.amazon.music.push.citadel;

import android.content.Context;
import android.util.Log;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;
import com.amazon.music.push.PushMessagingClient;
import com.amazon.music.push.citadel.exception.CitadelClientException;
import com.amazon.music.push.citadel.request.UpdateCustomerActionRequest;
import com.amazon.music.push.citadel.request.UpdateCustomerStateRequest;
import com.amazon.music.push.citadel.util.CitadelEndpointProvider;
import com.amazon.music.push.citadel.util.CitadelHttpPublisherProvider;
import com.amazon.music.push.citadel.util.CitadelRetryStrategyProvider;
import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.sonarpush.SonarEndpointsProvider;
import com.amazon.music.push.util.MetricsUtil;
import com.amazon.music.push.util.PushSchedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;

public class CitadelClient {
    private static final String TAG = "CitadelClient";
    /**
     * The single instance, created lazily by getInstance.
     */
    private static CitadelClient citadelClient;

    /**
     * These request fields start null and are overwritten by every populateClientFields call,
     * right before the same call builds its request from them.
     */
    private String accessToken;
    private String realm;
    private String customerId;
    private String appInstallId;
    private String date;
    private String marketplaceId;
    private String localeId;
    private String deviceId;
    private String deviceType;
    private String application;
    private String applicationVersion;
    private String hardware;
    private String os;
    private String osVersion;
    private String provider;
    private String providerKey;
    private String token;

    private String registeredAt;
    private List<String> pushTopics;
    /**
     * Stays null until the first populateClientFields call sets it.
     */
    private Integer sequenceNumber = null;
    private String osNotification;

    CitadelClient() {}

    /**
     * Initializes and gets the instance of CitadelClient.
     *
     * @return CitadelClient instance
     */
    public static synchronized CitadelClient getInstance() {
        // getInstance is synchronized, so two threads that call it at the same time still get the
        // same instance.
        if (null == citadelClient) {
            Log.d(TAG,"Initializing CitadelClient");
            citadelClient = new CitadelClient();
        }
        return citadelClient;
    }


    /**
     * Topic variant of the action update: the single pushTopic is wrapped in a one-element list,
     * so a null topic becomes a list that holds one null.
     */
    public void updateCustomerAction(final Context context, final String pushEvent, final String pushTopic) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Must run before the request is built, since the request reads the fields it
                    // sets; if it fails, it throws CitadelClientException, which the catch below
                    // handles.
                    populateClientFields(context, "CitadelActionUpdate");
                    UpdateCustomerActionRequest actionRequest = new UpdateCustomerActionRequest(
                            accessToken,
                            customerId,
                            appInstallId,
                            date,
                            marketplaceId,
                            localeId,
                            deviceId,
                            deviceType,
                            pushEvent,
                            Arrays.asList(pushTopic));

                    Log.d(TAG,"Making updateCustomerAction request");
                    // Each request gets its own strategy from newStrategy on the shared
                    // action-update provider.
                    RetryStrategy<Void> retryStrategy = CitadelRetryStrategyProvider.getDefaultActionUpdateStrategy().newStrategy();
                    String endpointUrl = CitadelEndpointProvider.getEndpoint(realm, CitadelManager.isProd(context));
                    CitadelHttpPublisherProvider.getDefaultHttpPublisher().publish(context, retryStrategy, actionRequest, endpointUrl);
                } catch (Exception ex) {
                    Log.w(TAG,"Error making Citadel updateCustomerAction subscription request: " + ex);
                    MetricsUtil.sendEventToMTS("citadelActionRequestError", NotificationUtil.getApplicationInstallId(context), "", "citadel", "regular");
                }
            }
        }).subscribeOn(PushSchedulers.getPushScheduler()).subscribe();
    }

    /**
     * Click variant of the action update: it sends category, campaign id and deeplink instead of a
     * topic list; the notification activity calls it with an empty category.
     */
    public void updateCustomerAction(final Context context, final String pushEvent, final String pushCategory, final String campaignId, final String deepLink) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    populateClientFields(context, "CitadelActionUpdate");
                    UpdateCustomerActionRequest actionRequest = new UpdateCustomerActionRequest(
                            accessToken,
                            customerId,
                            appInstallId,
                            date,
                            marketplaceId,
                            localeId,
                            deviceId,
                            deviceType,
                            pushEvent,
                            pushCategory,
                            campaignId,
                            deepLink );

                    Log.d(TAG,"Making updateCustomerAction request");
                    RetryStrategy<Void> retryStrategy = CitadelRetryStrategyProvider.getDefaultActionUpdateStrategy().newStrategy();
                    String endpointUrl = CitadelEndpointProvider.getEndpoint(realm, CitadelManager.isProd(context));
                    CitadelHttpPublisherProvider.getDefaultHttpPublisher().publish(context, retryStrategy, actionRequest, endpointUrl);
                } catch (Exception ex) {
                    Log.w(TAG,"Error making Citadel updateCustomerAction push request: " + ex);
                    MetricsUtil.sendEventToMTS("citadelActionRequestError", NotificationUtil.getApplicationInstallId(context), "", "citadel", "regular");
                }
            }
        }).subscribeOn(PushSchedulers.getPushScheduler()).subscribe();
    }

    /**
     * Sends the full snapshot of app, device, push provider, notification setting, sequence
     * number, registration time and enabled topics, using the state-update retry strategy instead
     * of the action one.
     */
    public void updateCustomerState(final Context context) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    populateClientFields(context, "CitadelStateUpdate");
                    UpdateCustomerStateRequest stateRequest = new UpdateCustomerStateRequest(
                            accessToken,
                            customerId,
                            appInstallId,
                            date,
                            marketplaceId,
                            localeId,
                            deviceId,
                            deviceType,
                            application,
                            applicationVersion,
                            hardware,
                            os,
                            osVersion,
                            provider,
                            providerKey,
                            token,
                            osNotification,
                            sequenceNumber,
                            registeredAt,
                            pushTopics);

                    Log.d(TAG,"Making updateCustomerState request");
                    RetryStrategy<Void> retryStrategy = CitadelRetryStrategyProvider.getDefaultStateUpdateStrategy().newStrategy();
                    String endpointUrl = CitadelEndpointProvider.getEndpoint(realm, CitadelManager.isProd(context));
                    CitadelHttpPublisherProvider.getDefaultHttpPublisher().publish(context, retryStrategy, stateRequest, endpointUrl);
                } catch (Exception ex) {
                    Log.w(TAG,"Error making Citadel updateCustomerState request: " + ex);
                    MetricsUtil.sendEventToMTS("citadelStateRequestError", NotificationUtil.getApplicationInstallId(context), "", "citadel", "regular");
                }
            }
        }).subscribeOn(PushSchedulers.getPushScheduler()).subscribe();
    }

    /**
     * Fields are set one after another, so if a step throws, the fields set before it hold new
     * values and the rest keep the previous call's values; any exception is wrapped in
     * CitadelClientException.
     */
    void populateClientFields(Context context, String caller) throws CitadelClientException {
        try {
            accessToken = NotificationUtil.getAuthToken(context, caller);
            customerId = NotificationUtil.getUserId(context);
            appInstallId = NotificationUtil.getApplicationInstallId(context);
            application = NotificationUtil.getAppInformation(context).getApplicationIdentifier();
            applicationVersion = NotificationUtil.getAppInformation(context).getApplicationVersion();
            deviceId = NotificationUtil.getDeviceId();
            deviceType = PushMessagingClient.getDeviceInfo().getDeviceType();
            hardware = NotificationUtil.getAppInformation(context).getHardwareIdentifier();
            os = NotificationUtil.getAppInformation(context).getOsIdentifier();
            osVersion = NotificationUtil.getAppInformation(context).getOsVersion();
            localeId = NotificationUtil.getCurrentLocale(context);
            marketplaceId = NotificationUtil.getMarketplaceId();
            // Time of the request as milliseconds since the epoch, written as a decimal string, so
            // 12345 ms gives "12345".
            date = Long.toString(System.currentTimeMillis());
            osNotification = NotificationUtil.checkIfNotificationsEnabled(context);
            registeredAt = NotificationUtil.getRegisteredAtTimestamp(context);

            // The push information is looked up separately for provider, key and secret, each time
            // with the same caller.
            provider = NotificationUtil.getPushInformation(context, caller).getProvider();
            providerKey = NotificationUtil.getPushInformation(context, caller).getProviderKey();
            token = NotificationUtil.getPushInformation(context, caller).getSecret();
            sequenceNumber = NotificationUtil.getSequenceNumber(context);
            // Must come after marketplaceId is set; an unresolvable marketplace throws here and
            // fails the whole populate.
            realm = getRealm(marketplaceId);

            // Only topics that are switched on are reported
            Map<String, Boolean> pushTopicsStatus =
                    NotificationUtil.getPushTopicsStatus(context);
            // A null status map gives null topics rather than an empty list.
            if (pushTopicsStatus == null) {
                pushTopics = null;
            } else {
                // Keeps the keys whose value is true, in map order: {a=true, b=false, c=true}
                // gives [a, c].
                pushTopics = pushTopicsStatus.entrySet().stream()
                        .filter(map -> map.getValue()).map(Map.Entry::getKey)
                        .collect(Collectors.toList());
            }
        } catch (Exception ex) {
            throw new CitadelClientException(ex);
        }
    }

    /**
     * Rest-of-world marketplaces get their realm from SonarEndpointsProvider; any other
     * marketplace is looked up by its id and its region is used as the realm.
     */
    String getRealm(String marketplaceId) {
        if (SonarEndpointsProvider.get().isROWMarketplace(marketplaceId)) {
            return SonarEndpointsProvider.get().getRealmForROWMarketplace(marketplaceId);
        }

        Marketplace marketplace = MarketplaceResolver.lookupByObfuscatedId(marketplaceId);
        // An unknown marketplace, or one with no region, throws instead of returning a null realm.
        if (marketplace == null || marketplace.getRegion() == null) {
            throw new CitadelClientException("MarketplaceId could not be matched to any known marketplace");
        }
        return marketplace.getRegion();
    }
}
