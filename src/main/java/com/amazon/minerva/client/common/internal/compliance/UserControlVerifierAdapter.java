/*
 * Lets the Android client ask the common API's user control verifier whether usage collection is
 * on, passing each call straight through.
 */
package com.amazon.minerva.client.common.internal.compliance;

import com.amazon.minerva.client.common.compliance.UserControlVerifier;

/**
 * Hands the common API's user control verifier to the Android client.
 */
public class UserControlVerifierAdapter
        implements com.amazon.minerva.client.thirdparty.compliance.UserControlVerifier {
    private final UserControlVerifier mUserControlVerifier;

    public UserControlVerifierAdapter(final UserControlVerifier userControlVerifier) {
        // Stored as given; a null verifier fails only on the first call.
        mUserControlVerifier = userControlVerifier;
    }

    @Override
    public boolean isUsageCollectionEnabled() throws Exception {
        // The answer and any exception pass back unchanged.
        return mUserControlVerifier.isUsageCollectionEnabled();
    }
}
