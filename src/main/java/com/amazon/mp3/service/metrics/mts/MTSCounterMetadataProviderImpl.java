/*
 * Stores a context and three fixed customer-type labels ("PRIME", "HAWKFIRE", "NONE") as the
 * counter-metadata provider that the MTS event handler is given.
 */
package com.amazon.mp3.service.metrics.mts;

import android.content.Context;

import com.amazon.music.metrics.mts.MTSEventHandler;

/**
 * Implementation for {@code MTSCounterMetadataProvider}.
 */
public final class MTSCounterMetadataProviderImpl implements MTSEventHandler.MTSCounterMetadataProvider {

    private final String PRIME_CUSTOMER = "PRIME";
    private final String HAWKFIRE_CUSTOMER = "HAWKFIRE";
    private final String NONE = "NONE";
    private final Context mContext;

    public MTSCounterMetadataProviderImpl(Context context) {
        mContext = context;
    }
}
