/*
 * Shows server-driven in-app messages: it fetches a splash for a request, then either renders it
 * as a full-page WebView dialog or, for JSON responses, broadcasts so a non-fullscreen view can
 * take over. displayInAppMessage looks up or starts a load through loadInAppMessage, which zips
 * credentials, device information and the message list on the io scheduler and caches the result
 * per request. When a full-page splash arrives, showFullPageSplashScreenDialog gives the WebView
 * whatever is left of the configured time budget before showing it. A loading spinner and the
 * splash are dialog fragments found again by fixed tags, and analytics events are sent at each
 * outcome.
 */
package com.amazon.music.inappmessaging.internal;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.config.Configuration;
import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.DeviceInformationVendor;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.IAMCredentialsVendor;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.IAMWebViewDeeplinkHandler;
import com.amazon.music.inappmessaging.external.InAppMessageClientApi;
import com.amazon.music.inappmessaging.external.events.EventType;
import com.amazon.music.inappmessaging.external.events.IAMEventSender;
import com.amazon.music.inappmessaging.internal.model.Splash;
import com.amazon.music.inappmessaging.internal.service.InAppMessageJson;
import com.amazon.music.inappmessaging.internal.service.InAppMessageListJson;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApi;
import com.amazon.music.inappmessaging.internal.util.Timer;
import com.amazon.music.inappmessaging.internal.view.FullPageWebViewFragment;
import com.amazon.music.inappmessaging.internal.view.IAMLoadingSpinnerFragment;
import com.amazon.music.inappmessaging.internal.view.IamWebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class InAppMessageClientApiImpl extends InAppMessageClientApi {
    private static final Logger LOG = LoggerFactory.getLogger(InAppMessageClientApiImpl.class);
    private static final String IAM_SPLASH_DIALOG_TAG = "iamSplashDialogTag";
    private static final String IAM_LOADING_SPINNER_TAG = "iamLoadingSpinnerTag";
    private static final String JSON_RESPONSE_TYPE = "json";
    /**
     * Each entry holds a replaying load for one request, so repeated display calls reuse the first
     * fetch. An entry is removed when the load yields no splash or fails, so the next call for
     * that request fetches again; a successful splash stays cached.
     */
    private final Map<IAMRequest, Observable<Splash>> cachedSplashObservables = new HashMap<>();
    /**
     * Appended from the io-thread zip function, so every add is done under a lock on the list
     * itself; this class only adds to it.
     */
    private final List<String> cachedBatchJson = new ArrayList<>();

    public InAppMessageClientApiImpl(final Context context,
                                     final InAppMessagesApi inAppMessagesApi,
                                     final IAMCredentialsVendor credentialsVendor,
                                     final DeviceInformationVendor deviceInformationVendor,
                                     final IAMWebViewDeeplinkHandler deeplinkHandler,
                                     final Configuration configuration
    ) {
        super(inAppMessagesApi, credentialsVendor, deviceInformationVendor, deeplinkHandler, configuration);

        // Initialize the IAM WebView Manager up front
        IamWebViewManager.get(context);
    }

    @Override
    public Observable<Boolean> displayInAppMessage(
            final FragmentManager fragmentManager,
            final Context context,
            final IAMRequest request,
            final Boolean isNightwingOnly,
            final Boolean isFTU
    ) {
        final Timer latencyTimer = new Timer("latency");
        latencyTimer.start();
        // A cached observable means the fetch is already running or finished, so no spinner is
        // shown and no new request is made.
        Observable<Splash> cachedObservable = cachedSplashObservables.get(request);

        if (cachedObservable == null) {
            // Only an unthrottled request gets a spinner; throttled requests load without visible
            // feedback.
            if (!request.shouldThrottle()) {
                displayLoadingSpinner(fragmentManager);
            }
            // loadInAppMessage also stores the new observable in cachedSplashObservables, so the
            // next call for an equal request reaches the branch above.
            cachedObservable = loadInAppMessage(request);
        }

        // An unthrottled request counts as explicit; only explicit requests show the expired toast
        // and skip the render-latency events later.
        final boolean isExplicitRequest = !request.shouldThrottle();
        cachedObservable.subscribe(new Action1<Splash>() {
            @Override
            public void call(final Splash splash) {
                Timer.Interval interval = latencyTimer.logInterval("experienceRetrieved");
                // Latency for API call: Time it took to complete retrieving the experience from the
                // in-app-messaging API.
                IAMEventSender.withType(EventType.LATENCY_API)
                        .withLatency((float) interval.intervalTime)
                        .withIamRef(splash == null ? null : splash.iamRef)
                        .send();

                // The spinner is dismissed before branching so it never outlives any outcome; the
                // call does nothing when no spinner is showing.
                dismissVisibleLoadingSpinner(fragmentManager);

                if (splash != null) {
                    IAMEventSender.withType(EventType.CAMPAIGN_RECEIVED)
                            .withIamRef(splash.iamRef)
                            .withDescription(request.toString())
                            .send();

                    // JSON responses are not rendered here; their batch JSON was already fetched
                    // during loading and appended to cachedBatchJson.
                    if (JSON_RESPONSE_TYPE.equals(splash.responseType)) {
                        // Go ahead with non-fullscreen splash
                        context.sendBroadcast(new Intent("non_fullscreen_splash"));
                        return;
                    }
                    // The application context is passed on, so the later broadcast does not depend
                    // on the caller's context.
                    showFullPageSplashScreenDialog(splash, context.getApplicationContext(), fragmentManager, request, latencyTimer, isFTU);
                } else {
                    if (isExplicitRequest) {
                        Toast.makeText(context, R.string.content_expired, Toast.LENGTH_LONG).show();
                        IAMEventSender.withType(EventType.CAMPAIGN_EXPIRED)
                            .withDescription(request.toString())
                            .send();
                    } else {
                        IAMEventSender.withType(EventType.CAMPAIGN_INELIGIBLE).send();
                    }
                    // Dropping the cache entry lets a later call retry the fetch instead of
                    // replaying this empty result.
                    cachedSplashObservables.remove(request);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // This error path covers failures from any zipped source, including missing
                // credentials, which already sent their own event.
                dismissVisibleLoadingSpinner(fragmentManager);
                if (!request.shouldThrottle()) {
                    Toast.makeText(context, R.string.content_expired, Toast.LENGTH_LONG).show();
                }
                IAMEventSender.withType(EventType.ERROR_EXCEPTION)
                        .withDescription(throwable.getMessage())
                        .send();
                // Removing the failed observable keeps the error from being replayed to future
                // calls for the same request.
                cachedSplashObservables.remove(request);
            }
        });

        // Because the source is cached, this second subscription shares the single fetch. An error
        // or missing splash maps to false and a splash to true, so callers never see the error
        // itself.
        return cachedObservable
                .onErrorReturn(new Func1<Throwable, Splash>() {
                    @Override
                    public Splash call(final Throwable throwable) {
                        // An error was already sent at this point. Just return null.
                        return null;
                    }
                })
                .map(new Func1<Splash, Boolean>() {
                    @Override
                    public Boolean call(final Splash splash) {
                        return splash != null;
                    }
                });
    }

    @Override
    public Observable<Splash> loadInAppMessage(final IAMRequest request) {
        // Sent before anything is fetched, so it is recorded even when credentials later turn out
        // to be missing.
        IAMEventSender.withType(EventType.CLIENT_REQUEST)
                .withDescription(request.toString())
                .send();

        // Basic flow for loading our in-app messages:
        // Make a call to get the in-app messages from the backend
        // If there is a splash available, check whether we need to get its corresponding assets
        // Build the splash from the in-app messages and assets
        final Observable<IAMCredentials> credentialsObservable = getIAMCredentials();
        // Each getter returns an observable with cache(), and each one is subscribed twice below,
        // once by the outer zip and once by the inner one; cache() makes the vendor call run once
        // and replay the same value to both.
        final Observable<DeviceInformation> deviceInformationObservable = getDeviceInformation();

        // The outer zip waits for credentials, device information and the message list, then turns
        // them into a Splash. If any source errors, the whole observable errors.
        final Observable<Splash> SplashInAppMessageObservable = Observable.zip(
                credentialsObservable,
                deviceInformationObservable,
                /** Fetch the message json **/
                Observable.zip(
                        credentialsObservable,
                        deviceInformationObservable,
                        new Func2<IAMCredentials, DeviceInformation, Observable<InAppMessageListJson>>() {
                            @Override
                            public Observable<InAppMessageListJson> call(
                                    final IAMCredentials iamCredentials,
                                    final DeviceInformation deviceInformation) {
                                // The call returns another Observable rather than the list, so the
                                // zip emits a nested observable that is flattened below.
                                return inAppMessagesApiClient.getInAppMessages(iamCredentials, deviceInformation, request);
                            }
                        }
                ).subscribeOn(Schedulers.io())
                        .flatMap(new Func1<Observable<InAppMessageListJson>, Observable<? extends InAppMessageListJson>>() {
                            @Override
                            public Observable<? extends InAppMessageListJson> call(
                                    final Observable<InAppMessageListJson> inAppMessageListJsonObservable) {
                                return inAppMessageListJsonObservable;
                            }
                        }),
                /** Fetch the Batch assets **/
                new Func3<IAMCredentials, DeviceInformation, InAppMessageListJson, Splash>() {
                    @Override
                    public Splash call(
                            final IAMCredentials iamCredentials,
                            final DeviceInformation deviceInformation,
                            final InAppMessageListJson listJson) {
                        // Only the first message in the list is considered; anything else yields a
                        // null splash, which callers treat as ineligible or expired.
                        final Splash splash =
                                getSplashInAppMessage(listJson, iamCredentials);
                        if (splash != null && JSON_RESPONSE_TYPE.equals(splash.responseType)) {
                            // A JSON splash needs its batch payload from generatedUrl; this
                            // blocking call runs on the io thread inside the zip function.
                            final String inAppBatchJson = inAppMessagesApiClient.getInAppBatchJson(iamCredentials, deviceInformation, splash.generatedUrl);
                            synchronized (cachedBatchJson) {
                                cachedBatchJson.add(inAppBatchJson);
                            }
                        }
                        return splash;
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache();

        // A cached observable does nothing until first subscribed, so this subscription starts the
        // fetch at once, which lets a direct call preload. The error is swallowed here so this
        // subscription does not raise an unhandled error; callers handle it themselves.
        SplashInAppMessageObservable.onErrorReturn(new Func1<Throwable, Splash>() {
            @Override
            public Splash call(final Throwable throwable) {
                // Return null as we have handled this before and we just don't want to throw
                return null;
            }
        }).subscribe();

        cachedSplashObservables.put(request, SplashInAppMessageObservable);
        return SplashInAppMessageObservable;
    }

    private void showFullPageSplashScreenDialog(
            @NonNull final Splash splash, final Context context, final FragmentManager fragmentManager, final IAMRequest request, final Timer latencyTimer, final Boolean isFTU) {
        // Records the time at which the splash reached this point; its totalTime is compared with
        // the configured timeout, which is in milliseconds.
        final Timer.Interval splashGotAssetsInterval = latencyTimer.logInterval("experienceRetrieved");
        final long timeout = configuration.getTimeout();

        // If fetching alone used more than the whole budget, nothing is rendered; a splash that
        // arrives later than the budget is not shown at all.
        if (splashGotAssetsInterval.totalTime > timeout) {
            final String message = String.format(
                    "Api call took total %d >= max allowed %d. Not showing experience.",
                    splashGotAssetsInterval.totalTime,
                    timeout);
            sendErrorTimeout(message);
            return;
        }

        final boolean isExplicitRequest = !request.shouldThrottle();

        // The WebView gets only the remaining budget: with a timeout of 5000 and 1200 already
        // used, it must emit within 3800 ms or a TimeoutException follows.
        IamWebViewManager.get(context)
            .loadWebView(splash, deeplinkHandler, isExplicitRequest)
            .timeout(timeout - splashGotAssetsInterval.totalTime, TimeUnit.MILLISECONDS)
            .subscribe(new Action1<WebView>() {
                @Override
                public void call(final WebView webView) {
                    LOG.info("onNext subscriber call received from IamWebViewManager.loadWebView()");

                    // Don't display the view if it is already out of scope
                    if (fragmentManager.isDestroyed()) {
                        return;
                    }

                    // A WebView that already has a parent is already displayed, so showing a
                    // second dialog for it is skipped.
                    if (webView.getParent() != null) {
                        // Don't display the view if it's already in the view hierarchy
                        return;
                    }

                    // Render and total latency are reported only for throttled requests.
                    if (!isExplicitRequest) {
                        // Latency for webview to render: Time it took to load the webview into memory.
                        final Timer.Interval webViewLoadedInterval = latencyTimer.logInterval("webViewLoaded");
                        IAMEventSender.withType(EventType.LATENCY_RENDER)
                                .withLatency((float) webViewLoadedInterval.intervalTime)
                                .withIamRef(splash.iamRef)
                                .send();
                        // Total latency.
                        IAMEventSender.withType(EventType.LATENCY_TOTAL)
                                .withLatency((float) webViewLoadedInterval.totalTime)
                                .withIamRef(splash.iamRef)
                                .send();
                    }

                    // The spinner is dismissed again in case one was still up when rendering
                    // finished.
                    dismissVisibleLoadingSpinner(fragmentManager);
                    displayVisibleSplash(fragmentManager, splash);

                    // Marks display time on the shared timer; the returned interval is not used.
                    latencyTimer.logInterval("webViewFragmentDisplayed");
                    IAMEventSender.withType(EventType.CAMPAIGN_DISPLAYED)
                            .withIamRef(splash.iamRef)
                            .withDescription(request.toString())
                            .withFTU(isFTU)
                            .send();
                    // Notify listeners that the splash was displayed
                    context.sendBroadcast(new Intent("splash_displayed"));
                }

            }, new Action1<Throwable>() {
                @Override public void call(final Throwable throwable) {
                    dismissVisibleLoadingSpinner(fragmentManager);
                    // Timeouts from the remaining-budget timeout above become ERROR_TIMEOUT
                    // events; all other failures are reported as ERROR_EXCEPTION.
                    if (throwable instanceof TimeoutException) {
                        String message = String.format(
                                "Render time took longer than max allowed %d. Not showing experience.",
                                configuration.getTimeout());
                        sendErrorTimeout(message);
                    } else {
                        LOG.info("An error happened, not showing IAM", throwable);
                        IAMEventSender.withType(EventType.ERROR_EXCEPTION)
                                .withDescription(throwable.getMessage())
                                .send();
                    }
                }
            });
    }

    /**
     * Shared by both timeout paths so the log line and the ERROR_TIMEOUT event carry the same
     * message.
     */
    private void sendErrorTimeout(final String message) {
        LOG.warn(message);
        IAMEventSender.withType(EventType.ERROR_TIMEOUT)
            .withDescription(message)
            .send();
    }

    /**
     * Returns null when the list is empty, when the first message's type is not "splash", or when
     * it has no splash body.
     */
    Splash getSplashInAppMessage(final InAppMessageListJson listJson, final IAMCredentials iamCredentials) {
        final InAppMessageJson inAppMessage = listJson.inAppMessages.isEmpty() ? null : listJson.inAppMessages.get(0);
        if (inAppMessage == null || !"splash".equals(inAppMessage.type) || inAppMessage.splash == null) {
            return null;
        }
        return Splash.fromInAppMessageJson(inAppMessage, iamCredentials);
    }

    /**
     * Missing credentials stop the load: an ERROR_MISSING_CREDENTIALS event is sent and the
     * exception errors the zip in loadInAppMessage, which reaches the error handler in
     * displayInAppMessage.
     */
    Observable<IAMCredentials> getIAMCredentials() {
        return Observable.fromCallable(new Callable<IAMCredentials>() {
            @Override
            public IAMCredentials call() throws Exception {
                final IAMCredentials iamCredentials = credentialsVendor.getIamCredentials();
                final List<String> missingCredentials = iamCredentials.findMissingIAMCredentials();
                if (!missingCredentials.isEmpty()) {
                    String message = "Missing IAM credentials: " + Arrays.toString(missingCredentials.toArray());
                    IAMEventSender.withType(EventType.ERROR_MISSING_CREDENTIALS).withDescription(message).send();
                    throw new Exception(message);
                }

                return iamCredentials;
            }
        })
                .cache()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike credentials, missing device fields are only logged at debug level and the partial
     * information is still used.
     */
    Observable<DeviceInformation> getDeviceInformation() {
        return Observable.fromCallable(new Callable<DeviceInformation>() {
            @Override
            public DeviceInformation call() {
                final DeviceInformation deviceInformation = deviceInformationVendor.getDeviceInformation();
                final List<String> missingInformationFields = deviceInformation.findMissingDeviceInfo();
                if (!missingInformationFields.isEmpty()) {
                    LOG.debug("Not all device information is available. Missing fields are " + missingInformationFields);
                }

                return deviceInformation;
            }
        })
            .cache()
            .subscribeOn(Schedulers.io());
    }

    /**
     * The fixed tag is what dismissVisibleSplash uses to find this dialog again.
     */
    public void displayVisibleSplash(final FragmentManager fragmentManager, final Splash splash) {
        FullPageWebViewFragment.create(splash)
                .show(fragmentManager, IAM_SPLASH_DIALOG_TAG);
    }

    @Override
    public void dismissVisibleSplash(final FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag(IAM_SPLASH_DIALOG_TAG);
        // Nothing happens when no fragment has the tag or when the fragment with that tag is not a
        // FullPageWebViewFragment.
        if (fragment == null || !(fragment instanceof FullPageWebViewFragment)) {
            LOG.debug("No splash to dismiss");
            return;
        }

        LOG.debug("Dismissing splash fragment");
        ((FullPageWebViewFragment) fragment).dismissView(true);
    }

    /**
     * A new spinner is created on each call and shown under the fixed tag that
     * dismissVisibleLoadingSpinner looks up.
     */
    public void displayLoadingSpinner(final FragmentManager fragmentManager) {
        final IAMLoadingSpinnerFragment iamLoadingSpinnerFragment = new IAMLoadingSpinnerFragment();
        iamLoadingSpinnerFragment.show(fragmentManager, IAM_LOADING_SPINNER_TAG);
    }

    public void dismissVisibleLoadingSpinner(final FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag(IAM_LOADING_SPINNER_TAG);
        // Does nothing when no spinner is shown, which lets every outcome path call it
        // unconditionally.
        if (fragment == null || !(fragment instanceof IAMLoadingSpinnerFragment)) {
            LOG.debug("No loading spinner to dismiss");
            return;
        }
        LOG.debug("Dismissing loading spinner fragment");
        ((IAMLoadingSpinnerFragment) fragment).dismiss();
    }


}
