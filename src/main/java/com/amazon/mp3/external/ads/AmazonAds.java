/*
 * Registers the app with the ad SDK once per process and then identifies the signed-in customer to
 * it, doing both on the main thread. identifyCustomer moves the work onto the main looper when
 * needed. registerWithSIS does the one-time SDK setup behind a static flag, and
 * identifyCustomerWithDMS goes ahead only once that flag is set. The flag and its accessors share
 * the class lock, so two instances racing cannot both register.
 */
package com.amazon.mp3.external.ads;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.amazon.device.ads.AmazonOOAdRegistration;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.util.Log;

/**
 * Handles Amazon ad identification.
 */
public class AmazonAds {
    private static final String TAG = "AmazonAds";

    /**
     * Shared by every instance in the process and read or written only through the synchronized
     * accessors. It is set only after registerApp returns, so if registration throws, the flag
     * stays false and the next call tries again.
     */
    private static boolean sHasRegisteredWithSIS;

    private final Context mContext;

    public AmazonAds(final Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Identify Amazon customer to get ads through DMS, running on the main thread.
     */
    public void identifyCustomer() {
        // Off the main thread, the call re-posts itself through the application's default handler
        // and does nothing else now. The work happens only when it runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AmazonApplication.getDefaultHandler().post(new Runnable() {
                @Override
                public void run() {
                    identifyCustomer();
                }
            });
        } else {
            registerWithSIS(mContext);
            identifyCustomerWithDMS();
        }
    }

    private void identifyCustomerWithDMS() {
        if (hasRegisteredWithSIS()) {
            // A signed-out user is skipped quietly, without the warning that is logged when
            // registration is missing.
            if(!AccountCredentialUtil.get(mContext).isSignedIn()) {
                return;
            }

            AmazonOOAdRegistration.identifyAmazonUserUsingMAP();
            Log.verbose(TAG, "Identification successful");
        } else {
            Log.warning(TAG, "Failed to identify. The device is not registered with SIS.");
        }
    }

    private static synchronized void registerWithSIS(Context context) {
        if (hasRegisteredWithSIS()) {
            Log.verbose(TAG, "Already registered with SIS");
        } else {
            Log.verbose(TAG, "Registering device with SIS");
            Log.debug(TAG, "Application name: %s / id: %s", "cloudplayer", "YOUR_APP_KEY");
            AmazonOOAdRegistration.setAppName("cloudplayer");
            AmazonOOAdRegistration.setAppKey("YOUR_APP_KEY");
            AmazonOOAdRegistration.setAppDefinedMarketplace(AccountDetailUtil.getMusicTerritoryOfResidence());

            String referrer = CampaignMetrics.loadCampaignReferrer(context).getRawReferrer();
            // The referrer is passed only when the stored campaign referrer is non-empty, so a
            // null or empty string skips this step.
            if (!TextUtils.isEmpty(referrer)) {
                AmazonOOAdRegistration.setReferrer(context, referrer);
            }
            AmazonOOAdRegistration.registerApp(context);
            setRegisteredWithSIS(true);
        }
    }

    private static synchronized boolean hasRegisteredWithSIS() {
        return sHasRegisteredWithSIS;
    }

    private static synchronized void setRegisteredWithSIS(boolean registered) {
        sHasRegisteredWithSIS = registered;
    }
}
