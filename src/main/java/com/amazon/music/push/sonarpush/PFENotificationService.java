/*
 * Registers this app install with a push backend, keeps its install details current and syncs the
 * customer's push topic subscriptions between the server and a local cache. Each public entry
 * point wraps its work in an Observable.create whose body runs on the push scheduler. Calls chain
 * through result handlers: registration success stores the install id and calls updateAppInfo,
 * UpdateAppInfo's success may call getAndSetSubscriptions, and GetSubscriptionsHandler may call
 * setSubscriptions. The operation string given at construction decides which branches run. The two
 * handlers share mPushTopicOptInMap: the get handler fills it and the set handler saves it.
 */
package com.amazon.music.push.sonarpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.KiangService.PushInformation;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.PushNotificationSubscription;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.appstate.external.api.MobilePushFrontendExternalAppStateService;
import com.amazon.mobilepushfrontend.appstate.external.api.MobilePushFrontendExternalAppStateServiceClientImp;
import com.amazon.mobilepushfrontend.external.api.MobilePushFrontendExternalService;
import com.amazon.mobilepushfrontend.external.api.MobilePushFrontendExternalServiceClientImp;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.music.push.citadel.CitadelClient;
import com.amazon.music.push.util.MetricsUtil;
import com.amazon.music.push.util.PushSchedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;

/**
 * Sonar Service class communicates with PFE service to register application, update push information, update subscription and update app info
 *
 */
public class PFENotificationService {

    private static final String TAG = PFENotificationService.class.getSimpleName();

    /**
     * Static, so one flag is shared by every instance; registerAppImpl sets it and only
     * onRegisterSuccess or onRegisterFailure clear it.
     */
    private static final AtomicBoolean mRegisterInProgress = new AtomicBoolean(false);

    /**
     * App-state client used for both registration and update; mobilePushAppStateService configures
     * its endpoint, auth factory and retry count before each use.
     */
    private final MobilePushFrontendExternalAppStateServiceClientImp mMobileNotificationAppStateService;
    /**
     * Created lazily inside the synchronized mobileNotificationService, which is why it is not
     * final.
     */
    private MobilePushFrontendExternalServiceClientImp mMobileNotificationService;
    private final SharedPreferences sharedPreferences;
    private final Context mContext;
    /**
     * Holds the install id from the latest registration response; it is written only in
     * onRegisterSuccess.
     */
    private String  mAppInstallId = null;
    /**
     * GetSubscriptionsHandler fills this map from the cache or defaults, and
     * SetSubscriptionsHandler persists whatever it holds when the set request succeeds.
     */
    private Map<String, Boolean> mPushTopicOptInMap;

    /**
     * Compared against literal names such as "SignIn", "SubscriptionUpdate" and
     * "SubscriptionRetrieve" to choose the branches in the handlers; because equals is called on
     * this field, it must not be null.
     */
    private final String mOperationInProgress;

    /**
     * Assigned and registered only after a successful registration.
     */
    private MarketplaceStateChangedListener marketplaceStateChangedListener;

    /**
     * Creates the service for the given operation and gets the Shared preference object
     */
    public PFENotificationService(Context context, String operationInProgress) {
        sharedPreferences = context.getSharedPreferences(
                "sonarPushPreferences", Context.MODE_PRIVATE);
        mMobileNotificationAppStateService = new MobilePushFrontendExternalAppStateServiceClientImp();
        // The handlers in this class use this application context, not the context passed to each
        // method.
        mContext = context.getApplicationContext();
        this.mOperationInProgress = operationInProgress;
    }

    /**
     * Registers the application with the backend asynchronously
     */
    public void registerApplication(final Context context) {
        // The subscriber is never signalled; the Observable only moves the call onto the push
        // scheduler, and the empty subscribe() starts it.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                registerAppImpl(context, new AppRegisterHandler(PFENotificationService.this, context));
            }
        })
        .subscribeOn(PushSchedulers.getPushScheduler())
        .subscribe();
    }

    private void registerAppImpl(Context context, ResultHandler responseHandler) {

        // A stored install id means the install is already registered, so repeated calls do
        // nothing.
        if(!TextUtils.isEmpty(NotificationUtil.getApplicationInstallId(context))){
            // Application is registered already.
            return;
        }

        // getAndSet returns the old value, so only one caller gets through. If two threads arrive
        // together, the first sees false and sends the request, and the second sees true and
        // returns without sending anything.
        if(!mRegisterInProgress.getAndSet(true)) {
            RegisterApplicationInstallRequest registerApplicationRequest =
                    new RegisterApplicationInstallRequest();
            registerApplicationRequest.setApplicationInformation(NotificationUtil.getAppInformation(context));
            registerApplicationRequest.setPushInformation(NotificationUtil.getPushInformation(context, mOperationInProgress));
            // Zero retries are used for registration; updates use three.
            mobilePushAppStateService(context, 0).registerApplicationInstallAsync(
                    registerApplicationRequest,
                    responseHandler);
            Log.d(TAG, "Disabling retry registration if already registered");
        }
    }

    /**
     * Sends the current push and app information to the backend
     */
    public void updateAppInfo(final Context context){
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Push information is gathered on the scheduler thread, at the time the update
                // runs.
                PushInformation pushInformation = NotificationUtil.getPushInformation(context, mOperationInProgress);
                updateAppInfoImpl(context, pushInformation,
                        NotificationUtil.getCurrentLocale(context), new UpdateAppInfo());
            }
        }).subscribeOn(PushSchedulers.getPushScheduler())
        .subscribe();
    }

    /**
     * Updates subscriptions stored in PFE and locally i.e. in SharedPrefrences
     */
    public void getAndSetSubscriptions(final Context context) throws NotificationException{
        // Sends one toggle metric per cached topic before the fetch, so the metrics reflect the
        // cache as the customer left it.
        if(mOperationInProgress.equals("SubscriptionUpdate")) {
            recordCustomerPushToggleServiceMetrics();
         }
        final String appInstallId = NotificationUtil.getApplicationInstallId(context);
        // This check runs on the caller's thread and throws before anything is scheduled, so
        // callers such as UpdateAppInfo must catch NotificationException.
        if(TextUtils.isEmpty(appInstallId)) {
            throw new NotificationException("Update subscription failed as no App Id is found");
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Log.d(TAG, "Calling getSubscription for App Id " + appInstallId);
                GetSubscriptionsRequest getSubscriptionsRequest = new GetSubscriptionsRequest();
                getSubscriptionsRequest.setApplicationInstallId(appInstallId);
                getSubscriptionsRequest.setMarketplaceId(NotificationUtil.getMarketplaceId());
                getSubscriptionsRequest.setLocale(NotificationUtil.getCurrentLocale(context));
                // The result goes to GetSubscriptionsHandler, which merges it with the cached
                // opt-in state.
                mobileNotificationService(context).getSubscriptionsAsync(getSubscriptionsRequest,
                        new GetSubscriptionsHandler());
            }
          }).subscribeOn(PushSchedulers.getPushScheduler())
            .subscribe();
    }

    /**
     * pushSubscriptions is the list that GetSubscriptionsHandler has already trimmed and
     * overwritten with cached statuses.
     */
    private void setSubscriptions(final Context context, final List<PushNotificationSubscription> pushSubscriptions) {
        // The id is read on the calling thread when the method is called and captured for the
        // scheduled request.
        final String appInstallId = NotificationUtil.getApplicationInstallId(context);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Log.d(TAG, "Calling setSubscription for App Id " + appInstallId);
                SetSubscriptionsRequest setSubscriptionsRequest = new SetSubscriptionsRequest();
                setSubscriptionsRequest.setApplicationInstallId(appInstallId);
                setSubscriptionsRequest.setMarketplaceId(NotificationUtil.getMarketplaceId());
                setSubscriptionsRequest.setSubscriptions(pushSubscriptions);
                mobileNotificationService(context).setSubscriptionsAsync(setSubscriptionsRequest, new SetSubscriptionsHandler());
            }
        }).subscribeOn(PushSchedulers.getPushScheduler())
        .subscribe();
    }

    /**
     * Update app info api. Registers the application first if no App Id is available.
     */
    private void updateAppInfoImpl(Context context, PushInformation pushInformation,
                                   String locale, ResultHandler responseHandler) {

        String appInstallId = NotificationUtil.getApplicationInstallId(context);
        // Without an id, no update is sent here. Registration runs instead, and its success
        // handler calls updateAppInfo, which sends the update once an id exists.
        if( TextUtils.isEmpty(appInstallId) ){
            // Register Application as no App Id is available.
            registerAppImpl(context, new AppRegisterHandler(this, context));
        } else {
            String userId = NotificationUtil.getUserId(context);
            String authToken = NotificationUtil.getAuthToken(context, mOperationInProgress);
            // A request fails early only for a known user with an empty token. When userId is
            // null, the request is sent even if the token is empty.
            if (userId != null && TextUtils.isEmpty(authToken)) {
                if (responseHandler != null) {
                    // The handler's onException receives the authentication failure directly; no
                    // request is sent.
                    responseHandler.onException(new NotificationServiceAuthenticationException("Authentication token is empty"));
                }
            } else {

                UpdateApplicationInstallRequest updateRequest = new UpdateApplicationInstallRequest();
                updateRequest.setApplicationInformation(NotificationUtil.getAppInformation(context));
                updateRequest.setApplicationInstallId(appInstallId);
                updateRequest.setLocaleId(locale);
                updateRequest.setMarketplaceId(NotificationUtil.getMarketplaceId());
                updateRequest.setPushInformation(pushInformation);
                updateRequest.setOsNotificationState(NotificationUtil.checkIfNotificationsEnabled(context));
                // Each update fetches the stored sequence number and increments it, so successive
                // updates carry increasing numbers.
                updateRequest.setSequenceNumber(NotificationUtil.getAndIncreaseSequenceNumber(context));

                // Allows three retries; this also leaves the shared app-state client set to three
                // until the next caller changes it.
                MobilePushFrontendExternalAppStateService client = mobilePushAppStateService(context, 3);
                client.updateApplicationInstallAsync(updateRequest, responseHandler);

                Log.d(TAG, "UpdateApplicationInstallRequest fired successfully");
            }
        }
    }

    /**
     * Return mobilenotification service client configured to communicate with PFE backend
     */
    private synchronized MobilePushFrontendExternalService mobileNotificationService(Context context) {
        // The method is synchronized, so concurrent scheduler tasks cannot create two clients.
        if(mMobileNotificationService == null) {
            mMobileNotificationService = new MobilePushFrontendExternalServiceClientImp();
        }
        try {
            // The endpoint is set only once. If resolving it throws NativeException, the error is
            // only logged and the client is returned with its endpoint unchanged.
            if (mMobileNotificationService.getEndpoint().isEmpty()) {
                mMobileNotificationService.setEndpoint(getServiceBaseUrl(context) + "pfe/");
            }
        } catch(NativeException ne) {
            Log.e(TAG, "Can't resolve the server", ne);
        }
        // The connection factory is replaced on every call, so each request uses the token fetched
        // now for the current operation.
        mMobileNotificationService.setHttpURLConnectionFactory(new AuthenticatedHttpURLConnectionFactory(
                NotificationUtil.getAuthToken(context, mOperationInProgress)));

        return mMobileNotificationService;
    }

    /**
     * App registration handler
     * Sent request to update the preferences to backend.
     */
    private void onRegisterSuccess(final RegisterApplicationInstallResponse registerAppResponse){
        // The assignment inside the argument list stores the response id in mAppInstallId before
        // the metric is sent.
        MetricsUtil.sendEventToMTS("registration.successful",
                mAppInstallId = registerAppResponse.getApplicationInstallId(), "", "sonar",
                "regular");

        Log.d(TAG, "App registration successful - App Id " + mAppInstallId);
        NotificationUtil.setRegisteredAtTimestamp(mContext);
        // The flag is cleared even when the returned id is empty, so a later registerAppImpl call
        // can send a new request.
        mRegisterInProgress.set(false);
        //Register the marketplace listener.
        this.marketplaceStateChangedListener = new MarketplaceStateChangedListener(mContext);
        marketplaceStateChangedListener.registerListener();

        // Only a non-empty id is cached and followed by an app info update.
        if (TextUtils.isEmpty(mAppInstallId)) {
            Log.e(TAG, "App Install Id received from Sonar is empty");
        } else {
            //Save the App Install Id.
            SonarPushCacheManager.putString(mContext, "appInstallId", mAppInstallId);
            updateAppInfo(mContext);
        }
    }

    private void onRegisterFailure(){
        MetricsUtil.sendEventToMTS("registration.failed",
                NotificationUtil.getApplicationInstallId(mContext), "", "sonar",
                "regular");
        Log.d(TAG, "RegisterFailure -- Application install ID not fetched from Kiang");
        // Clearing the flag lets a later call try registration again.
        mRegisterInProgress.set(false);

    }

    private String getServiceBaseUrl(Context context) {
        String domain = SonarEndpointsProvider.get().getDomain();
        final String prodBaseDomain = "https://msh.";
        final String devBaseDomain = "https://shm.";
        String baseURL = NotificationUtil.getBuildType(context).equals("PROD") ? prodBaseDomain : devBaseDomain;
        return baseURL + domain +"/";
    }

    /**
     * Runs after a set request that setSubscriptions sends with the merged list.
     */
    private class SetSubscriptionsHandler implements ResultHandler {

        @Override
        public void onSuccess(ClientOutput output) {
            // The map saved here is the one whose values were written into the request, so the
            // cache matches what the server accepted.
            MetricsUtil.sendEventToMTS("setSubscriptions.successful",
                    NotificationUtil.getApplicationInstallId(mContext),
                    "", "sonar",
                    "regular");
            //store the opted-in topics to shared preferences
            SonarPushCacheManager.putMap(mContext, "arePushTopicsOptedIn", mPushTopicOptInMap);
            // Citadel is notified and the synced flag is set only after the cache write.
            CitadelClient.getInstance().updateCustomerState(mContext);
            SonarPushCacheManager.putBoolean(mContext, "newSubscriptionsSynced", true);
            Log.d(TAG, "SetSubscriptionsHandler - Subscription successful for App Id "
                    + NotificationUtil.getApplicationInstallId(mContext));
        }

        @Override
        public void onException(ClientException clientException) {
            Log.e(TAG, "SetSubscriptionsHandler - Exception " + clientException.getMessage()
                    + " for App Id " + NotificationUtil.getApplicationInstallId(mContext));
            MetricsUtil.sendEventToMTS("setSubscriptions.failed",
                    NotificationUtil.getApplicationInstallId(mContext), "", "sonar",
                    "regular");
        }
    }

    private class GetSubscriptionsHandler implements ResultHandler {

        @Override
        public void onSuccess(ClientOutput output) {
            // Any other output type is ignored, and nothing is cached or sent.
            if (output instanceof GetNotificationSubscriptionsResponse) {
                MetricsUtil.sendEventToMTS("getSubscriptions.successful",
                        NotificationUtil.getApplicationInstallId(mContext),
                        "", "sonar",
                        "regular");
                List<PushNotificationSubscription> subscriptions = ((GetNotificationSubscriptionsResponse) output).getSubscriptions();

                // On first sign-in, default values are cached and used, so the server's statuses
                // are overwritten by the defaults in the loop below.
                if (mOperationInProgress.equals("RegisterWithFirstSignIn")) {
                    mPushTopicOptInMap = NotificationUtil.cacheAndReturnDefaultSubscriptionValues(mContext);
                } else {
                    mPushTopicOptInMap = NotificationUtil.getPushTopicsStatus(mContext);
                    // With no cached state, the server's statuses are copied into the cache and
                    // nothing is sent back.
                    if (mPushTopicOptInMap == null || mPushTopicOptInMap.isEmpty()) {
                        Log.i(TAG, "Subscription app cache was null/empty for App Id " + NotificationUtil.getApplicationInstallId(mContext));
                        updateSubscriptionCache(subscriptions);
                        return;
                    }
                }
                boolean musicProfileUnsubscribed = false;

                // Topics with a null or empty title are dropped in place. Example: for [A with a
                // blank title, B], at i=0 A is removed and B moves to index 0; i-- makes i equal
                // -1, and the loop increment brings it back to 0, so B is still processed.
                for (int i = 0; i< subscriptions.size(); i++) {
                    String title = subscriptions.get(i).getTitle();
                    String id = subscriptions.get(i).getSubscriptionId();

                    if (title == null || title.isEmpty()) {
                        Log.i(TAG, "Removing push topic with subscription id " + id);
                        subscriptions.remove(i);
                        // Stay on the same index, the next element has moved here.
                        i--;
                        continue;
                    }

                    // A topic the cache has never seen defaults to false, and it is added to the
                    // map so it is persisted later.
                    mPushTopicOptInMap.putIfAbsent(id, false);
                    // Reads the server's status before the next lines overwrite it, recording
                    // whether the server reported MUSIC_profile as unsubscribed.
                    musicProfileUnsubscribed |= id.equals("MUSIC_profile") &&
                            !subscriptions.get(i).isSubscribed();
                    Log.i(TAG, "Received topic " + title + " with subscription status as "
                            + subscriptions.get(i).isSubscribed() + ": cached status is " +
                            mPushTopicOptInMap.get(id));

                    // Replaces the server status with the cached one; the map holds a value for
                    // every id here because of putIfAbsent above.
                    subscriptions.get(i).setSubscribed(mPushTopicOptInMap.get(id));
                }

                Log.d(TAG, "GetSubscriptionsHandler - Successfully fetched subscription for App Id " + NotificationUtil.getApplicationInstallId(mContext));
                // A retrieve only refreshes the cache, unless the server had MUSIC_profile
                // unsubscribed. Example: server false and cache true sets the flag, so
                // setSubscriptions pushes true back. Without the flag, each subscription already
                // carries its cached status, so the cache write leaves the values unchanged.
                if (mOperationInProgress.equals("SubscriptionRetrieve") && !musicProfileUnsubscribed) {
                    updateSubscriptionCache(subscriptions);
                    return;
                }
                setSubscriptions(mContext, subscriptions);
            }
        }

        /**
         * Copies every subscription's status into the map and saves the whole map; map entries
         * missing from the list are kept.
         */
        private void updateSubscriptionCache(List<PushNotificationSubscription> subscriptions) {
            for(int i = 0; i < subscriptions.size(); ++i) {
                PushNotificationSubscription pushNotificationSubscription = subscriptions.get(i);
                mPushTopicOptInMap.put(pushNotificationSubscription.getSubscriptionId(), pushNotificationSubscription.isSubscribed());
            }
            SonarPushCacheManager.putMap(mContext, "arePushTopicsOptedIn", mPushTopicOptInMap);
        }

        @Override
        public void onException(ClientException clientException) {
            Log.e(TAG, "GetSubscriptionsHandler Exception " + clientException.getMessage()
                    + " for App Id " + NotificationUtil.getApplicationInstallId(mContext));
            MetricsUtil.sendEventToMTS("getSubscriptions.failed",
                    NotificationUtil.getApplicationInstallId(mContext), "", "sonar",
                    "regular");
        }
    }

    private class UpdateAppInfo implements ResultHandler{

        @Override
        public void onSuccess(ClientOutput output) {
            Log.d(TAG, "Successful operation " + mOperationInProgress + " for App Id "
                    + NotificationUtil.getApplicationInstallId(mContext));
            // The locale cache is refreshed before any other success work.
            updateLocaleCacheIfNeeded();
            //Send new state to citadel.
            if(!mOperationInProgress.equals("RegisterWithFirstSignIn") &&
                    !mOperationInProgress.equals("AppVersionUpdate")) {
                CitadelClient.getInstance().updateCustomerState(mContext);
            }
            String appInstallId = NotificationUtil.getApplicationInstallId(mContext);
            MetricsUtil.sendEventToMTS("update.successful:" + mOperationInProgress,
                    appInstallId, "", "sonar",
                    "regular");
            //Get user subscriptions on sign-in, register, marketplace or app version update
            if(mOperationInProgress.equals("SignIn")
                    || mOperationInProgress.equals("RegisterWithFirstSignIn")
                    || mOperationInProgress.equals("MarketPlaceUpdate")
                    || mOperationInProgress.equals("AppVersionUpdate")) {
                SonarPushCacheManager.putString(mContext, "isCustomerSignedIn", "YES");
                try {
                    getAndSetSubscriptions(mContext);
                } catch(NotificationException ne) {
                    Log.e(TAG, "NotificationException encountered while calling updateSubscriptions ", ne);
                }
            } else if(mOperationInProgress.equals("SignOut")) {
                SonarPushCacheManager.putString(mContext, "isCustomerSignedIn", "NO");
            } else if(mOperationInProgress.equals("LocaleUpdate")) {
                MetricsUtil.sendEventToMTS("customerLocaleUpdate:", appInstallId, "", "sonar",
                        "regular");
            }
        }

        private void updateLocaleCacheIfNeeded() {
            // The locale is written only when NotificationUtil reports that it should be updated.
            if (NotificationUtil.shouldUpdateLocale(mContext)) {
                SonarPushCacheManager.putString(mContext,
                                                "currentLocale",
                                                NotificationUtil.getCurrentLocale(mContext));
            }
        }

        @Override
        public void onException(ClientException clientException) {
            Log.e(TAG, "UpdateAppInfo exception: " + clientException.getMessage()
                              + " for App Id " + NotificationUtil.getApplicationInstallId(mContext));
            String appInstallId = NotificationUtil.getApplicationInstallId(mContext);
            MetricsUtil.sendEventToMTS("update.failed:" + mOperationInProgress,
                                        appInstallId, "", "sonar",
                                        "regular");
        }
    }

    private void recordCustomerPushToggleServiceMetrics() {
        // Reads the same cache key that the subscription handlers write.
        final Map<String, Boolean> customerPushTopics = SonarPushCacheManager.getMap(mContext, "arePushTopicsOptedIn");

        if (customerPushTopics == null || customerPushTopics.isEmpty()) {
            Log.d(TAG,"PushTopicOptInMap contents are null or empty ");
            return;
        }

        for (Map.Entry<String, Boolean> customerTopicToggleStatus : customerPushTopics.entrySet()) {
            Log.d(TAG, "After customer toggle Push topic "
                    + customerTopicToggleStatus.getKey()
                    + " has subscription status "
                    + customerTopicToggleStatus.getValue()
                    + " for App Id "
                    + NotificationUtil.getApplicationInstallId(mContext));
            final String appInstallId = NotificationUtil.getApplicationInstallId(mContext);
            // The event name joins the topic and its status. Example: the entry MUSIC_profile=true
            // gives "pushToggle:MUSIC_profile:true".
            MetricsUtil.sendEventToMTS("pushToggle"
                            + ":"
                            + customerTopicToggleStatus.getKey()
                            + ":"
                            + customerTopicToggleStatus.getValue(),
                    appInstallId,
                    "",
                    "sonar",
                    "regular");
        }
    }

    /**
     * Works on the single final client shared by registration and update, so the retry count set
     * here stays in effect until the next call changes it.
     */
    private MobilePushFrontendExternalAppStateService mobilePushAppStateService(Context context, int noOfRetries){
        try {
            if (mMobileNotificationAppStateService.getEndpoint().isEmpty()) {
                // As with the subscription client, the endpoint is set once, and a NativeException
                // during resolution is only logged.
                mMobileNotificationAppStateService.setEndpoint(getServiceBaseUrl(context) + "kfe/");
                Log.d(TAG, "mobilePushAppStateService - PushEndPoint Set to : "
                        + mMobileNotificationAppStateService.getEndpoint());
            }
        }catch(NativeException ne) {
            Log.e(TAG, "Can't resolve the server", ne);
        }

        // The token is always fetched with the "SignOut" operation name, whatever operation this
        // service was created for.
        mMobileNotificationAppStateService.setHttpURLConnectionFactory(
                new AuthenticatedHttpURLConnectionFactory(
                NotificationUtil.getAuthToken(context, "SignOut")));

        // Number of retries for requests made through this client.
        mMobileNotificationAppStateService.setMaxRetry(noOfRetries);
        return mMobileNotificationAppStateService;
    }

    /**
     * A static nested class that holds its service explicitly, and it can be created with any
     * service instance.
     */
    private static class AppRegisterHandler implements ResultHandler {

        private final PFENotificationService mService;
        private final Context mContext;

        private AppRegisterHandler(PFENotificationService service, Context context) {
            mService = service;
            mContext = context;
        }

        @Override
        public void onSuccess(ClientOutput output) {
            // For any other output type neither onRegisterSuccess nor onRegisterFailure runs.
            if ( output instanceof RegisterApplicationInstallResponse) {
                mService.onRegisterSuccess((RegisterApplicationInstallResponse) output);
            }
        }

        @Override
        public void onException(ClientException e) {
            // Every client exception is handled the same way, by onRegisterFailure.
            mService.onRegisterFailure();
        }
    }
}
