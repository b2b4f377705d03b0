/*
 * Immutable holder for a page type, a reason type and an isFTU flag attached to dynamic message
 * metrics.
 */
package com.amazon.music.inappmessaging.external.model;

/**
 * Attributes attached to dynamic message metrics events
 */
public class DynamicMessageMetricsAttributes {

    public final String pageType;
    public final String reasonType;
    public final boolean isFTU;

    /**
     * The no-argument form leaves both strings null and isFTU false; the two-argument form also
     * defaults isFTU to false.
     */
    public DynamicMessageMetricsAttributes() {
        this.pageType = null;
        this.reasonType = null;
        this.isFTU = false;
    }

    public DynamicMessageMetricsAttributes(final String pageType, final String reasonType) {
        this(pageType, reasonType, false);
    }

    /**
     * Values are stored as given, nulls included.
     */
    public DynamicMessageMetricsAttributes(final String pageType, final String reasonType, final boolean isFTU) {
        this.pageType = pageType;
        this.reasonType = reasonType;
        this.isFTU = isFTU;
    }

    public String getPageType() {
        return this.pageType;
    }

    public String getReasonType() {
        return this.reasonType;
    }

    public boolean getIsFTU() {
        return this.isFTU;
    }
}
