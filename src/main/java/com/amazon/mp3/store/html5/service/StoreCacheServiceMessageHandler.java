/*
 * Forwards the page's cached broadcast to StoreCacheService.onDoneCaching, which trims the web
 * view's memory and stops the service. Other messages keep the StoreMessageHandler behaviour.
 */
package com.amazon.mp3.store.html5.service;

import com.amazon.mp3.store.html5.bridge.Message;
import com.amazon.mp3.store.html5.webview.StoreMessageHandler;

/**
 * The message handler for the StoreCacheService.
 */
class StoreCacheServiceMessageHandler extends StoreMessageHandler
{
    private StoreCacheService mService;

    public StoreCacheServiceMessageHandler(final StoreCacheService service)
    {
        super(service);
        mService = service;
    }
    
    @Override
    public void handleCachedBroadcast(final Message message)
    {
        mService.onDoneCaching();
    }
}
