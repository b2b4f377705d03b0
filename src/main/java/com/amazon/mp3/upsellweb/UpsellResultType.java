package com.amazon.mp3.upsellweb;

/**
 * The SUCCESS value matches the pageflowMetadata value that PrimeOfferPageWebTargetBuilder puts on
 * its success redirect. toString returns the raw value.
 */
public enum UpsellResultType {
    /**
     * User clicks the continue button
     */
    CONTINUE("continue"),
    /**
     * User makes a successful primary upsell purchase
     */
    SUCCESS("subscribeResult=SUCCESS");

    private final String mResultType;

    UpsellResultType(String resultType) {
        mResultType = resultType;
    }

    @Override
    public String toString() {
        return mResultType;
    }
}
