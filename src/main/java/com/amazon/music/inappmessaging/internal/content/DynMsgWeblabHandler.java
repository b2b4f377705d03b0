package com.amazon.music.inappmessaging.internal.content;

import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.Weblab;

import java.util.List;

import rx.Observable;

/**
 * Sends weblab trigger records for a dynamic message event. Failures are reported as false rather
 * than as errors.
 */
public interface DynMsgWeblabHandler {

    /**
     * Records triggers for the given weblabs.
     *
     * @param weblabs list of weblabs to be triggered
     * @return Observable indicating if the WeblabTriggerRequest was successful
     */
    Observable<Boolean> recordWeblabTriggers(final List<Weblab> weblabs, final DynamicMessageEvent triggerEvent);
}
