package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;

import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

/**
 * Handles Dynamic Message Cache and native content
 */
public interface DynMsgContentHandler {
    /**
     * Gets the dynamic message by checking cache and native content
     *
     * @param activity activity context
     * @param dynamicMessageEvent dynamic message event
     * @param attributes metrics attributes
     * @return dynamic message fetched either from cache or native content
     */
    Observable<DynamicMessage> getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent,
                                                 final DynamicMessageMetricsAttributes attributes);
}
