/*
 * Keeps a context so each newBuilder() call returns a separate landing page builder with freshly
 * created account and device data.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class LandingPageWebTargetBuilderFactory {

    private final Context context;

    public LandingPageWebTargetBuilderFactory(final Context context) {
        this.context = context;
    }

    public LandingPageWebTargetBuilder newBuilder() {
        return new LandingPageWebTargetBuilder(context);
    }
}
