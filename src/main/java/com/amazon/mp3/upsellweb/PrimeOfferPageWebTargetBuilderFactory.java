/*
 * Keeps a context so each newBuilder() call returns a separate Prime offer page builder with fresh
 * account, endpoint and device data.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class PrimeOfferPageWebTargetBuilderFactory {

    private final Context context;

    public PrimeOfferPageWebTargetBuilderFactory(Context context) {
        this.context = context;
    }

    public PrimeOfferPageWebTargetBuilder newBuilder() {
        return new PrimeOfferPageWebTargetBuilder(context);
    }
}
