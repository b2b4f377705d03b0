/*
 * Creates a fresh upsell splash page builder from the stored context on each call, so each caller
 * gets separate URI state.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class UpsellSplashPageWebTargetBuilderFactory {

    private final Context context;

    public UpsellSplashPageWebTargetBuilderFactory(final Context context) {
        this.context = context;
    }

    public UpsellSplashPageWebTargetBuilder newBuilder() {
        return new UpsellSplashPageWebTargetBuilder(context);
    }

}
