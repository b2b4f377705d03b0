/*
 * Builds a third-party Android Minerva client from the common API's settings and forwards recorded
 * events to it. The constructor calls createMinervaBuilder once and builds the client right away;
 * the built client is kept in a field for every later record call. createMinervaBuilder wraps each
 * common provider or verifier in an adapter for the third-party builder, and passes optional
 * values only when present. record takes the third-party event out of the MetricEvent's Android
 * delegate and hands it to that client.
 */
package com.amazon.minerva.client.common.internal.android;

import android.content.Context;

import com.amazon.minerva.client.common.api.MetricEvent;
import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.common.compliance.NonAnonymousCustomerIdProvider;
import com.amazon.minerva.client.common.compliance.UserControlVerifier;
import com.amazon.minerva.client.common.internal.AmazonMinervaAdapter;
import com.amazon.minerva.client.common.internal.compliance.ChildProfileVerifierAdapter;
import com.amazon.minerva.client.common.internal.compliance.NonAnonymousCustomerIdProviderAdapter;
import com.amazon.minerva.client.common.internal.compliance.UserControlVerifierAdapter;
import com.amazon.minerva.client.common.internal.transport.OAuthProviderAdapter;
import com.amazon.minerva.client.common.transport.OAuthProvider;
import com.amazon.minerva.client.thirdparty.api.AmazonMinerva;
import com.amazon.minerva.client.thirdparty.api.AmazonMinervaAndroidClientBuilder;

public class AndroidAmazonMinervaAdapter implements AmazonMinervaAdapter {
    /**
     * Set only by the public constructor; the no-argument constructor leaves it null, so record
     * cannot be used until it is set.
     */
    AmazonMinerva mMinervaAndroidClient;

    public AndroidAmazonMinervaAdapter(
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
        // Any exception thrown by build propagates out of this constructor.
        this.mMinervaAndroidClient = this.createMinervaBuilder(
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
        ).build();
    }

    protected AndroidAmazonMinervaAdapter() {
    }

    /**
     * Because it is protected and returns the builder unbuilt, a subclass can override it to
     * change or inspect the setup before the constructor calls build.
     */
    protected AmazonMinervaAndroidClientBuilder createMinervaBuilder(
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
        // These two are wrapped without a null check; through AmazonMinervaClientBuilder they are
        // non-null, because its buildChecker rejects a missing OAuth provider or child profile
        // verifier.
        OAuthProviderAdapter oAuthProviderAdapter = new OAuthProviderAdapter(oAuthProvider);
        ChildProfileVerifierAdapter childProfileVerifierAdapter = new ChildProfileVerifierAdapter(childProfileVerifier);

        AmazonMinervaAndroidClientBuilder minervaAndroidClientBuilder;
        // Null and empty both fall back to the default config; for example,
        // AmazonMinervaClientBuilder's default of "" takes the else branch.
        if (customAppConfigId != null && !customAppConfigId.isEmpty()) {
            minervaAndroidClientBuilder = AmazonMinervaAndroidClientBuilder.standard(context, customAppConfigId);
        } else {
            minervaAndroidClientBuilder = AmazonMinervaAndroidClientBuilder.standard(context);
        }
        minervaAndroidClientBuilder
                .withRegion(region)
                .withDeviceType(deviceType)
                .withOAuthProvider(oAuthProviderAdapter)
                .withChildProfileVerifier(childProfileVerifierAdapter)
                .withUseDES(isUseDES)
                .withRunInitialUpload(isRunInitialUpload);

        if (userControlVerifier != null) {
            UserControlVerifierAdapter userControlVerifierAdapter = new UserControlVerifierAdapter(userControlVerifier);
            minervaAndroidClientBuilder.withUserControlVerifier(userControlVerifierAdapter);
        }

        // AmazonMinervaClientBuilder has no setter for this provider, so on that path it stays
        // null and this branch is skipped.
        if (nonAnonymousCustomerIdProvider != null) {
            NonAnonymousCustomerIdProviderAdapter nonAnonymousCustomerIdProviderAdapter = new NonAnonymousCustomerIdProviderAdapter(nonAnonymousCustomerIdProvider);
            minervaAndroidClientBuilder.withNonAnonymousCustomerIdProvider(nonAnonymousCustomerIdProviderAdapter);
        }

        // The common builder's default value of "" is skipped here, just as null is.
        if (nonAnonymousDeviceId != null && !nonAnonymousDeviceId.isEmpty()) {
            minervaAndroidClientBuilder.withNonAnonymousDeviceId(nonAnonymousDeviceId);
        }
        return minervaAndroidClientBuilder;
    }

    @Override
    public void record(MetricEvent metricEvent) {
        // The cast holds when the event came from MetricEvent's public constructor, which picks
        // the Android delegate under the same non-FireOS check that made AmazonMinervaImpl create
        // this adapter; any other delegate type throws ClassCastException.
        AndroidMetricEventAdapter androidMetricEventAdapter = (AndroidMetricEventAdapter) metricEvent.getMetricEventDelegate();

        com.amazon.minerva.client.thirdparty.api.MetricEvent androidMetricEvent = androidMetricEventAdapter.getAndroidMetricEvent();
        mMinervaAndroidClient.record(androidMetricEvent);
    }
}
