/*
 * Purchase destination identified by a SKU and a schedule id, both stored unchanged and exposed
 * read-only, alongside the referrer and tag handled by the parent.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class InAppPurchaseDestination extends Destination {
    private final String sku;
    private final String scheduleId;

    public InAppPurchaseDestination(final String sku, final String scheduleId, final String referrer, final String tag) {
        super(referrer, tag);
        this.sku = sku;
        this.scheduleId = scheduleId;
    }

    public String getSku() {
        return sku;
    }

    public String getScheduleId() {
        return scheduleId;
    }
}
