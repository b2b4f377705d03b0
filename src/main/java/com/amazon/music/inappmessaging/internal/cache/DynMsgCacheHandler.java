/*
 * Contract for a per-trigger cache of dynamic messages: reading one message for an event, filling
 * the cache by batch or deeplink request, and clearing it.
 */
package com.amazon.music.inappmessaging.internal.cache;

import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

/**
 * Dynamic Message Cache Handler.
 */
public interface DynMsgCacheHandler {
    Observable<DynamicMessage> getDynamicMessage(final DynamicMessageEvent event);
    Observable<Boolean> loadDynamicMessagesInCache();
    Observable<Boolean> loadDeeplinkDynamicMessage(final DynamicMessageEvent event, final boolean isFTU);
    void clearCache();
}
