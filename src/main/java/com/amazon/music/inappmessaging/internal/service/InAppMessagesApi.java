package com.amazon.music.inappmessaging.internal.service;

import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageRequest;
import com.amazon.music.inappmessaging.external.model.HandleActionRequest;
import com.amazon.music.inappmessaging.external.model.WeblabTriggerRequest;
import com.amazon.music.inappmessaging.internal.model.DynamicMessageResponse;
import com.amazon.music.inappmessaging.internal.model.HandleActionResponse;

import rx.Observable;

/**
 * Calls the in-app messaging services for the signed-in customer and this device.
 */
public interface InAppMessagesApi {

    /** The contents of a batch of splash messages at a presigned URL. */
    String getInAppBatchJson(IAMCredentials iamCredentials, DeviceInformation deviceInformation,
                             String batchPresignedUrl);

    /** The legacy in-app messages matching the request's filters. */
    Observable<InAppMessageListJson> getInAppMessages(IAMCredentials iamCredentials,
                                                      DeviceInformation deviceInformation, IAMRequest iamRequest);

    /** The dynamic messages for the request's triggers. */
    Observable<DynamicMessageResponse> getDynamicMessages(IAMCredentials iamCredentials,
                                                          DeviceInformation deviceInformation,
                                                          DynamicMessageRequest request);

    /** Records that the customer saw the request's weblab treatments. */
    void recordWeblabTriggers(IAMCredentials iamCredentials, DeviceInformation deviceInformation,
                              WeblabTriggerRequest request, DynamicMessageEvent heartbeatEvent);

    /** The message to show after the customer acted on one. */
    Observable<HandleActionResponse> handleAction(IAMCredentials iamCredentials, DeviceInformation deviceInformation,
                                                  HandleActionRequest request);
}
