package com.amazon.minerva.client.common.api;

import android.content.Context;

import com.amazon.minerva.client.common.api.impl.AmazonMinervaImpl;
import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;
import com.amazon.minerva.client.common.compliance.NonAnonymousCustomerIdProvider;
import com.amazon.minerva.client.common.compliance.UserControlVerifier;
import com.amazon.minerva.client.common.transport.OAuthProvider;

import java.util.Objects;

/**
 * Builder for the Minerva Client
 */
public class AmazonMinervaClientBuilder {
    /**
     * String settings start empty rather than null, and buildChecker treats an empty region or
     * device type as never set.
     */
    private Context mContext;

    private String mRegion = "";

    private OAuthProvider mOAuthProvider;

    private ChildProfileVerifier mChildProfileVerifier;

    private String mDeviceType = "";

    private UserControlVerifier mUserControlVerifier;

    private NonAnonymousCustomerIdProvider mNonAnonymousCustomerIdProvider;

    private String mNonAnonymousDeviceId = "";

    private String mCustomAppConfigId = "";

    private boolean mIsUseDES = false;

    /**
     * Defaults to true, so the initial upload check runs unless withRunInitialUpload(false) is
     * called.
     */
    private boolean mIsRunInitialUpload = true;

    /**
     * Private constructor
     * @param context The app context
     */
    private AmazonMinervaClientBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * The standard Amazon Minerva Client builder. Use this for most cases.
     * @param context The app context
     * @return An instance of AmazonMinervaClientBuilder
     */
    public static AmazonMinervaClientBuilder standard(Context context) {
        // Each call returns a fresh builder, so settings are never shared between builders.
        return new AmazonMinervaClientBuilder(context);
    }

    /**
     * Required. Set region for the Minerva service to connect with.
     * @param region the region for the Minerva service endpoint to connect with.
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withRegion(final String region) {
        // Rejecting null here keeps mRegion non-null, so the isEmpty check in buildChecker cannot
        // throw NullPointerException for the region.
        mRegion = Objects.requireNonNull(region, "parameter region cannot be null");
        return this;
    }

    /**
     * Required. Indicate the customer's device type.
     * @param deviceType the customer's device type
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withDeviceType(final String deviceType) {
        // An empty string counts as not set when build runs.
        mDeviceType = deviceType;
        return this;
    }

    /**
     * Required. Set the OAuthProvider for the Minerva client.
     * @param oAuthProvider the OAuth provider
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withOAuthProvider(
            final OAuthProvider oAuthProvider) {
        mOAuthProvider = oAuthProvider;
        return this;
    }

    /*
     * Required. Set the ChildProfileVerifier for the Minerva client.
     * @param childProfileVerifier the implementation that determines if the current profile is a child profile
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withChildProfileVerifier(
            final ChildProfileVerifier childProfileVerifier) {
        mChildProfileVerifier = childProfileVerifier;
        return this;
    }

    /**
     * Required. Set the UserControlVerifier for the Minerva client.
     * @param userControlVerifier the implementation that determines if the customer disables data collection
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withUserControlVerifier(
            final UserControlVerifier userControlVerifier) {
        mUserControlVerifier = userControlVerifier;
        return this;
    }

    /**
     * Optional. Set whether to use DES context schema or not.
     * @param isUseDES true if want to use DES context schema
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withUseDES(boolean isUseDES) {
        mIsUseDES = isUseDES;
        return this;
    }

    /**
     * Optional. Set whether to run the initial upload check; it runs by default.
     * @param isRunInitialUpload true if want to run initial upload check
     * @return the Minerva client builder
     */
    public AmazonMinervaClientBuilder withRunInitialUpload(boolean isRunInitialUpload) {
        mIsRunInitialUpload = isRunInitialUpload;
        return this;
    }

    /**
     * Builds the Minerva client with the properties.
     * @return The AmazonMinerva implementation
     */
    public AmazonMinerva build() {
        // Validation runs first, so a missing required setting throws IllegalStateException before
        // any platform client is created.
        buildChecker();
        return new AmazonMinervaImpl(
                mContext,
                mRegion,
                mDeviceType,
                mOAuthProvider,
                mChildProfileVerifier,
                mUserControlVerifier,
                mNonAnonymousCustomerIdProvider,
                mNonAnonymousDeviceId,
                mCustomAppConfigId,
                mIsUseDES,
                mIsRunInitialUpload
        );
    }

    /**
     * Check if all required fields are set or throw an IllegalStateException
     */
    private void buildChecker() {
        // Checks stop at the first missing setting, so each exception names only one. The order is
        // region, device type, OAuth provider, child profile verifier, then user control verifier.
        // A region made only of spaces passes this check.
        if (mRegion.isEmpty()) {
            throw new IllegalStateException("withRegion must be called with a valid region before build.");
        }

        if (mDeviceType == null || mDeviceType.isEmpty()) {
            throw new IllegalStateException("withDeviceType must be called with a valid deviceType before build.");
        }

        if (mOAuthProvider == null) {
            throw new IllegalStateException("withOAuthProvider must be called before build.");
        }

        if (mChildProfileVerifier == null) {
            throw new IllegalStateException("withChildProfileVerifier must be called before build.");
        }

        if (mUserControlVerifier == null) {
            throw new IllegalStateException("withUserControlVerifier must be called before build.");
        }
    }
}
