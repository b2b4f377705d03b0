/*
 * Keeps a context so each newBuilder() call returns a separate one-click builder with fresh
 * account and device data.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class OneClickWebTargetBuilderFactory {

    private final Context context;

    public OneClickWebTargetBuilderFactory(Context context) {
        this.context = context;
    }

    public OneClickWebTargetBuilder newBuilder() {
        return new OneClickWebTargetBuilder(context);
    }
}
