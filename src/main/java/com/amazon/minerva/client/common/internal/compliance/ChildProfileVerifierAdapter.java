/*
 * Lets the Android client ask the common API's child profile verifier, passing each call straight
 * through.
 */
package com.amazon.minerva.client.common.internal.compliance;

import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;

/**
 * Hands the common API's child profile verifier to the Android client.
 */
public class ChildProfileVerifierAdapter
        implements com.amazon.minerva.client.thirdparty.compliance.ChildProfileVerifier {
    private final ChildProfileVerifier mChildProfileVerifier;

    public ChildProfileVerifierAdapter(final ChildProfileVerifier childProfileVerifier) {
        // Stored as given; a null verifier fails only when isChildProfile is first called.
        mChildProfileVerifier = childProfileVerifier;
    }

    @Override
    public boolean isChildProfile() throws Exception {
        // Whatever the wrapped verifier throws reaches this method's caller unchanged.
        return mChildProfileVerifier.isChildProfile();
    }
}
