package com.amazon.music.inappmessaging.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.TooltipTemplate;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.cache.DynMsgCacheHandler;
import com.amazon.music.inappmessaging.internal.content.DynMsgActionHandler;
import com.amazon.music.inappmessaging.internal.content.DynMsgContentHandler;
import com.amazon.music.inappmessaging.internal.handler.DynamicMessageTemplateHandler;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageTooltipUtil;
import com.amazon.music.inappmessaging.ui.TooltipAlertDialog;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Class to handle all dynamic message flows from cache to display.
 */
public class DynamicMessageOrchestratorImpl extends DynamicMessageOrchestrator {

    /**
     * Read by loadDynamicMessage. While false, the app-start broadcast is not sent and the resend
     * flag is set instead.
     */
    public static boolean sAppStartReceiverReady = false;
    /**
     * Set when the app-start broadcast was held back because the receiver was not ready. This
     * class only sets it; it never sends the held-back broadcast or resets the flag.
     */
    public static boolean sResendAppStartDynMsgBroadcast = false;

    private static final String TAG = DynamicMessageOrchestratorImpl.class.getSimpleName();
    /**
     * Intent extra key that carries the event string in the deeplink display broadcast.
     */
    private static final String DYN_MSG_EVENT_KEY = "dynMsgEvent";
    private final Context context;

    private final DynMsgCacheHandler dynMsgCacheHandler;
    private final DynMsgContentHandler dynMsgContentHandler;
    private final DynamicMessageTemplateHandler dynMsgTemplateHandler;
    private final DynMsgActionHandler dynMsgActionHandler;

    protected DynamicMessageOrchestratorImpl(final Context context,
                                             final DynMsgCacheHandler dynMsgCacheHandler,
                                             final DynMsgContentHandler dynMsgContentHandler,
                                             final DynamicMessageTemplateHandler dynMsgTemplateHandler,
                                             final DynMsgActionHandler dynMsgActionHandler) {
        this.context = context;
        this.dynMsgCacheHandler = dynMsgCacheHandler;
        this.dynMsgContentHandler = dynMsgContentHandler;
        this.dynMsgTemplateHandler = dynMsgTemplateHandler;
        this.dynMsgActionHandler = dynMsgActionHandler;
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
    @Override
    public Observable<Fragment> displayNonBlockingDynamicMessage(final FragmentActivity activity,
                                                                 final DynamicMessageEvent dynamicMessageEvent,
                                                                 final DynamicMessageMetricsAttributes metricsAttributes) {
        // For now, non-blocking is only supported for trigger type event
        if (dynamicMessageEvent.getEventType() != DynamicMessageEvent.DynamicMessageEventType.TRIGGER) {
            Log.i(TAG, "NonBlocking surface is only supported for trigger type event");
            // This emits a single null rather than an empty stream, so subscribers must handle a
            // null fragment.
            return Observable.just(null);
        }
        // The content lookup runs on the io scheduler. The fragment itself is built on the main
        // thread in getDynamicMessageFragment.
        return getDynamicMessageFragment(Observable.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> dynMsgContentHandler.getDynamicMessage(
                        activity, dynamicMessageEvent, metricsAttributes))
                .observeOn(AndroidSchedulers.mainThread()), metricsAttributes);
    }

    /**
    * Displays an in-app messaging tooltip.
    * This is a blocking surface.
    * @param activity FragmentActivity.
    * @param anchorView The anchor view to show the tooltip on
    * @param position Position of the tooltip (Top, Bottom etc)
    * @param dynamicMessageEvent Input dynamic messaging event.
    * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
    * @return {@link Observable<Boolean>} Whether the tooltip was displayed.
    */
    @Override
    public Observable<Boolean> displayDynamicMessagingTooltip(final FragmentActivity activity,
                                                              final View anchorView,
                                                              final TooltipAlertDialog.Position position,
                                                              final DynamicMessageEvent dynamicMessageEvent,
                                                              final DynamicMessageMetricsAttributes metricsAttributes) {
        // The lookup runs on io. The last observeOn before the flatMap is io, so the tooltip util
        // is called from an io thread.
        return Observable.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> dynMsgContentHandler.getDynamicMessage(
                        activity, dynamicMessageEvent, metricsAttributes))
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<DynamicMessage, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(final DynamicMessage dynamicMessage) {
                        // A null message means nothing eligible was found; it is reported as not
                        // displayed rather than as an error.
                        if (dynamicMessage == null) {
                            return Observable.just(Boolean.FALSE);
                        }
                        // Display In-App messaging tooltip
                        DynamicMessageTooltipUtil.displayDynamicMessageTooltip(anchorView, position,
                                TooltipTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes);
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .onErrorReturn(e -> {
                    // Any failure in lookup or display becomes false, so the returned observable
                    // never emits an error.
                    Log.e(TAG, "Unable to get dynamic message for tooltip: " + e.getMessage());
                    return false;
                });
    }

    /**
     * Creates the dynamic message fragment from the given observable to whenGetDynamicMessage.
     * @param whenGetDynamicMessage retrieves the dynamic message
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Fragment>} Observable dynamic message fragment.
     */
    private Observable<Fragment> getDynamicMessageFragment(final Observable<DynamicMessage> whenGetDynamicMessage,
                                                           final DynamicMessageMetricsAttributes metricsAttributes) {
        // The fragment factory is always called on the main thread.
        return whenGetDynamicMessage.observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<DynamicMessage, Observable<Fragment>>() {

                    @Override
                    public Observable<Fragment> call(final DynamicMessage dynamicMessage) {
                        // No message yields a null fragment, not an error.
                        if (dynamicMessage == null) {
                            return Observable.just(null);
                        }
                        // Create In-App messaging fragment
                        return Observable.just(DynamicMessageFragmentFactory
                                .createDynamicMessageFragment(dynamicMessage, metricsAttributes, false));
                    }
                })
                .onErrorReturn(e -> {
                    // Errors also collapse to a null fragment, so callers cannot tell a failure
                    // from no eligible message.
                    Log.e(TAG, "Unable to get dynamic message:" + e.getMessage());
                    return null;
                });
    }


    /**
     * Displays an in-app message.
     * This is a blocking surface.
     * @param activity FragmentActivity.
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Boolean>} Whether the message was displayed.
     */
    @Override
    public Observable<Boolean> displayDynamicMessage(final FragmentActivity activity,
                                                     final DynamicMessageEvent dynamicMessageEvent,
                                                     final DynamicMessageMetricsAttributes metricsAttributes) {
        Observable<DynamicMessage> whenGetDynamicMessage;
        // Only HTTPS, ACTION and TRIGGER are handled; any other event type returns false.
        switch (dynamicMessageEvent.getEventType()) {
            case HTTPS:
                try {
                    // HTTPS events go to the deeplink manager and are never shown as a message.
                    // The result is false even when the link is handled.
                    DeeplinksManager.get(context).handle(Uri.parse(dynamicMessageEvent.getEvent()));
                } catch (Exception e) {
                    // Deeplink failures are logged and swallowed; the caller still gets false.
                    Log.e(TAG, "Unable to handle deeplink: " + dynamicMessageEvent.getEvent() + " with exception: " + e.toString());
                }
                return Observable.just(Boolean.FALSE);
            case ACTION:
                // ACTION events fetch their message through the action handler, which takes no
                // metrics attributes. TRIGGER events go through the content handler.
                whenGetDynamicMessage = Observable.just(Boolean.TRUE)
                        .observeOn(Schedulers.io())
                        .flatMap(aBoolean -> dynMsgActionHandler.getDynamicMessage(activity, dynamicMessageEvent))
                        .observeOn(AndroidSchedulers.mainThread());
                return displayMessageForTemplate(whenGetDynamicMessage, dynamicMessageEvent, metricsAttributes);
            case TRIGGER:
                whenGetDynamicMessage = Observable.just(Boolean.TRUE)
                        .observeOn(Schedulers.io())
                        .flatMap(aBoolean -> dynMsgContentHandler.getDynamicMessage(activity, dynamicMessageEvent, metricsAttributes))
                        .observeOn(AndroidSchedulers.mainThread());
                return displayMessageForTemplate(whenGetDynamicMessage, dynamicMessageEvent, metricsAttributes);
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Display message corresponding to given template by delivering the resulting
     * observable from given observable.
     * @param whenGetDynamicMessage retrieves the dynamic message
     * @param dynamicMessageEvent Input dynamic messaging event.
     * @param metricsAttributes Input dynamic message metrics attributes used for DynMsg metrics.
     * @return {@link Observable<Boolean>} Indicating whether the message was displayed.
     */
    private Observable<Boolean> displayMessageForTemplate(final Observable<DynamicMessage> whenGetDynamicMessage,
                                                          final DynamicMessageEvent dynamicMessageEvent,
                                                          final DynamicMessageMetricsAttributes metricsAttributes) {
        return whenGetDynamicMessage
                .observeOn(Schedulers.io())
                .flatMap(new Func1<DynamicMessage, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(final DynamicMessage dynamicMessage) {
                        if (dynamicMessage == null) {
                            // Only an empty app-start trigger sends this broadcast, so listeners
                            // learn that no fullscreen message will appear at app start.
                            if(dynamicMessageEvent.getEventType() == DynamicMessageEvent.DynamicMessageEventType.TRIGGER
                                    && Trigger.APP_START.getName().equals(dynamicMessageEvent.getEvent())) {
                                Log.d(TAG, "No fullscreen surfaces at app start, sending broadcast for triggering non-upsell use cases");
                                context.sendBroadcast(new Intent("no_fullscreen_dynamic_message_on_app_start"));
                            }
                            return Observable.just(Boolean.FALSE);
                        }
                        // The template handler displays the message and supplies the Boolean
                        // result.
                        return dynMsgTemplateHandler.displayMessageForTemplate(context, dynamicMessage, dynamicMessageEvent, metricsAttributes);
                    }
                })
                .onErrorReturn(e -> {
                    // Errors from lookup or display become false, so subscribers never see an
                    // error.
                    Log.e(TAG, "Unable to get dynamic message:" + e.getMessage());
                    return false;
                });
    }

    /**
     * Preloads in-app message campaigns and weblabs in the cache, for example at app start.
     */
    @Override
    public void loadDynamicMessage() {
        // The result is handled on the main thread, where the receiver flag is read and the resend
        // flag is written.
        dynMsgCacheHandler.loadDynamicMessagesInCache().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(final Boolean loadingSuccessful) {
                        if (loadingSuccessful) {
                            // Check if broadcast receiver is ready to receive before sending it,
                            // otherwise mark the broadcast to be resent
                            if (sAppStartReceiverReady) {
                                // A broadcast sent before its receiver is registered is not
                                // delivered. This is why the ready flag is checked first.
                                context.sendBroadcast(new Intent("display_app_start_dynamic_message"));
                            } else {
                                sResendAppStartDynMsgBroadcast = true;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Preload failure is only logged; no metric and no broadcast are sent,
                        // unlike the deeplink path.
                        Log.e(TAG, "Unable to load dynamic messages in cache.");
                    }
                });
    }

    @Override
    public void loadDeeplinkDynamicMessage(final DynamicMessageEvent dynamicMessageEvent, final boolean isFTU) {
        // On success, the display broadcast carries the event string under DYN_MSG_EVENT_KEY. A
        // false result sends nothing.
        dynMsgCacheHandler.loadDeeplinkDynamicMessage(dynamicMessageEvent, isFTU)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(final Boolean loadingSuccessful) {
                        if(loadingSuccessful) {
                            Intent intent = new Intent("display_deeplink_dynamic_message");
                            intent.putExtra(DYN_MSG_EVENT_KEY, dynamicMessageEvent.getEvent());
                            context.sendBroadcast(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        Log.e(TAG, "Unable to load dynamic message for given deeplink");
                        String errorMsg = "Unable to handle dynamic message deeplink event: "
                                + dynamicMessageEvent.getEvent();
                        // Failure is sent as a DEEPLINK_FAILURE metric with the deeplink event as
                        // trigger. A failure broadcast then tells listeners the load did not
                        // succeed.
                        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                                .withErrorCode(DynamicMessagingErrorCode.DEEPLINK_FAILURE).withErrorMessage(errorMsg)
                                .withTrigger(dynamicMessageEvent.getEvent()).send();
                        Intent intent = new Intent("display_failure_deeplink_dynamic_message");
                        context.sendBroadcast(intent);
                    }
                });
    }

    @Override
    public void clearCache() {
        dynMsgCacheHandler.clearCache();
    }
}
