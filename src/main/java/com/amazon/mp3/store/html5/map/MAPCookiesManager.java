/*
 * Coalesces cookie requests so that one MAP request serves every caller waiting at the time.
 * Callbacks join a shared MAPCallbackSimpleQueue, which is itself the callback given to
 * TokenManagement.getCookies. When MAP answers, the queue runs and removes each waiting callback
 * and clears its future, so the next call starts a new request. getToken is separate and blocks
 * until MAP returns an access token.
 */
package com.amazon.mp3.store.html5.map;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.util.Log;

import java.util.concurrent.ExecutionException;

public class MAPCookiesManager implements CookiesManager {

    private static final String TAG = "MAPCookiesManager";
    /**
     * Whether the pending request was forced; a forced call joins a forced request but restarts a
     * non-forced one.
     */
    private boolean mPreviousForceRefresh = false;
    private MAPCallbackSimpleQueue mQueue;

    private static CookiesManager manager = null;

    @Override
    public MAPFuture<Bundle> fetchCookies(final Callback callback, final boolean bForceRefresh) {
        return fetchCookies(EndpointsProvider.get().getDomain(), callback, bForceRefresh);
    }

    @Override
    public synchronized MAPFuture<Bundle> fetchCookies(final String domain, final Callback callback, final boolean forceRefresh) {
        Log.verbose(TAG, "prefetchCookies starting... domain = %s", domain);

        final TokenManagement tm = new TokenManagement(AmazonApplication.getContext());
        final AccountCredentialStorage credentialStorage = AccountCredentialStorage.get();

        String accountId = credentialStorage.getAccountId();

        Bundle bundle = new Bundle();
        bundle.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh", forceRefresh);

        // Example: a non-forced request is pending and a forced call arrives; waiting callbacks
        // move to a new queue with no future, so a new forced request starts below and answers
        // them, while the old request completes on an empty queue.
        if (mQueue == null) {
            mQueue = new MAPCallbackSimpleQueue();
        } else if (forceRefresh && !mPreviousForceRefresh) {
            mQueue = mQueue.drainToNewQueue();
        }

        if (mQueue.getFuture() == null) {
            MAPFuture<Bundle> future = tm.getCookies(accountId, domain, bundle, mQueue);
            mQueue.setFuture(future);
            mPreviousForceRefresh = forceRefresh;
        }
        // Added after the request starts; a callback already waiting is not added twice.
        mQueue.add(callback);

        // Every caller joined to the same request gets the same future.
        return mQueue.getFuture();
    }

    @Override
    public String getToken() throws InterruptedException, ExecutionException, MAPCallbackErrorException {
        Bundle result;
        try{
            TokenManagement tm = new TokenManagement(AmazonApplication.getContext());
            String packageName = AmazonApplication.getContext().getPackageName();
            String tokenKey = TokenKeys.getAccessTokenKeyForPackage(packageName);
            MAPFuture<Bundle> future = tm.getToken(AccountCredentialStorage.get().getAccountId(), tokenKey, null, null);
            // Blocks the calling thread until MAP answers; the token string is read from
            // value_key.
            result = future.get();
            return result.getString("value_key");
        }catch (InterruptedException e){
            Log.warning(TAG, "InterruptedException", e);
            throw e;
        } catch (ExecutionException e) {
            Log.warning(TAG, "ExecutionException", e);
            throw e;
        } catch (MAPCallbackErrorException e) {
            Log.warning(TAG, "MAPCallbackErrorException", e);
            throw e;
        }
    }

    /**
     * Lazy singleton; one shared instance is what lets separate callers join the same pending
     * request.
     */
    public synchronized static CookiesManager getCookiesManager(){
        if(manager == null){
            manager = new MAPCookiesManager();
        }

        return manager;
    }
}
