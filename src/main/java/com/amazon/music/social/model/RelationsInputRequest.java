/*
 * Builds an immutable description of relations to add or remove, with the asking device's id and
 * type and a child flag. Requests come only from the Builder, and its build() rejects a null or
 * empty relation list before the private constructor copies it. The request then holds its own
 * read-only list, so changes to the list given to the Builder don't reach it.
 */
package com.amazon.music.social.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The relations to add or remove in one call, with the device that asks.
 */
public class RelationsInputRequest {

    private final String deviceId;
    private final String deviceType;
    private final boolean isChildRequest;
    /**
     * Never null or empty once built; getRelations returns this read-only list, so add or remove
     * calls on it throw UnsupportedOperationException.
     */
    private final List<Relation> relations;

    private RelationsInputRequest(final Builder builder) {
        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
        this.isChildRequest = builder.isChildRequest;
        // Copying before wrapping detaches the request from the builder's list; wrapping alone
        // would still show later changes made through the caller's reference.
        this.relations = Collections.unmodifiableList(new ArrayList<>(builder.relations));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isChildRequest() {
        return isChildRequest;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public static final class Builder {
        private String deviceId;
        private String deviceType;
        private boolean isChildRequest;
        /**
         * Starts empty rather than null, so build() without a relations(...) call fails the check
         * below.
         */
        private List<Relation> relations = Collections.emptyList();

        private Builder() {
        }

        public Builder deviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder deviceType(final String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder isChildRequest(final boolean isChildRequest) {
            this.isChildRequest = isChildRequest;
            return this;
        }

        /**
         * Keeps the reference as given; the copy is made only in build(), so changes to the list
         * before build() are included.
         */
        public Builder relations(final List<Relation> relations) {
            this.relations = relations;
            return this;
        }

        public RelationsInputRequest build() {
            // Example: relations(null) and an empty list both end here with
            // IllegalArgumentException; deviceId and deviceType are not checked and may stay null.
            if (relations == null || relations.isEmpty()) {
                throw new IllegalArgumentException("A relations request needs at least one relation");
            }
            return new RelationsInputRequest(this);
        }
    }
}
