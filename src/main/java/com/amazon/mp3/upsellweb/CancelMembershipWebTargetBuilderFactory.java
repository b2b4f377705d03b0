/*
 * Makes CancelMembershipWebTargetBuilder instances, each bound to the context this factory was
 * constructed with.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

public class CancelMembershipWebTargetBuilderFactory {

    private final Context context;

    public CancelMembershipWebTargetBuilderFactory(final Context context) {
        this.context = context;
    }

    /**
     * Returns a new builder on every call; none is cached or reused.
     */
    public CancelMembershipWebTargetBuilder newBuilder() {
        return new CancelMembershipWebTargetBuilder(context);
    }
}
