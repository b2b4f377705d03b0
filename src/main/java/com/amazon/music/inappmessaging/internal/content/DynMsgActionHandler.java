package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;

import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

/**
 * Handles actions from Dynamic Message
 */
public interface DynMsgActionHandler {
    /**
     * Gets the dynamic message to be shown depending on the actions taken by user
     *
     * @param activity activity context
     * @param dynamicMessageEvent event corresponding to the action taken by user
     * @return dynamic message to be shown
     */
    Observable<DynamicMessage> getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent);
}
