package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;

import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

/**
 * Handles fetching dynamic message from native content
 */
public interface DynMsgNativeContentHandler {

    /**
     * Gets the dynamic message by checking native content
     *
     * @param activity activity context
     * @param dynamicMessageEvent event used to fetch dynamic message
     * @return dynamic message fetched from native content
     */
    DynamicMessage getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent);
}
