/*
 * Mutable holder for four optional string fields, set by chained setters that return the same
 * builder and read back by getters. Setting a field again overwrites it, and passing null clears
 * it.
 */
package com.amazon.avod.qos.metrics;

import com.google.common.base.MoreObjects;

import javax.annotation.Nullable;

/**
 * Collects the fields of one QoS metric event (type, subtype, title, free-text note) before a
 * reporter sends it.
 */
public class MetricsBuilder {
    private String mEventType;
    private String mEventSubtype;
    private String mAsin;
    private String mNote;

    public MetricsBuilder eventType(@Nullable String eventType) {
        mEventType = eventType;
        return this;
    }

    public MetricsBuilder eventSubtype(@Nullable String eventSubtype) {
        mEventSubtype = eventSubtype;
        return this;
    }

    public MetricsBuilder asin(@Nullable String asin) {
        mAsin = asin;
        return this;
    }

    public MetricsBuilder note(@Nullable String note) {
        mNote = note;
        return this;
    }

    @Nullable
    public String getEventType() {
        return mEventType;
    }

    @Nullable
    public String getEventSubtype() {
        return mEventSubtype;
    }

    @Nullable
    public String getAsin() {
        return mAsin;
    }

    @Nullable
    public String getNote() {
        return mNote;
    }

    @Override
    public String toString() {
        // omitNullValues drops unset fields, so a builder with only a type and an asin prints as
        // MetricsBuilder{eventType=LicenseAcquisition, asin=...}. Reporters log exactly this
        // string.
        return MoreObjects.toStringHelper(this).omitNullValues()
                .add("eventType", mEventType)
                .add("eventSubtype", mEventSubtype)
                .add("asin", mAsin)
                .add("note", mNote)
                .toString();
    }
}
