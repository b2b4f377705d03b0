// Stand-in for the ads SDK's app registration, which the registry doesn't serve: it keeps what the
// app tells it and registers nothing; no ads are served.
package com.amazon.device.ads;

import android.content.Context;

public final class AmazonOOAdRegistration {

    private static String sAppName;
    private static String sAppKey;
    private static String sMarketplace;
    private static String sReferrer;
    private static boolean sRegistered;
    private static boolean sUserIdentified;

    private AmazonOOAdRegistration() {
    }

    public static synchronized void setAppName(final String appName) {
        sAppName = appName;
    }

    public static synchronized void setAppKey(final String appKey) {
        sAppKey = appKey;
    }

    public static synchronized void setAppDefinedMarketplace(final String marketplace) {
        sMarketplace = marketplace;
    }

    public static synchronized void setReferrer(final Context context, final String referrer) {
        sReferrer = referrer;
    }

    public static synchronized void registerApp(final Context context) {
        sRegistered = true;
    }

    public static synchronized void identifyAmazonUserUsingMAP() {
        sUserIdentified = sRegistered;
    }
}
