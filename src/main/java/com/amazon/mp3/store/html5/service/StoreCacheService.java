/*
 * Loads the store home page into the shared StoreWebView instance from a background service, then
 * stops itself. start launches it only for a signed-in account. When offline, onCreate arms a
 * static connectivity receiver and stops. When a StoreWebView instance already exists, it stops at
 * once. Otherwise it installs its own message handler and WebViewClient, loads the base URL and
 * arms a 30-second timeout. The page's cached broadcast, a WebViewClient error and the timeout
 * each end in onDoneCaching, and onDestroy cancels the timeout and drops an unattached web view.
 */
package com.amazon.mp3.store.html5.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.store.html5.map.MAPCookiesUtil;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;

public class StoreCacheService extends Service
{
    private static final String TAG = StoreCacheService.class.getSimpleName();
    private Handler mTimeoutHandler;
    private Intent mStartIntent;
    
    /** The number of milliseconds to wait before giving up on loading the store */
    static private final int TIMEOUT_MS = 30000;
    static private boolean sInitialPrefetchCompleted = false;
    
    public static void start(final Context context)
    {
        // Without a signed-in account nothing starts, and that includes the restart requested by
        // the connectivity receiver.
        if (AccountCredentialUtil.get(context).isSignedIn())
        {
            ServiceUtil.startService(context, new Intent(context, StoreCacheService.class));
        }
    }
    
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        // Keeps the intent so onCreate can read its reftag extra. START_NOT_STICKY tells the
        // system not to recreate the service after it is killed unless start requests are pending.
        mStartIntent = intent;
        super.onStartCommand(intent, flags, startId);
        return Service.START_NOT_STICKY;
    }
    
    @Override
    @Deprecated
    public void onStart(final Intent intent, final int startId)
    {
        mStartIntent = intent;
        super.onStart(intent, startId);
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // The static receiver calls start again once a connected broadcast arrives, so this
        // instance stops instead of waiting.
        if (!ConnectivityUtil.hasAnyInternetConnection())
        {
            registerConnectivityReceiver();
            
            Log.info(TAG, "Waiting for connectivity to cache store");
            stopSelf();
            return;
        }
        
        MAPCookiesUtil.prefetchOnlyIfNeeded();
        
        // An existing instance is treated as already cached, so a second load is skipped.
        if (StoreWebView.instanceCreated())
        {
            Log.debug(TAG, "Store already cached");
            
            stopSelf();
            return;
        }
        
        Log.debug(TAG, "Caching store");
        
        // The handler and client route completion and errors back to this service, so they are set
        // before loadUrl to catch events from this load.
        StoreWebView instance = StoreWebView.getInstance(this);
        instance.setMessageHandler(new StoreCacheServiceMessageHandler(this));
        instance.setWebViewClient(new StoreCacheServiceWebViewClient(this));

        // The reftag is updated only when an intent was recorded. Otherwise StoreUrls keeps its
        // previous reftag, which every later store URL uses.
        if (mStartIntent != null)
        {
            final String reftag = mStartIntent.getStringExtra("com.amazon.mp3.extra.REFTAG");
            StoreUrls.setReftag(reftag);
        }
        instance.loadUrl(StoreUrls.getBaseUrl());

        // After TIMEOUT_MS (30000 ms) the runnable ends caching even if no completion message
        // arrived.
        mTimeoutHandler = new Handler();
        mTimeoutHandler.postDelayed(mTimeoutRunnable, TIMEOUT_MS);
    }
    
    @Override
    public void onDestroy()
    {
        // The handler is null when onCreate returned early. Removing the callback keeps a pending
        // timeout from calling onDoneCaching after destruction.
        if (mTimeoutHandler != null)
        {
            mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
        }
        
        StoreWebView.destroyWebViewIfNotAttached();
        
        super.onDestroy();
    }
    
    @Override
    public IBinder onBind(final Intent intent)
    {
        return null;
    }
    
    /** Called when we are done caching the store */
    void onDoneCaching()
    {
        // Lower the memory footprint, but keep the store loaded
        final StoreWebView instance = StoreWebView.getInstance(this);
        // Reached from the timeout, the message handler or an error. The instance stays alive and
        // only its memory is trimmed.
        instance.freeMemory();
        
        Log.verbose(TAG, "Finished caching store");
        stopSelf();
    }
    
    /**
     * Called when an error is reported via the WebViewClient. Finishes this attempt and re-attempts the caching
     * once connectivity changes.
     */
    void onWebViewClientReportedError()
    {
        // This attempt ends first, then the receiver is armed so the next connected broadcast
        // restarts caching through start.
        onDoneCaching();
        registerConnectivityReceiver();
    }
    
    private final Runnable mTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Log.info(TAG, "Store caching timed out");
            onDoneCaching();
        }
    };
    
    /**
     * Static so the registration outlives the service instance, which stops right after
     * registering. The flag stops register and unregister from running twice.
     */
    private static boolean sReceiverRegistered = false;
    private static final BroadcastReceiver sConnectivityReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // only start services if we have connectivity
            if (intent != null && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
            {
                Log.debug(TAG, "Connectivity changed, re-attempting store cache");
                // Unregistered before restarting so later connectivity broadcasts do not start the
                // service again.
                unregisterConnectivityReceiver();
                StoreCacheService.start(context);
            }
        }
    };
    
    private static void registerConnectivityReceiver()
    {
        if (!sReceiverRegistered)
        {
            AmazonApplication.getContext()
                .registerReceiver(sConnectivityReceiver,
                                  new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            sReceiverRegistered = true;
        }
    }
    
    private static void unregisterConnectivityReceiver()
    {
        if (sReceiverRegistered)
        {
            AmazonApplication.getContext().unregisterReceiver(sConnectivityReceiver);
            sReceiverRegistered = false;
        }
    }
}
