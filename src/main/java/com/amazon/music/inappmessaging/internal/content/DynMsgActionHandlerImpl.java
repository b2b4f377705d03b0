/*
 * Chooses the dynamic message to show after a user action. Subscription-creation events whose
 * associate tag is outside ASSOCIATE_TAG_ALLOW_LIST skip the network and go straight to native
 * content. Other events zip the credentials and device information streams into a handleAction
 * request; the response's nextMessage is used, with placeholders filled from the event, and native
 * content is the fallback when nextMessage is null or any step errors. Each failure path sends a
 * DYNAMIC_MESSAGING_ERROR metric, and the API work is subscribed on the io scheduler.
 */
package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;
import android.util.Log;

import com.amazon.music.inappmessaging.external.AssociateTagVendor;
import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.HandleActionRequest;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.model.HandleActionResponse;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApi;
import com.amazon.music.inappmessaging.internal.util.DynMsgMessageFormatter;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import java.util.ArrayList;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Handles actions from Dynamic Message
 */
public class DynMsgActionHandlerImpl implements DynMsgActionHandler {
    private static final String TAG = DynMsgActionHandlerImpl.class.getSimpleName();
    private static final String CREATE_SUBSCRIPTION = "action:/createSubscription";

    /**
     * Tags for which subscription-creation actions may reach the handleAction API; filled once in
     * the static block below, and looked up with ArrayList.contains, an equals scan over the
     * entries.
     */
    public static final ArrayList<String> ASSOCIATE_TAG_ALLOW_LIST = new ArrayList<String>();

    static {
        // With null in the list, contains(null) is true, so a vendor returning no associate tag
        // passes the check.
        ASSOCIATE_TAG_ALLOW_LIST.add(null);
        ASSOCIATE_TAG_ALLOW_LIST.add("google-play");
        ASSOCIATE_TAG_ALLOW_LIST.add("androidmarket01-20");
        ASSOCIATE_TAG_ALLOW_LIST.add("androidmarket00-20");
        ASSOCIATE_TAG_ALLOW_LIST.add("amazoukandro-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("android-1-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("amamp3andmob-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("amamp3andmob2-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("androidfr-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("fr-android-1-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("amazonitandro-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("amazonesandro-21");
        ASSOCIATE_TAG_ALLOW_LIST.add("amazojpandro-21");
    }


    private final InAppMessagesApi inAppMessagesApiClient;
    private final Observable<IAMCredentials> credentials;
    private final Observable<DeviceInformation> deviceInformation;
    private final AssociateTagVendor associateTagVendor;
    private final DynMsgNativeContentHandler dynMsgNativeContentHandler;

    public DynMsgActionHandlerImpl(final InAppMessagesApi inAppMessagesApiClient,
                                   final Observable<IAMCredentials> credentials,
                                   final Observable<DeviceInformation> deviceInformation,
                                   final AssociateTagVendor associateTagVendor,
                                   final DynMsgNativeContentHandler dynMsgNativeContentHandler) {
        this.inAppMessagesApiClient = inAppMessagesApiClient;
        this.credentials = credentials;
        this.deviceInformation = deviceInformation;
        this.associateTagVendor = associateTagVendor;
        this.dynMsgNativeContentHandler = dynMsgNativeContentHandler;
    }

    /**
     * @see DynMsgActionHandler#getDynamicMessage(Activity, DynamicMessageEvent)
     */
    @Override
    public Observable<DynamicMessage> getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent) {
        final DynamicMessageEvent newEvent = dynamicMessageEvent;
        // startsWith matches by prefix, so an event such as action:/createSubscription?plan=x is
        // checked too; any event without that prefix never consults the allow list.
        if (newEvent.getEvent().startsWith(CREATE_SUBSCRIPTION) &&
                !ASSOCIATE_TAG_ALLOW_LIST.contains(associateTagVendor.getAssociateTag())) {
            final String error = "Fallback due to invalid associate tag: " + associateTagVendor.getAssociateTag();
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.INVALID_ASSOCIATE_TAG)
                    .withErrorMessage(error)
                    .withEvent(newEvent.getEvent())
                    .send();
            // The native message is built right away on the calling thread when this method runs,
            // not on subscribe, and no io scheduler is applied because no API call happens on this
            // path.
            return Observable.just(dynMsgNativeContentHandler.getDynamicMessage(activity, newEvent));
        }

        return callHandleActionAPI(newEvent)
                .flatMap(new Func1<HandleActionResponse, Observable<DynamicMessage>>() {
                    @Override
                    public Observable<DynamicMessage> call(final HandleActionResponse handleActionResponse) {
                        // A response without nextMessage is not treated as an error; it falls back
                        // to native content without sending a metric.
                        if (handleActionResponse.nextMessage != null) {
                            // Format placeholder text in template attributes
                            if (DynMsgMessageFormatter.templateAttributesContainPlaceholder(handleActionResponse.nextMessage.templateAttributes)) {
                                // The formatter's result is not used, so the same nextMessage
                                // object is returned below, carrying whatever changes the
                                // formatter made.
                                DynMsgMessageFormatter.formatDynamicMessage(handleActionResponse.nextMessage, newEvent);
                            }
                            return Observable.just(handleActionResponse.nextMessage);
                        } else {
                            return Observable.just(dynMsgNativeContentHandler.getDynamicMessage(activity, newEvent));
                        }
                    }
                })
                .onErrorReturn(throwable -> {
                    // Reached by failures from the credential or device streams, request building,
                    // the API call and the flatMap above; the stream then emits one native
                    // fallback message and completes normally.
                    Log.e(TAG, "Error in getting dynamic messages from handle action API: " + throwable.getMessage());
                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                            .withErrorCode(DynamicMessagingErrorCode.HANDLE_ACTION_API_ERROR)
                            .withErrorMessage(throwable.getMessage())
                            .withEvent(newEvent.getEvent())
                            .send();
                    return dynMsgNativeContentHandler.getDynamicMessage(activity, newEvent);
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<HandleActionResponse> callHandleActionAPI(final DynamicMessageEvent event) {
        // zip pairs the n-th credentials item with the n-th device information item, building one
        // request per pair and stopping when either source completes; each pair yields an
        // Observable of responses, which the flatMap below flattens into one stream of
        // HandleActionResponse.
        return Observable.zip(credentials, deviceInformation,
                new Func2<IAMCredentials, DeviceInformation, Observable<HandleActionResponse>>() {
                    @Override
                    public Observable<HandleActionResponse> call(final IAMCredentials credentials, final DeviceInformation deviceInformation) {
                        try {
                            // Building the request inside try means a constructor exception is
                            // logged and sent down the stream instead of escaping from zip.
                            final HandleActionRequest handleActionRequest = new HandleActionRequest(event);
                            return inAppMessagesApiClient.handleAction(credentials, deviceInformation, handleActionRequest);
                        } catch (Exception e) {
                            Log.e(TAG, "Error in calling handle action api: " + e.toString());
                            // Exceptions.propagate wraps checked exceptions in a RuntimeException
                            // so they can leave call; the error then reaches onErrorReturn in
                            // getDynamicMessage.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .flatMap(observable -> observable)
                .subscribeOn(Schedulers.io());
    }
}
