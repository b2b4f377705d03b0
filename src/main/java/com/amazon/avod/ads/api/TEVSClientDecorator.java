package com.amazon.avod.ads.api;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a tracking-event (TEVS) request adds about the viewer: the advertising id, whether ad
 * tracking is opted out (unknown counts as not), and the playback's consumption id.
 */
public class TEVSClientDecorator {
    private final String mAdvertisingId;
    private final Boolean mIsOptOut;
    private final String mConsumptionId;

    public TEVSClientDecorator(@Nonnull final String advertisingId, @Nullable final Boolean isOptOut,
            @Nullable final String consumptionId) {
        mAdvertisingId = advertisingId;
        mIsOptOut = isOptOut;
        mConsumptionId = consumptionId;
    }

    /** @return the request's query parameters; the consumption id only when known */
    @Nonnull
    public Map<String, String> getQueryParameters() {
        final ImmutableMap.Builder<String, String> parameters = ImmutableMap.<String, String>builder()
                .put("deviceAdId", mAdvertisingId)
                .put("optOut", String.valueOf(Boolean.TRUE.equals(mIsOptOut)));
        if (mConsumptionId != null) {
            parameters.put("consumptionId", mConsumptionId);
        }
        return parameters.build();
    }
}
