/*
 * Lets the Android client fetch the customer id from the common API's provider, passing each call
 * straight through to it.
 */
package com.amazon.minerva.client.common.internal.compliance;

import com.amazon.minerva.client.common.compliance.NonAnonymousCustomerIdProvider;

/**
 * Hands the common API's non-anonymous customer id provider to the Android client.
 */
public class NonAnonymousCustomerIdProviderAdapter
        implements com.amazon.minerva.client.thirdparty.compliance.NonAnonymousCustomerIdProvider {
    private final NonAnonymousCustomerIdProvider mNonAnonymousCustomerIdProvider;

    public NonAnonymousCustomerIdProviderAdapter(final NonAnonymousCustomerIdProvider provider) {
        // Stored as given; a null provider fails only on the first getNonAnonymousCustomerId call.
        mNonAnonymousCustomerIdProvider = provider;
    }

    @Override
    public String getNonAnonymousCustomerId() throws Exception {
        // The id, null included, and any exception pass back unchanged.
        return mNonAnonymousCustomerIdProvider.getNonAnonymousCustomerId();
    }
}
