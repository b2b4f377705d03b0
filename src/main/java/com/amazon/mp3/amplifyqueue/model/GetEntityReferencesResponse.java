/*
 * Wraps a list of entity references as a response, with value equality over that list.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GetEntityReferencesResponse {
    private List<EntityReference> entityReferences;

    public List<EntityReference> getEntityReferences() {
        return entityReferences;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetEntityReferencesResponse other = (GetEntityReferencesResponse) obj;
        // Uses List.equals, so element order and count both matter.
        return ObjectsCompat.equals(getEntityReferences(), other.getEntityReferences());
    }

    @Override
    public int hashCode() {
        // Hashes the list's String.valueOf text, or "null" when the list is unset.
        return new StringBuilder()
                .append(getEntityReferences())
                .toString()
                .hashCode();
    }

    public interface EntityReferencesStep {
    }

    public interface BuildStep {
    }

    /**
     * Adds a step for the list before the final step.
     */
    public static class Builder implements EntityReferencesStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
