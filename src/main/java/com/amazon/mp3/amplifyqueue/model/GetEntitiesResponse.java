/*
 * Pairs a list of generic queue entities with a status as a response, with value equality over
 * both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GetEntitiesResponse {
    /**
     * Compared with List.equals, so the order of entities counts.
     */
    private List<GenericQueueEntity> entities;
    private GetEntitiesResponseStatusEnum status;

    public List<GenericQueueEntity> getEntities() {
        return entities;
    }

    public GetEntitiesResponseStatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetEntitiesResponse other = (GetEntitiesResponse) obj;
        return ObjectsCompat.equals(getEntities(), other.getEntities()) &&
                ObjectsCompat.equals(getStatus(), other.getStatus());
    }

    @Override
    public int hashCode() {
        // Entities are appended before status, matching the order of the equals checks.
        return new StringBuilder()
                .append(getEntities())
                .append(getStatus())
                .toString()
                .hashCode();
    }

    public interface StatusStep {
    }

    public interface BuildStep {
    }

    /**
     * Has a step for status but none for entities.
     */
    public static class Builder implements StatusStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
