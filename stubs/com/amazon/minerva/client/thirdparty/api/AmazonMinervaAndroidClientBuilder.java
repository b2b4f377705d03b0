// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.api;

import android.content.Context;
import android.util.Log;

import com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.thirdparty.compliance.NonAnonymousCustomerIdProvider;
import com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier;
import com.amazon.minerva.client.thirdparty.transport.OAuthProvider;

/**
 * Builds a client that writes each event it records to the Android log. Nothing is recorded for a
 * child profile, while the user has usage collection turned off, or after shutdown.
 */
public class AmazonMinervaAndroidClientBuilder {
    private static final String TAG = "Minerva";

    private String mRegion;
    private String mDeviceType;
    private OAuthProvider mOAuthProvider;
    private ChildProfileVerifier mChildProfileVerifier;
    private UserControlVerifier mUserControlVerifier;

    private AmazonMinervaAndroidClientBuilder() {
    }

    public static AmazonMinervaAndroidClientBuilder standard(final Context context) {
        return new AmazonMinervaAndroidClientBuilder();
    }

    /** A builder for the given app configuration; the stand-in keeps no configuration. */
    public static AmazonMinervaAndroidClientBuilder standard(final Context context, final String appConfigId) {
        return new AmazonMinervaAndroidClientBuilder();
    }

    public AmazonMinervaAndroidClientBuilder withRegion(final String region) {
        mRegion = region;
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withDeviceType(final String deviceType) {
        mDeviceType = deviceType;
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withOAuthProvider(final OAuthProvider oAuthProvider) {
        mOAuthProvider = oAuthProvider;
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withChildProfileVerifier(final ChildProfileVerifier verifier) {
        mChildProfileVerifier = verifier;
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withUserControlVerifier(final UserControlVerifier verifier) {
        mUserControlVerifier = verifier;
        return this;
    }

    /** The stand-in uploads nothing, so the schema and the upload check have no effect. */
    public AmazonMinervaAndroidClientBuilder withUseDES(final boolean isUseDES) {
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withRunInitialUpload(final boolean isRunInitialUpload) {
        return this;
    }

    /** Events only go to the log, which carries no customer or device id. */
    public AmazonMinervaAndroidClientBuilder withNonAnonymousCustomerIdProvider(final NonAnonymousCustomerIdProvider provider) {
        return this;
    }

    public AmazonMinervaAndroidClientBuilder withNonAnonymousDeviceId(final String deviceId) {
        return this;
    }

    public AmazonMinerva build() {
        final String region = mRegion;
        final String deviceType = mDeviceType;
        final ChildProfileVerifier childProfileVerifier = mChildProfileVerifier;
        final UserControlVerifier userControlVerifier = mUserControlVerifier;
        return new AmazonMinerva() {
            private volatile boolean mShutdown;

            @Override
            public void record(final MetricEvent metricEvent) {
                if (mShutdown || metricEvent == null || !mayRecord()) {
                    return;
                }
                Log.d(TAG, region + " " + deviceType + ": " + metricEvent);
            }

            @Override
            public void shutdown() {
                mShutdown = true;
            }

            private boolean mayRecord() {
                try {
                    return (childProfileVerifier == null || !childProfileVerifier.isChildProfile())
                            && (userControlVerifier == null || userControlVerifier.isUsageCollectionEnabled());
                } catch (Exception e) {
                    // An answer that can't be had counts as no consent.
                    return false;
                }
            }
        };
    }
}
