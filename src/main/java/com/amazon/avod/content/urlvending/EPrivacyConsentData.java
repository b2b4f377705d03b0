package com.amazon.avod.content.urlvending;

import javax.annotation.Nullable;

/**
 * The viewer's privacy consent as sent with content requests: the ids of the ad vendors (AVL) and
 * of the global vendors (GVL) agreed to. Either may be missing.
 */
public final class EPrivacyConsentData {
    /** No consent given or known. */
    public static final EPrivacyConsentData EMPTY = new EPrivacyConsentData(null, null);

    private final String mEPrivacyConsentAVL;
    private final String mEPrivacyConsentGVL;

    public EPrivacyConsentData(@Nullable final String ePrivacyConsentAVL, @Nullable final String ePrivacyConsentGVL) {
        mEPrivacyConsentAVL = ePrivacyConsentAVL;
        mEPrivacyConsentGVL = ePrivacyConsentGVL;
    }

    @Nullable
    public String getEPrivacyConsentAVL() {
        return mEPrivacyConsentAVL;
    }

    @Nullable
    public String getEPrivacyConsentGVL() {
        return mEPrivacyConsentGVL;
    }
}
