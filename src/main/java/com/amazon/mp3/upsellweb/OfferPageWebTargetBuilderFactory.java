/*
 * Keeps a context so each newBuilder() call returns a separate offer page builder built from fresh
 * account and device data.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class OfferPageWebTargetBuilderFactory {

    private final Context context;

    public OfferPageWebTargetBuilderFactory(Context context) {
        this.context = context;
    }

    public OfferPageWebTargetBuilder newBuilder() {
        return new OfferPageWebTargetBuilder(context);
    }
}
