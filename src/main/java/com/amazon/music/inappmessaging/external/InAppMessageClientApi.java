package com.amazon.music.inappmessaging.external;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.amazon.music.inappmessaging.config.Configuration;
import com.amazon.music.inappmessaging.config.ConfigurationFactory;
import com.amazon.music.inappmessaging.external.events.EventType;
import com.amazon.music.inappmessaging.external.events.IAMEventSender;
import com.amazon.music.inappmessaging.internal.InAppMessageClientApiImpl;
import com.amazon.music.inappmessaging.internal.model.Splash;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApi;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApiImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Base class for the IAM module
 */
public abstract class InAppMessageClientApi {

    private static final Logger LOG = LoggerFactory.getLogger(InAppMessageClientApi.class);

    /**
     * Process-wide singleton. It and shouldRefresh are only touched inside the static synchronized
     * methods, which share the class lock.
     */
    private static InAppMessageClientApi inAppMessageClientApi;

    // Forces a new IAM singleton to be created on the next newInstance call
    private static boolean shouldRefresh = false;

    /**
     * The REST client used by the library.
     */
    protected final InAppMessagesApi inAppMessagesApiClient;

    /**
     * The credential vendor.
     */
    protected final IAMCredentialsVendor credentialsVendor;

    /**
     * The DeviceInformationVendor used to download/display IAM content..
     */
    protected final DeviceInformationVendor deviceInformationVendor;

    /**
     * The DeeplinkHandler that is used when handling IAM deeplins.
     */
    protected final IAMWebViewDeeplinkHandler deeplinkHandler;

    /**
     * IAM Configuration holder
     */
    protected final Configuration configuration;

    /**
     * Base constructor
     *
     * @param inAppMessagesApiClient generated REST client
     * @param credentialsVendor host of credential vendor
     * @param deviceInformationVendor host of DeviceInformationVendor
     * @param deeplinkHandler host of IAMWebViewDeeplinkHandler
     * @param configuration Configuration object from IAM
     */
    protected InAppMessageClientApi(
        final InAppMessagesApi inAppMessagesApiClient,
        final IAMCredentialsVendor credentialsVendor,
        final DeviceInformationVendor deviceInformationVendor,
        final IAMWebViewDeeplinkHandler deeplinkHandler,
        final Configuration configuration) {

        // Only references are stored here, with no null checks, so nulls surface later in the
        // implementation.
        this.inAppMessagesApiClient = inAppMessagesApiClient;

        this.credentialsVendor = credentialsVendor;
        this.deviceInformationVendor = deviceInformationVendor;
        this.deeplinkHandler = deeplinkHandler;
        this.configuration = configuration;
    }

    /**
     * Get an instance of the IAM Client. A new instance is created on the first call and after a forced refresh
     *
     * @param credentialsVendor The vendor which supplies authentication information
     * @param deviceInformationVendor host of DeviceInformationVendor
     * @param iamEndpointOverrideUrl the IAM base endpoint override, or null
     * @param shouldForceGammaEndpoint true if gamma endpoints should be used, false otherwise
     * @param iamWebViewDeeplinkHandler the iam webview deeplink vendor
     * @param applicationContext the applicationContext
     * @param marketplace The marketplace string
     * @param territory The territory code
     * @return The IAM Client, or null if it could not be instantiated
     */
    public static synchronized InAppMessageClientApi newInstance(
        final IAMCredentialsVendor credentialsVendor,
        final DeviceInformationVendor deviceInformationVendor,
        final String iamEndpointOverrideUrl,
        final boolean shouldForceGammaEndpoint,
        final IAMWebViewDeeplinkHandler iamWebViewDeeplinkHandler,
        final Context applicationContext,
        final String marketplace,
        final String territory) {

        try {
            // While an instance exists and no refresh is pending, all arguments are ignored. A new
            // marketplace or endpoint therefore only takes effect after forceRefresh. A refresh
            // replaces the stored instance, but references already handed out keep pointing at the
            // old one.
            if (inAppMessageClientApi == null || shouldRefresh) {
                // Sent before any configuration work, so the initialize event is recorded even
                // when creation then fails.
                IAMEventSender.withType(EventType.CLIENT_INITIALIZE).send();

                // Cleared before building. If creation throws, the flag stays false, the previous
                // instance is kept, and a later call returns it instead of retrying.
                shouldRefresh = false;
                final Configuration configuration =
                    new ConfigurationFactory().create(marketplace, shouldForceGammaEndpoint);

                // The override replaces only the IAM endpoint. The dynamic message, weblab and
                // handle-action endpoints always come from the configuration.
                String iamEndpointUrl = (iamEndpointOverrideUrl != null)
                    ? iamEndpointOverrideUrl : configuration.getIamEndpointUrl();

                String dynMsgBaseEndpointUrl = configuration.getDynMsgEndpointUrl();
                String weblabRequestBaseEndpointUrl = configuration.getWeblabTriggerEndpointUrl();
                String handleActionRequestBaseEndpointUrl = configuration.getHandleActionEndpointUrl();

                inAppMessageClientApi = new InAppMessageClientApiImpl(
                    applicationContext,
                    new InAppMessagesApiImpl(iamEndpointUrl, dynMsgBaseEndpointUrl, weblabRequestBaseEndpointUrl,
                        handleActionRequestBaseEndpointUrl),
                    credentialsVendor,
                    deviceInformationVendor,
                    iamWebViewDeeplinkHandler,
                    configuration
                );
            }

            return inAppMessageClientApi;

        } catch (IllegalStateException ex) {
            // Only IllegalStateException is caught; any other exception propagates to the caller.
            IAMEventSender.withType(EventType.ERROR_EXCEPTION).withDescription("Could not instantiate IAM: " + ex.getMessage()).send();
        }

        // Reached only on failure, and only when no instance was returned; callers must handle
        // null.
        return null;

    }

    /**
     * Force the client to create a new instance of IAM on the next newInstance call.
     */
    public static synchronized void forceRefresh() {
        // Only marks the flag. The current instance keeps being returned until the next
        // newInstance call rebuilds it.
        shouldRefresh = true;
    }

    /**
     * Load a trigger into IAM.  This will return the Splash that will be displayed if
     * displayInAppMessage is called.
     *
     * @param iamRequest returned from the builder
     *
     * @return Observable of In App Message
     */
    public abstract Observable<Splash> loadInAppMessage(final IAMRequest iamRequest);

    /**
     * Display the message associated with the trigger, if one exists
     *
     * @param fragmentManager The application's FragmentManager
     * @param context The application context
     * @param iamRequest returned from the builder
     * @param forcePaneDisplay Display the splash even if it is dismissed
     * @param forceRetryDisplay Display the splash even if throttling rules do not allow
     *
     * @return Observable&lt;Boolean&gt; where value is true if pane was displayed
     */
    public abstract Observable<Boolean> displayInAppMessage(
            final FragmentManager fragmentManager,
            final Context context,
            final IAMRequest iamRequest,
            final Boolean forcePaneDisplay,
            final Boolean forceRetryDisplay);

    /**
     * Dismiss the visible splash, if there is one
     *
     * @param fragmentManager The application's FragmentManager
     */
    public abstract void dismissVisibleSplash(final FragmentManager fragmentManager);

}
