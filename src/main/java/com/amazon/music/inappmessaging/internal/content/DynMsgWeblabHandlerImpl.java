/*
 * Reports triggered weblabs for a dynamic message event to InAppMessagesApi, wrapping that API
 * call in an RxJava 1 Observable. recordWeblabTriggers zips the stored credential and
 * device-information streams and builds a WeblabTriggerRequest from the credentials' music
 * territory. It then makes the API call inside the zip function. Failures become false rather than
 * errors, and nothing is sent until the returned Observable is subscribed.
 */
package com.amazon.music.inappmessaging.internal.content;

import android.util.Log;

import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.WeblabTriggerRequest;
import com.amazon.music.inappmessaging.internal.model.Weblab;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApi;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DynMsgWeblabHandlerImpl implements DynMsgWeblabHandler {

    private static final String TAG = DynMsgWeblabHandlerImpl.class.getSimpleName();
    /**
     * Each subscription to a returned Observable subscribes to these streams again.
     */
    private final Observable<IAMCredentials> credentials;
    private final Observable<DeviceInformation> deviceInformation;
    private final InAppMessagesApi inAppMessagesApiClient;

    public DynMsgWeblabHandlerImpl(final InAppMessagesApi inAppMessagesApiClient,
                                   final Observable<IAMCredentials> credentials,
                                   final Observable<DeviceInformation> deviceInformation) {
        this.inAppMessagesApiClient = inAppMessagesApiClient;
        this.credentials = credentials;
        this.deviceInformation = deviceInformation;
    }

    @Override
    public Observable<Boolean> recordWeblabTriggers(final List<Weblab> weblabs, final DynamicMessageEvent triggerEvent) {
        // zip pairs the two streams' emissions in order and emits one Boolean per pair. If either
        // stream completes without emitting, no value is produced and the result simply completes.
        return Observable.zip(credentials, deviceInformation,
                new Func2<IAMCredentials, DeviceInformation, Boolean>() {
                    @Override
                    public Boolean call(final IAMCredentials credentialsResult, final DeviceInformation deviceInfo) {
                        final WeblabTriggerRequest weblabTriggerRequest =
                                new WeblabTriggerRequest(credentialsResult.getMusicTerritory(), weblabs);
                        try {
                            // true only when this call returns normally; any exception it throws
                            // becomes false.
                            inAppMessagesApiClient.recordWeblabTriggers(credentialsResult, deviceInfo, weblabTriggerRequest,
                                    triggerEvent);
                            return true;
                        } catch (Exception e) {
                            Log.e(TAG, "Error recording trigger for weblab. " + e.getMessage());
                            return false;
                        }
                    }
                })
                .onErrorReturn(throwable -> {
                    Log.e(TAG, "Error found with parameters passed to record weblab triggers. " + throwable.getMessage());
                    return false;
                })
                .subscribeOn(Schedulers.io());
    }
}
