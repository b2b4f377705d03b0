/*
 * Builds an immutable media event for one ad audit ping: it captures the player position, ping
 * URL, consumption, ad agency and two session ids, reports itself as the AdIdentifier media event
 * type, and exposes its data only through toString.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An audit ping of an ad-measured stream, reported to Aloysius to identify the ads' session.
 */
public class AdTrackingAuditPingEvent implements MediaEvent {
    private final TimeSpan mPlayerPosition;
    private final String mAuditPingUrl;
    private final String mConsumptionId;
    private final String mAdAgency;
    private final String mUserWatchSessionId;
    private final String mPrimitiveSessionId;

    /**
     * Values are stored without checks; every field except playerPosition and consumptionId may be
     * null.
     */
    public AdTrackingAuditPingEvent(@Nonnull final TimeSpan playerPosition, @Nullable final String auditPingUrl,
            @Nonnull final String consumptionId, @Nullable final String adAgency,
            @Nullable final String userWatchSessionId, @Nullable final String primitiveSessionId) {
        mPlayerPosition = playerPosition;
        mAuditPingUrl = auditPingUrl;
        mConsumptionId = consumptionId;
        mAdAgency = adAgency;
        mUserWatchSessionId = userWatchSessionId;
        mPrimitiveSessionId = primitiveSessionId;
    }

    @Override
    public MediaEventType getMediaEventType() {
        // A fixed type, so every instance is classified the same way whatever its fields hold.
        return MediaEventType.AdIdentifier;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through string concatenation, so the output always
        // lists all six keys.
        return "AdTrackingAuditPingEvent{position=" + mPlayerPosition + ", auditPingUrl=" + mAuditPingUrl
                + ", consumptionId=" + mConsumptionId + ", adAgency=" + mAdAgency
                + ", userWatchSessionId=" + mUserWatchSessionId + ", primitiveSessionId=" + mPrimitiveSessionId + "}";
    }
}
