/*
 * Contract for fetching account cookies asynchronously, with an optional domain and forced
 * refresh, and for reading an access token by blocking.
 */
package com.amazon.mp3.store.html5.map;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;

import java.util.concurrent.ExecutionException;

public interface CookiesManager {
    String getToken() throws InterruptedException, ExecutionException, MAPCallbackErrorException;
    MAPFuture<Bundle> fetchCookies(final Callback callback, final boolean bForceRefresh);
    /**
     * Same as the two-argument form, but for an explicit domain.
     */
    MAPFuture<Bundle> fetchCookies(final String domain, final Callback callback, final boolean bForceRefresh);
}
