/*
 * Makes ManageFamilyPageWebTargetBuilder instances, each bound to the context this factory was
 * constructed with.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class ManageFamilyPageWebTargetBuilderFactory {

    private final Context context;

    public ManageFamilyPageWebTargetBuilderFactory(final Context context) {
        this.context = context;
    }

    /**
     * Returns a new builder on every call; none is cached or reused.
     */
    public ManageFamilyPageWebTargetBuilder newBuilder() {
        return new ManageFamilyPageWebTargetBuilder(context);
    }
}
