package com.amazon.music.inappmessaging.external;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.music.inappmessaging.config.Configuration;
import com.amazon.music.inappmessaging.config.ConfigurationFactory;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.cache.DynMsgCacheHandlerImpl;
import com.amazon.music.inappmessaging.internal.cache.database.DynamicMessagingCache;
import com.amazon.music.inappmessaging.internal.content.DynMsgActionHandlerImpl;
import com.amazon.music.inappmessaging.internal.content.DynMsgContentHandlerImpl;
import com.amazon.music.inappmessaging.internal.content.DynMsgNativeContentHandlerImpl;
import com.amazon.music.inappmessaging.internal.content.DynMsgWeblabHandlerImpl;
import com.amazon.music.inappmessaging.internal.handler.DynamicMessageTemplateHandler;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApiImpl;
import com.amazon.music.inappmessaging.internal.util.IAMCredentialsHelper;
import com.amazon.music.inappmessaging.ui.TooltipAlertDialog;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Class to handle all in-app messages.
 */
public abstract class DynamicMessageOrchestrator {

    private static final String TAG = DynamicMessageOrchestrator.class.getSimpleName();
    /**
     * Process-wide singleton. It is set only in newInstance and read in getInstance. Both are
     * static synchronized, so they lock the class and never see it mid-assignment.
     */
    private static DynamicMessageOrchestrator dynamicMessageOrchestrator = null;

    /**
     * Gets instance of in-app messages orchestrator.
     * @return DynamicMessageOrchestrator instance.
     */
    public static synchronized DynamicMessageOrchestrator getInstance() {
        // This never creates an instance. Callers must call newInstance first; before that they
        // get null and an error log.
        if(dynamicMessageOrchestrator != null) {
            return dynamicMessageOrchestrator;
        }

        Log.e(TAG, "Dynamic message orchestrator has not been initialized");
        return null;
    }

    /**
     * Initialize orchestrator singleton with factory method.
     * @param context Context.
     * @param marketplaceId Marketplace ID.
     * @param iamCredentialsVendor Client's provided Vendor used to get the {@link IAMCredentials}.
     * @param deviceInfoVendor Client's provided Vendor used to get the Device Info.
     * @param associateTagVendor Client's provided Vendor used to get the Associate Tag Info.
     * @param shouldUseGammaOverride Flag determining if the gamma override endpoint should be used.
     * @param isPCuedEnabledCallable Callable to determine if PCued is enabled.
     * @return DynamicMessageOrchestrator instance.
     */
    public static synchronized DynamicMessageOrchestrator newInstance(final Context context,
                                          final String marketplaceId,
                                          final IAMCredentialsVendor iamCredentialsVendor,
                                          final DeviceInformationVendor deviceInfoVendor,
                                          final AssociateTagVendor associateTagVendor,
                                          final boolean shouldUseGammaOverride,
                                          final Callable<Boolean> isPCuedEnabledCallable) {
        try {
            // Only the first call builds the handler graph. Later calls return the stored instance
            // and ignore all their arguments, including a different marketplace, gamma flag or
            // vendor.
            if (dynamicMessageOrchestrator == null) {
                final DynamicMessagingCache db = DynamicMessagingCache.getInstance(context);
                // The configuration picks the four service endpoint URLs from the marketplace and
                // the gamma override flag.
                final Configuration configuration = new ConfigurationFactory()
                        .create(marketplaceId, shouldUseGammaOverride);

                final InAppMessagesApiImpl iamService = new InAppMessagesApiImpl(
                        configuration.getIamEndpointUrl(),
                        configuration.getDynMsgEndpointUrl(),
                        configuration.getWeblabTriggerEndpointUrl(),
                        configuration.getHandleActionEndpointUrl()
                );

                // Both observables are built once and shared by the weblab, cache and action
                // handlers. All service calls therefore draw on the same credential and
                // device-info sources.
                final Observable<IAMCredentials> credentialsObservable =
                        IAMCredentialsHelper.getAndValidateIAMCredentials(iamCredentialsVendor);
                final Observable<DeviceInformation> deviceInfoObservable =
                        IAMCredentialsHelper.getDeviceInformation(deviceInfoVendor);

                // The weblab handler must exist before the cache handler, which takes it as a
                // dependency.
                final DynMsgWeblabHandlerImpl dynMsgWeblabHandler =
                        new DynMsgWeblabHandlerImpl(iamService, credentialsObservable, deviceInfoObservable);

                final DynMsgCacheHandlerImpl dynMsgCacheHandler =
                        new DynMsgCacheHandlerImpl(db, iamService, credentialsObservable, deviceInfoObservable,
                                dynMsgWeblabHandler, isPCuedEnabledCallable);

                // One native content handler instance is shared by the content handler and the
                // action handler.
                final DynMsgNativeContentHandlerImpl dynMsgNativeContentHandler = new DynMsgNativeContentHandlerImpl();

                final DynMsgContentHandlerImpl dynMsgContentHandler =
                        new DynMsgContentHandlerImpl(dynMsgCacheHandler, dynMsgNativeContentHandler);

                final DynamicMessageTemplateHandler dynMsgTemplateHandler =
                        new DynamicMessageTemplateHandler();

                final DynMsgActionHandlerImpl dynMsgActionHandler =
                        new DynMsgActionHandlerImpl(iamService, credentialsObservable, deviceInfoObservable,
                                associateTagVendor, dynMsgNativeContentHandler);

                dynamicMessageOrchestrator = new DynamicMessageOrchestratorImpl(context, dynMsgCacheHandler,
                        dynMsgContentHandler, dynMsgTemplateHandler, dynMsgActionHandler);
            }

            return dynamicMessageOrchestrator;
        } catch (Exception e) {
            // Any exception while building the full graph ends here. It is logged and sent as an
            // OTHER error metric with trigger "N/A", since no event caused it.
            String errorMsg = "Error in initializing dynamic message orchestrator: " + e.getMessage();
            Log.e(TAG, errorMsg);

            // Send metrics
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.OTHER)
                    .withErrorMessage(errorMsg)
                    .withTrigger("N/A")
                    .send();

            // Initialize fallback orchestrator instance with native content support only
            Log.d(TAG, "Initializing fallback orchestrator instance for native content.");
            // The fallback keeps native content and templates but has no cache, service or action
            // handlers. It is stored in the singleton, so later newInstance calls return it and do
            // not retry the full setup.
            final DynMsgNativeContentHandlerImpl dynMsgNativeContentHandler = new DynMsgNativeContentHandlerImpl();
            final DynamicMessageTemplateHandler dynamicMessageTemplateHandler = new DynamicMessageTemplateHandler();

            dynamicMessageOrchestrator = new DynamicMessageNativeOrchestratorImpl(context,
                    dynMsgNativeContentHandler, dynamicMessageTemplateHandler);
            return dynamicMessageOrchestrator;
        }
    }

    /**
     * Creates a dynamic message fragment to be added to the activity's FragmentManager.
     * This is a non-blocking surface. Developers will be responsible for:
     * - Adding and displaying the fragment to their Activity
     * - Adjusting layout to account for the height of the fragment if necessary
     * - Removing the fragment from their FragmentManager when the message has hidden
     * @param activity FragmentActivity.
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Fragment>} Observable dynamic message fragment.
     */
    public abstract Observable<Fragment> displayNonBlockingDynamicMessage(
            FragmentActivity activity, DynamicMessageEvent dynamicMessageEvent,
            DynamicMessageMetricsAttributes metricsAttributes);

    /**
     * Displays an in-app message.
     * This is a blocking surface.
     * @param activity FragmentActivity.
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Boolean>} Whether the message was displayed.
     */
    public abstract Observable<Boolean> displayDynamicMessage(final FragmentActivity activity,
                                               final DynamicMessageEvent dynamicMessageEvent,
                                               final DynamicMessageMetricsAttributes metricsAttributes);

    /**
     * Preloads in-app message campaigns and weblabs in the cache, for example at app start.
     */
    public abstract void loadDynamicMessage();

    /**
     * Preloads eligible in-app message campaign when handling a deeplink
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param isFTU Flag signifying whether current installation is fresh one
     */
    public abstract void loadDeeplinkDynamicMessage(final DynamicMessageEvent dynamicMessageEvent, boolean isFTU);

    /**
     * Clears the in-app messaging cache.
     */
    public abstract void clearCache();

    /**
     * Displays an in-app messaging tooltip.
     * @param activity FragmentActivity.
     * @param anchorView The anchor view to show the tooltip on
     * @param position Position of the tooltip (Top, Bottom etc)
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Boolean>} Whether the tooltip was displayed.
     */
    public abstract Observable<Boolean> displayDynamicMessagingTooltip(final FragmentActivity activity,
                                                            final View anchorView,
                                                            final TooltipAlertDialog.Position position,
                                                            final DynamicMessageEvent dynamicMessageEvent,
                                                            final DynamicMessageMetricsAttributes metricsAttributes);
}
