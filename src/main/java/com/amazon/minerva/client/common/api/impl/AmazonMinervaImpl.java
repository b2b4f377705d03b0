package com.amazon.minerva.client.common.api.impl;

import android.content.Context;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.common.compliance.NonAnonymousCustomerIdProvider;
import com.amazon.minerva.client.common.compliance.UserControlVerifier;
import com.amazon.minerva.client.common.internal.AmazonMinervaAdapter;
import com.amazon.minerva.client.common.internal.android.AndroidAmazonMinervaAdapter;
import com.amazon.minerva.client.common.internal.fireos.FireOSAmazonMinervaAdapter;
import com.amazon.minerva.client.common.internal.util.DevicePlatformIdentifierUtil;
import com.amazon.minerva.client.common.transport.OAuthProvider;

/**
 * Entry point of Minerva client. This class is the interface entry point of Minerva client. It contains
 * a method to record metric events.
 * It delegates to either the FireOS implementation or Android implementation based on the source device platform
 */
public class AmazonMinervaImpl implements AmazonMinerva {
    private AmazonMinervaAdapter mMinervaClientDelegate;
    private DevicePlatformIdentifierUtil mPlatformIdentifierUtil = DevicePlatformIdentifierUtil.getInstance();

    public AmazonMinervaImpl(
            Context context,
            String region,
            String deviceType,
            OAuthProvider oAuthProvider,
            ChildProfileVerifier childProfileVerifier,
            UserControlVerifier userControlVerifier,
            NonAnonymousCustomerIdProvider nonAnonymousCustomerIdProvider,
            String nonAnonymousDeviceId,
            String customAppConfigId,
            boolean isUseDES,
            boolean isRunInitialUpload
    ) {
        // Delegate to FireOS implementation or Android implementation of the Minerva client
        // based on the source device platform
        if (mPlatformIdentifierUtil.isDevicePlatformFireOS()) {
            // On FireOS only the context and region are passed on. Device type, OAuth provider,
            // the compliance verifiers, the non-anonymous IDs, the app config ID and both flags
            // are not used on this path.
            mMinervaClientDelegate = new FireOSAmazonMinervaAdapter(context, region);
        } else {
            mMinervaClientDelegate = new AndroidAmazonMinervaAdapter(
                    context,
                    region,
                    deviceType,
                    oAuthProvider,
                    childProfileVerifier,
                    userControlVerifier,
                    nonAnonymousCustomerIdProvider,
                    nonAnonymousDeviceId,
                    customAppConfigId,
                    isUseDES,
                    isRunInitialUpload
            );
        }
    }

    /**
     * Leaves the delegate null, so record throws NullPointerException unless a subclass overrides
     * it.
     */
    protected AmazonMinervaImpl() { }

    /**
     * Records a metric event through the platform delegate.
     *
     * @param metricEvent metric event to be recorded by client
     */
    @Override
    public void record(final MetricEvent metricEvent) {
        // The event must come from the same platform decision as this client. The Android delegate
        // casts the event's delegate and fails on any other adapter type.
        mMinervaClientDelegate.record(metricEvent);
    }
}
